/*
 * Records the state of SuspendingTask.runSuspending across a suspension. On resumption it stores
 * the result, flags the call as resumed and re-enters that method.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public final SuspendingTask owner;
    public PendingResult pendingResult;
    public StateMachine stateMachine;
    public Object suspendValue;
    public int suspendFlags;

    public SuspendContinuation(SuspendingTask owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendValue = result;
        // sign bit marks a resumed call
        this.suspendFlags |= Integer.MIN_VALUE;
        // Passes null for the first two arguments and this object as the continuation, then
        // returns whatever runSuspending returns.
        return this.owner.runSuspending(null, null, this);
    }
}
