/*
 * Holds the saved state for resuming bp3.d: u records the result, sets the sign bit of label and
 * calls d again with this same object, which carries L$0 and label between calls.
 */
package unnamed;

// Continuation for the suspending call bp3.d.
public final class InvokeSuspendContinuation extends q50 {
    public h81 L$0;
    public Object result;
    public int label;
    public final bp3 this$0;

    public InvokeSuspendContinuation(bp3 owner, q50 completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.d(this);
    }
}
