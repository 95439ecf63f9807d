/*
 * Continuation that saves the resumed value in result, sets the sign bit of label, and re-enters
 * MatrixUtils.runSuspending with two nulls and itself.
 */
package unnamed;

public final class SuspendRunner extends ContinuationBase {
    public TagEvent state;
    public SuspendCaller source;
    public Object result;
    public int label;

    public SuspendRunner(p50 p0) {
        super(p0);
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= 0x80000000;
        return MatrixUtils.runSuspending(null, null, this);
    }
}
