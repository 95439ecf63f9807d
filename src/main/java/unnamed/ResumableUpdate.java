/*
 * Continuation frame that holds saved values for UpdateRunner.runUpdate. On resume it stores the
 * result and calls runUpdate again with this frame.
 */
package unnamed;

public final class ResumableUpdate extends ContinuationBase {
    public Function1 savedScope;
    public ScopeHolder savedHolder;
    public FlowHolder savedFlow;
    public ScopeHolder savedSink;
    public LongBox savedBuffer;
    public Object savedValue;
    public int labelBits;

    @Override // ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.savedValue = obj;
        int i = this.labelBits;
        // The sign bit is ORed in, so the other label bits are kept.
        this.labelBits = i | Integer.MIN_VALUE;
        return UpdateRunner.runUpdate(null, 0L, null, this);
    }

    public ResumableUpdate(Continuation continuation) {
        super(continuation);
    }
}
