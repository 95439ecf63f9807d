/*
 * Continuation that stores each resume result, flags the resumption in label and re-enters
 * RangeUtils.runStateMachine with itself, keeping channel, scope and session across suspensions.
 */
package unnamed;

public final class SuspendStateMachine2 extends ContinuationBase {

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return RangeUtils.runStateMachine(null, null, null, this);
    }

    public SuspendStateMachine2(Continuation completion) {
        super(completion);
    }

    public DragCallbacks channel;
    public ScopeHandle scope;
    public SessionHandle session;
    public Object result;
    public int label;
}
