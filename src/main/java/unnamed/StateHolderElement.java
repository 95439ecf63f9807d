/*
 * Element that creates a node holding the key. On update it copies the key into an existing node
 * and invalidates that node.
 */
package unnamed;

public final class StateHolderElement extends NodeElement {
    public final LambdaDispatch key;

    public StateHolderElement(LambdaDispatch keyProvider) {
        this.key = keyProvider;
    }

    @Override
    public final UiNode create() {
        StateHolderNode keyNode = new StateHolderNode();
        keyNode.key = key;
        return keyNode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StateHolderElement)) {
            return false;
        }
        // Equality compares keys by reference while hashCode uses key.hashCode, so identical keys
        // give equal hashes.
        return this.key == ((StateHolderElement) other).key;
    }

    @Override
    public final void update(UiNode node) {
        StateHolderNode keyNode = (StateHolderNode) node;
        keyNode.key = this.key;
        // The node is invalidated even when the key did not change.
        NodeInvalidation.invalidateNode(keyNode);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
