/*
 * A context element carrying one ContextState. fold applies the given function to the accumulator
 * and this element. Lookup, removal and combination are delegated to PreferenceKeys.
 */
package unnamed;

public final class ContextElement2 implements ContextElement {
    public final ContextState state;

    public ContextElement2(ContextState state) {
        super();
        this.state = state;
    }

    @Override
    public final Object fold(Function2 function2, Object r) {
        return function2.invoke(r, this);
    }

    @Override
    public final ContextHolder minusKey(ContextKey contextKey) {
        return PreferenceKeys.minusKey(this, contextKey);
    }

    @Override
    public final ContextElement get(ContextKey contextKey) {
        return PreferenceKeys.get(this, contextKey);
    }

    @Override
    public final ContextHolder plus(ContextHolder contextHolder) {
        return PreferenceKeys.plus(this, contextHolder);
    }

    /**
     * One static key shared by every instance, so all ContextElement2 values sit under the same
     * key.
     */
    public static final ReminderHelper Key = new ReminderHelper(20);

    @Override
    public final ContextKey getKey() {
        return Key;
    }
}
