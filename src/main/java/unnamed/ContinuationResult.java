/*
 * Continuation frame that keeps saved locals, a block and the resume result between suspensions. u
 * stores the incoming result, marks the label and re-enters SuspendHelper.run with this frame as
 * its only argument.
 */
package unnamed;

public final class ContinuationResult extends q50 {
    public Object local0;
    public Object local1;
    public Object local2;
    public by0 block;
    public Object local3;
    public Object local4;
    public Object local5;
    public Object local6;
    public Object local7;
    public Object result;
    public int label;

    public ContinuationResult(p50 continuation) {
        super(continuation);
    }

    @Override
    public final Object u(Object obj) {
        this.result = obj;
        // sign bit marks the continuation as resumed
        this.label |= 0x80000000;
        return SuspendHelper.run(null, null, null, null, null, this);
    }
}
