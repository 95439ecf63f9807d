/*
 * u stores the resumed result, sets the top bit of label and returns owner.process called with
 * this object.
 */
package unnamed;

public final class ProcessContinuation extends q50 {
   public Object result;
   public int label;
   public Transformer savedTransformer;
   public final ProcessHost owner;

   public ProcessContinuation(ProcessHost owner, p50 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object u(Object result) {
      this.result = result;
      label |= 0x80000000;
      return owner.process(null, this);
   }
}
