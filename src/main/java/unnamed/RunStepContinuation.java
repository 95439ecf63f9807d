/*
 * Holds the state of a suspending runStep call. invokeSuspend stores the resumed result, sets the
 * sign bit of label, and re-enters Objects2.runStep with this object.
 */
package unnamed;

public final class RunStepContinuation extends Continuation {
    public Looper flow;
    public long startTime;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Objects2.runStep(null, 0L, this);
    }

    public RunStepContinuation(Continuation3 continuation) {
        super(continuation);
    }
}
