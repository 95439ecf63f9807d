/*
 * A shared zero-argument Action that returns System.currentTimeMillis() boxed as a Long, with its
 * FunctionReferenceBase fields naming that static method.
 */
package unnamed;

public final class CurrentTimeReference extends FunctionReferenceBase implements Action {
    public static final CurrentTimeReference INSTANCE = new CurrentTimeReference(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // unnamed.Action
    public final Object invoke() {
        // Each call reads the clock afresh, so two invocations can return different values.
        return Long.valueOf(System.currentTimeMillis());
    }

}
