/*
 * A continuation that stores the resumed value and re-enters GestureWaits.awaitWithTimeout with
 * itself.
 */
package unnamed;

public final class TimeoutAwaitContinuation extends SuspendContinuation {
    public TouchPoint touchPoint;
    public StateHolder2 holder2;
    public StateHolder holder;
    public Object value;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sets the sign bit of label before re-entering.
        this.label |= Integer.MIN_VALUE;
        return GestureWaits.awaitWithTimeout(null, 0L, this);
    }

    public TimeoutAwaitContinuation(Continuation3 continuation3) {
        super(continuation3);
    }
}
