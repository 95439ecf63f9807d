/*
 * Composable adapter that renders an action with a modifier through one of two rendering
 * functions, chosen by kind, and returns the unit value.
 */
package unnamed;

public final class FunctionAdapter implements SuspendFunction2 {
   public final int kind;
   public final Action action;
   public final ComposeModifier modifier;

   /**
    * The third argument is not stored.
    */
   public FunctionAdapter(Action action, ComposeModifier modifier, int ignored, int kind) {
       this.kind = kind;
       this.action = action;
       this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
       int kind = this.kind;
       UnitValue unit = UnitValue.INSTANCE;
       ComposeModifier mod = this.modifier;
       Action action = this.action;

       Composer composer = (Composer) composerArg;
       switch (kind) {
           case 0:
               // Kind 0 uses renderAction; every other kind uses renderActionContent with a
               // different changed-flags value.
               Objects2.renderAction(action, mod, composer, ResultChecks.updateChangedFlags(7));
               return unit;
           default:
               CoroutineBuilders.renderActionContent(action, mod, composer, ResultChecks.updateChangedFlags(1));
               return unit;
       }
   }
}
