/*
 * Suspension state for ArrayPool.execute: resuming stores the result, sets the sign bit of label
 * and calls execute again with this object.
 */
package unnamed;

public final class ContinuationState extends ContinuationBase {
   public Object result;
   public int label;
   public final ArrayPool owner;

   public ContinuationState(ArrayPool owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ArrayPool.execute(this.owner, null, null, this);
   }
}
