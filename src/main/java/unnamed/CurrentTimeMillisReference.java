/*
 * Shared function reference to System.currentTimeMillis: invoke takes no arguments and returns the
 * current milliseconds boxed as a Long, read fresh on every call.
 */
package unnamed;

public final class CurrentTimeMillisReference extends FunctionRef implements NullaryFunction {
   public static final CurrentTimeMillisReference CURRENT_TIME_MILLIS = new CurrentTimeMillisReference(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

   @Override
   public final Object invoke() {
      return System.currentTimeMillis();
   }

   public CurrentTimeMillisReference(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
