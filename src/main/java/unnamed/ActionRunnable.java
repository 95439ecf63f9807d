/*
 * Calls target.l with payload when a runs. The constructor argument order fixes kind, and only the
 * (payload, target) form, kind 1, skips a null payload.
 */
package unnamed;

public final class ActionRunnable implements qx0 {
   public final int kind;
   public final by0 target;
   public final CommandEntity payload;

   public ActionRunnable(CommandEntity payload, by0 target) {
      this.kind = 1;
      this.payload = payload;
      this.target = target;
   }

   @Override
   public final Object a() {
      mr3 unit = mr3.a;
      by0 target = this.target;
      CommandEntity payload = this.payload;
      switch (kind) {
         case 0:
            target.l(payload);
            return unit;
         default:
            // Kind 0 passes a null payload through, but this branch does not.
            if (payload != null) {
               target.l(payload);
            }
            return unit;
      }
   }

   public ActionRunnable(by0 target, CommandEntity payload) {
      this.kind = 0;
      this.target = target;
      this.payload = payload;
   }
}
