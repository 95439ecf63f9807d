/*
 * A one-shot slot over a SharedBuffer. accept claims the buffer's next index and lowers the
 * buffer's minimum index to it, refusing while an offset is already pending. drain clears the
 * claim and releases that index.
 */
package unnamed;

public final class MinSeekState extends FlowSlot {
    /**
     * -1 marks no pending offset; any value of 0 or more makes accept return false.
     */
    public long pendingOffset = -1L;
    public PendingResume pendingSplit;

    @Override
    public final boolean accept(ObjectPool listState) {
        SharedBuffer state = (SharedBuffer) listState;
        if (this.pendingOffset >= 0) {
            return false;
        }
        long j = state.nextIndex;
        if (j < state.minIndex) {
            state.minIndex = j;
        }
        this.pendingOffset = j;
        return true;
    }

    @Override
    public final Continuation3[] drain(ObjectPool listState) {
        SharedBuffer state = (SharedBuffer) listState;
        long j = this.pendingOffset;
        this.pendingOffset = -1L;
        this.pendingSplit = null;
        return state.releaseSlot(j);
    }
}
