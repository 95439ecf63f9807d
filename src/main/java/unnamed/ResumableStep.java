/*
 * Continuation frame for a suspended ResumableOwner.invokeStep call. Its fields keep saved values
 * across suspension, and resuming stores the result and re-enters invokeStep with this frame.
 */
package unnamed;

public final class ResumableStep extends ContinuationBase {
    public long savedLong;
    public Action2 savedFrame;
    public Ref savedState;
    public Object savedValue;
    public int labelBits;
    public final ResumableOwner owner;

    public ResumableStep(ResumableOwner owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.savedValue = obj;
        // The sign bit is ORed in, so the label bits already stored are kept.
        this.labelBits |= Integer.MIN_VALUE;
        ResumableOwner resumableOwner = owner;
        long j = 0;
        Action2 action2 = null;
        ResumableStep resumableStepC = this;

        return resumableOwner.invokeStep(j, action2, resumableStepC);
    }
}
