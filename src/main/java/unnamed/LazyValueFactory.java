/*
 * An Action whose kind picks the product: kind 0 creates a ListenerSet and registers it with the
 * host's container before returning it, and any other kind returns a LazyRef around a
 * DispatchRunnable for the same host.
 */
package unnamed;

public final class LazyValueFactory implements Action {
    public final int kind;
    public final ComponentHost host;

    public LazyValueFactory(ComponentHost host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ComponentHost host = this.host;
        switch (kind) {
            case 0:
                ListenerSet listenerSet = new ListenerSet();
                host.container().register(listenerSet);
                return listenerSet;
            default:
                return new LazyRef(new DispatchRunnable(6, host));
        }
    }
}
