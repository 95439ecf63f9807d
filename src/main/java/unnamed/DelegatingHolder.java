/*
 * Wraps one ComponentRef and returns it unchanged, so the wrapper can stand in wherever a
 * Component is expected.
 */
package unnamed;

public final class DelegatingHolder implements Component {

    public final ComponentRef component;

    public DelegatingHolder(ComponentRef componentRef) {
        this.component = componentRef;
    }

    @Override // unnamed.Component
    public final ComponentRef getComponent() {
        return this.component;
    }
}
