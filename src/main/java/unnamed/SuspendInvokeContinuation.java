/*
 * Continuation for CoroutineRepository.execute: it stores the resumed value in result, then calls
 * execute again with itself so the call continues from label.
 */
package unnamed;

public final class SuspendInvokeContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final CoroutineRepository owner;

    public SuspendInvokeContinuation(CoroutineRepository coroutineRepository, Continuation continuation) {
        super(continuation);
        this.owner = coroutineRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the call as resumed before re-entering it
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
