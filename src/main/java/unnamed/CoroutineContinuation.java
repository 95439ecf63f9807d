/*
 * Continuation frame that stores a resumed value in result, sets the sign bit of label, and passes
 * itself back to owner.resume to continue.
 */
package unnamed;

public final class CoroutineContinuation extends ContinuationBase {
   public Object result;
   public int label;
   public final CoroutineOwner owner;

   public CoroutineContinuation(CoroutineOwner owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.resume(this);
   }
}
