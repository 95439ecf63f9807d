/*
 * Keeps FlowSource.process's state across suspensions: the resume result, a state word, the
 * current item and a state holder. invokeSuspend stores the result and re-enters process with
 * null, so progress comes from these fields.
 */
package unnamed;

public final class FlowContinuation extends Continuation {

    public final FlowSource owner;
    public FlowItem current;
    public Object result;
    public int resumeState;
    public FlowState stateHolder;

    public FlowContinuation(final FlowSource owner, final Continuation continuation) {

        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {

        this.result = result;
        // sign bit marks a resumed call
        this.resumeState |= Integer.MIN_VALUE;
        return owner.process(null, this);
    }
}
