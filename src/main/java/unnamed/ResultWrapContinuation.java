/*
 * Continuation frame for Engine.execute. On resume it stores the value and re-enters execute.
 * COROUTINE_SUSPENDED passes through unchanged, and any other outcome is boxed in Wrapped.
 */
package unnamed;

public final class ResultWrapContinuation extends ContinuationBase {
    public Object result;
    public int flags;
    public final Engine engine;

    public ResultWrapContinuation(Engine engine, ContinuationBase completion) {
        super(completion);
        this.engine = engine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption.
        this.flags |= Integer.MIN_VALUE;
        Object outcome = this.engine.execute(null, 0, 0L, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Wrapped(outcome);
    }
}
