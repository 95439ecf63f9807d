/*
 * Continuation that saves the resumed value in result, sets the sign bit of label, and calls
 * delegate.publish again with null and itself.
 */
package unnamed;

public final class ResultContinuation2 extends ContinuationBase {
    public RecordingAction2 saved;
    public TagEvent state;
    public Object result;
    public int label;
    public final RecordingAction2 delegate;

    public ResultContinuation2(RecordingAction2 delegate2, p50 completion) {
        super(completion);
        this.delegate = delegate2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.publish(null, this);
    }

}
