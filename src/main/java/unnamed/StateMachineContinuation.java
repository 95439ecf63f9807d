/*
 * Continuation frame for StateEngine.invokeSuspend: the public fields hold values the engine keeps
 * across suspension. invokeSuspend stores the resumed value in result and re-enters the engine
 * with this frame.
 */
package unnamed;

public final class StateMachineContinuation extends ContinuationBase {
    public StateOwner owner;
    public Object[] slots;
    public int index;
    public int mask;
    public Object result;
    public int flags;
    public final StateEngine engine;

    public StateMachineContinuation(StateEngine stateEngine, ContinuationBase completion) {
        super(completion);
        this.engine = stateEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption.
        this.flags |= Integer.MIN_VALUE;
        return this.engine.invokeSuspend(null, this);
    }
}
