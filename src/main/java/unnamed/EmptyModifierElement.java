/*
 * Modifier element with no parameters. Every instance equals every other and hashes to 0. Creation
 * returns an i92 with u cleared, and update passes any existing u to L0 before clearing it.
 */
package unnamed;

final class EmptyModifierElement extends yu1 {
    @Override
    public final su1 d() {
        i92 node = new i92();
        node.u = null;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof EmptyModifierElement;
    }

    @Override
    public final void f(su1 su) {
        i92 node = (i92) su;
        rb0 current = node.u;
        if (current != null) {
            node.L0(current);
        }
        node.u = null;
        node.u = null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    public EmptyModifierElement() {}
}
