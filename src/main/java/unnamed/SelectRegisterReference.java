/*
 * Arity-three function reference that registers a timeout clause with a select. It reads the
 * timeout in milliseconds from the receiver, then either completes the select at once or schedules
 * a callback on the select's context.
 */
package unnamed;

public final class SelectRegisterReference extends qy0 implements gy0 {
    public static final SelectRegisterReference INSTANCE = new SelectRegisterReference(3, i62.class, "register",
            "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    @Override
    public final Object f(Object receiver, Object instance, Object param) {
        i62 timeout = (i62) receiver;
        wy2 select = (wy2) instance;
        long millis = timeout.a;
        mr3 unit = mr3.a;
        // a non-positive timeout selects immediately
        if (millis <= 0L) {
            select.i = unit;
            return unit;
        }
        // The handle returned by scheduling onTimeout after millis on the select's context is kept
        // in select.g.
        w7 onTimeout = new w7(6, select, timeout);
        p60 context = select.e;
        select.g = y04.s0(context).H(millis, onTimeout, context);
        return unit;
    }

    public SelectRegisterReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
