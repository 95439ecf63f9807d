/*
 * Continuation frame for owner.fetch: on resumption it stores the result, sets the sign bit of
 * label and calls fetch(false, this) again, passing itself.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationFrame {

    public Object result;

    public int label;

    public boolean started;

    public ContextElement context;

    public final SuspendingSource owner;

    public SuspendContinuation3(SuspendingSource owner, ContinuationFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // OR-ing with Integer.MIN_VALUE sets bit 31 and leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(false, this);
    }
}
