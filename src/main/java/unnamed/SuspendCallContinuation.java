/*
 * Continuation state for SuspendTaskRunner.runSuspend. On resume it stores the result, sets the
 * label's high bit, and calls runSuspend again with itself and two null arguments.
 */
package unnamed;

public final class SuspendCallContinuation extends ContinuationBase {
    public SuspendTask resultHolder;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The high bit marks the call as being resumed.
        this.label |= Integer.MIN_VALUE;
        return SuspendTaskRunner.runSuspend(null, null, this);
    }

    public SuspendCallContinuation(final Continuation completion) {
        super(completion);
    }
}
