package unnamed;

/**
 * Continuation that keeps the result, the spilled values and the label across a suspension.
 */
public final class SuspendContinuation2 extends a40 {
    public zk2 spilledState;
    public c9 spilledValue;
    public Object result;
    public int label;

    @Override
    public final Object v(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        label |= 0x80000000;
        return ko2.n0(null, this);
    }

    public SuspendContinuation2(z30 continuation) {
        super(continuation);
    }
}
