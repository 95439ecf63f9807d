/*
 * Wraps a producer in a w73 and answers a() with its getValue(), ignoring the map argument.
 */
package unnamed;

public final class LazyValueProvider implements kl3 {
    public final w73 lazyValue;

    public LazyValueProvider(xu0 producer) {
        this.lazyValue = new w73(producer);
    }

    public final Object a(y92 map) {
        return this.lazyValue.getValue();
    }
}
