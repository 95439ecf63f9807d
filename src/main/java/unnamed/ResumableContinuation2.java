/*
 * Holds the state of one suspended Suspender.awaitResult call in result, label and L$0;
 * invokeSuspend stores the resumed value, sets the label's sign bit and calls awaitResult again
 * with this frame.
 */
package unnamed;

public final class ResumableContinuation2
extends ContinuationImpl {
    public Object result;
    public int label;
    public ValueSink L$0;
    public final Suspender this$0;

    public ResumableContinuation2(Suspender owner, Continuation completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitResult(null, this);
    }
}
