package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Assigns layout indices to layouts, skipping indices that are already taken. Thread-safe.
 */
public final class LayoutRegistry {

    public static final ModeFactory layoutLock = new ModeFactory(6);

    public final Context context;

    /** Layout key to its assigned index. */
    public final LinkedHashMap layoutIndexes;

    /** Index from which the next search starts. */
    public int nextIndex;

    public final int layoutType;

    /** Indices handed out by this registry. */
    public final LinkedHashSet usedIndices;

    /** Indices that are taken and never assigned again. */
    public final Set reservedIndices;

    public LayoutRegistry(
            Context context,
            LinkedHashMap previousIndexes,
            int firstLayoutIndex,
            int layoutType,
            Set reservedIndices
    ) {
        super();
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        this.context = context;
        this.layoutIndexes = previousIndexes;
        this.nextIndex = firstLayoutIndex;
        this.layoutType = layoutType;
        this.usedIndices = linkedHashSet;
        this.reservedIndices = reservedIndices;
    }

    /**
     * Returns the index of the layout, assigning the next free one if it has none yet.
     */
    public final int assignIndex(LayoutSpec fingerprint) {
        // The key is computed outside the lock. Only the map and index bookkeeping are
        // synchronized.
        LayoutKey key = LayoutKeys.keyFor(context, fingerprint);

        synchronized (this) {
            // A layout that already has an index keeps it and is only recorded as used.
            Number cachedPosition = (Number) this.layoutIndexes.get(key);
            if (cachedPosition == null) {
                // Skip taken indices, wrapping around; fail after a full cycle
                int candidate = this.nextIndex;
                // With LayoutSlots.count 4 and nextIndex 3, the candidates tried are 3, 0, 1 and
                // 2, and then the loop fails.
                while (this.reservedIndices.contains(candidate)) {
                    candidate++;
                    candidate %= LayoutSlots.count;
                    if (candidate == this.nextIndex) {
                        throw new IllegalArgumentException(
                                "Cannot assign a valid layout index to the new layout: no free index left.");
                    }
                }

                // The next search starts just past the assigned index, wrapping at
                // LayoutSlots.count, so free indices are handed out round-robin.
                this.nextIndex = (candidate + 1) % LayoutSlots.count;
                this.usedIndices.add(candidate);
                // Mutates the caller-supplied set, which must therefore be mutable. A reserved
                // index is never picked again by any registry sharing the set.
                this.reservedIndices.add(candidate);
                // Writes into the map passed to the constructor, so the caller sees the new
                // assignment.
                this.layoutIndexes.put(key, candidate);
                return candidate;
            }
            else {
                int index = cachedPosition.intValue();
                this.usedIndices.add(index);
                return index;
            }
        }
    }

    /**
     * Runs the step processor on this registry's store; may suspend.
     */
    public final Object ensureLayout(LayoutContinuation continuation) {
        StepProcessor processor = StepProcessor.INSTANCE;
        StoreMode mode = StoreMode.LAYOUT;
        String storeName = LayoutKeys.storeName(this.layoutType);
        CoroutineTask task = new CoroutineTask(this, null, 6);
        Object result = processor.run(this.context, mode, storeName, task, continuation);
        // The suspension marker is passed straight through. A completed run always yields
        // UnitValue.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }
}
