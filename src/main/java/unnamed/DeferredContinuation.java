/*
 * u stores the resumed result, sets the top bit of label and calls owner.execute with this object,
 * returning whatever that call returns.
 */
package unnamed;

public final class DeferredContinuation extends q50 {
   public Object result;
   public int label;
   public DeferredOwner savedOwner;
   public Transformer savedTransformer;
   public Throwable savedError;
   public long savedValue;
   public final DeferredOwner owner;

   public DeferredContinuation(DeferredOwner owner, p50 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object u(Object result) {
      this.result = result;
      label |= 0x80000000;
      return owner.execute(null, this);
   }
}
