/*
 * Holds the resume state for SuspendingSource.collect. invokeSuspend stores the resumed input,
 * sets the sign bit of label, and calls collect on the owner again with null and this object.
 */
package unnamed;

public final class ContinuationWrapper extends ContinuationBase {
    public SuspendingSource receiver;

    public Object savedValue;

    public Object input;

    public int label;

    public final SuspendingSource owner;

    public ContinuationWrapper(SuspendingSource owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        this.label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
