/*
 * Two-argument function reference to min(II)I. It unboxes both arguments as ints and returns the
 * smaller one, boxed. Non-integer numbers are truncated first, so 2.9 and 3 give 2.
 */
package unnamed;

public final class MinIntFunction extends qy0 implements fy0 {
    public static final MinIntFunction INSTANCE = new MinIntFunction(2, ns1.class, "min", "min(II)I", 1);

    @Override
    public final Object h(Object left, Object right) {
        return Math.min(((Number) left).intValue(), ((Number) right).intValue());
    }

    public MinIntFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
