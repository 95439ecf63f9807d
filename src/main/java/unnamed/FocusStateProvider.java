/*
 * Reports the state as active while the owner's modifier node is attached.
 */
package unnamed;

public final class FocusStateProvider implements AttachState {

    public static final DefaultFactory FACTORY = new DefaultFactory(1);

    public final NodeOwner owner;

    public FocusStateProvider(NodeOwner owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isActive() {
        // The cast requires the owner to be a ModifierNode; any other NodeOwner throws
        // ClassCastException here.
        return ((ModifierNode) this.owner).node.isAttached;
    }
}
