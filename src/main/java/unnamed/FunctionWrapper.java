/*
 * Carries a by0 function into nodes: d builds a new jt0 holding it and f updates an existing node
 * in place. Equality uses the identity of the held function, so two wrappers of the same instance
 * are equal.
 */
package unnamed;

final class FunctionWrapper extends yu1 {
    public final by0 dispatch;

    @Override
    public final su1 d() {
        jt0 node = new jt0();
        node.s = this.dispatch;
        return node;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Identity comparison: two separately built but matching functions are not equal.
        return this == obj || ((obj instanceof FunctionWrapper) && this.dispatch == ((FunctionWrapper) obj).dispatch);
    }

    @Override
    public final void f(su1 node) {
        ((jt0) node).s = this.dispatch;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.dispatch.hashCode();
    }

    public FunctionWrapper(by0 action) {
        this.dispatch = action;
    }
}
