/*
 * Continuation that resumes a suspended call by feeding itself back into owner.execute.
 */
package unnamed;

public final class RestartableContinuation extends ContinuationBase {
    public final StateOwner owner;
    public Object result;
    public int label;

    public RestartableContinuation(StateOwner stateOwner, ContinuationBase continuation) {
        super(continuation);
        this.owner = stateOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // execute receives this object with the resumed result stored and the sign bit of label
        // set.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
