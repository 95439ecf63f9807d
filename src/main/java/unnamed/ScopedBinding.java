/*
 * A binding entry that pairs a target object with a Scope; both are fixed when it is constructed.
 */
package unnamed;

public final class ScopedBinding implements BindingEntry {

    public final Object target;

    public final Scope scope;

    public ScopedBinding(Object target, Scope scope) {
        this.target = target;
        this.scope = scope;
    }
}
