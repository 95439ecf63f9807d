/*
 * Hands out slots from a growable array and counts the active ones; subclasses supply the array
 * and the slots. acquire and release update the array, count and scan start under the instance
 * lock, then report the count change to the lazily created flow after the lock is released.
 */
package unnamed;

import java.util.Arrays;

/** Pool of reusable slots; the array grows by doubling and the active count is published through a flow. */
public abstract class ObjectPool {
    public Slot[] slots;
    public int activeCount;
    /**
     * Index where the next acquire starts scanning; reset to 0 once no slot is active.
     */
    public int nextIndex;
    public MutableSharedFlow sharedFlow;

    public final Slot acquire() {
        Slot slot;
        MutableSharedFlow flow;
        synchronized (this) {
            Slot[] reusableSlots = this.slots;
            if (reusableSlots == null) {
                reusableSlots = createSlots();
                this.slots = reusableSlots;
            } else if (activeCount >= reusableSlots.length) {
                // Doubles the array once the active count reaches its length, so 2 active slots in
                // an array of 2 grow it to 4; the new null entries are filled on demand.
                reusableSlots = Arrays.copyOf(reusableSlots, reusableSlots.length * 2);
                this.slots = reusableSlots;
            }
            int nextIndex = this.nextIndex;
            // Scans round-robin from nextIndex, creating missing slots, until a slot's allocate
            // returns true.
            do {
                slot = reusableSlots[nextIndex];
                if (slot == null) {
                    slot = createSlot();
                    reusableSlots[nextIndex] = slot;
                }
                nextIndex++;
                if (nextIndex >= reusableSlots.length) {
                    nextIndex = 0;
                }
            } while (!slot.allocate(this));
            this.nextIndex = nextIndex;
            activeCount++;
            flow = this.sharedFlow;
        }
        // The flow is read inside the lock, so a flow created concurrently by getFlow is either
        // seeded with the new count or receives this increment, never both.
        if (flow != null) {
            flow.increment(1);
        }
        return slot;
    }

    public final void release(Slot slot) {
        MutableSharedFlow flow;
        int index;
        Resumable[] resumables;
        synchronized (this) {
            int remaining = --activeCount;
            flow = this.sharedFlow;
            index = 0;
            if (remaining == 0) {
                nextIndex = 0;
            }
            slot.getClass();
            // free returns waiters, which are resumed only after the lock is released.
            resumables = slot.free(this);
        }
        int length = resumables.length;
        for (; index < length; index++) {
            Resumable resumable = resumables[index];
            if (resumable != null) {
                resumable.resume(Unit.INSTANCE);
            }
        }
        if (flow != null) {
            flow.increment(-1);
        }
    }

    public final MutableSharedFlow getFlow() {
        MutableSharedFlow flow;
        synchronized (this) {
            flow = this.sharedFlow;
            if (flow == null) {
                int activeCount = this.activeCount;
                BufferOverflow overflow = BufferOverflow.DROP_OLDEST;
                // Created and seeded with the current count under the lock, so later acquire and
                // release calls adjust from the correct starting value.
                flow = new MutableSharedFlow(1, Integer.MAX_VALUE, overflow);
                flow.emitValue(activeCount);
                this.sharedFlow = flow;
            }
        }
        return flow;
    }

    public abstract Slot createSlot();

    public abstract Slot[] createSlots();
}
