/*
 * Holds the resume state for SuspendFunctions.execute. invokeSuspend stores the resumed value,
 * sets the sign bit of label, and calls execute again with this object so it can continue where it
 * stopped.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public Dispatcher dispatcher;

    public SuspendingContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return SuspendFunctions.execute(null, this);
    }
}
