/*
 * Answers whether the node stored under a key in a NodeRegistry is active. Kind 0 always answers
 * true. Any other kind looks up the node by key, then its NodeState, and returns the tracker's
 * answer. It falls back to true when the node, state or tracker is missing.
 */
package unnamed;

public final class RegistryEntry {
    public final int kind;
    public final NodeRegistry registry;
    public final Object key;

    public RegistryEntry(NodeRegistry registry, Object key, int kind) {
        this.kind = kind;
        this.registry = registry;
        this.key = key;
    }

    private final void reset() {
    }

    public NodeState findState() {
        NodeRegistry registry = this.registry;
        UiNode node = (UiNode) registry.nodesByKey.get(key);
        if (node != null) {
            return (NodeState) registry.states.get(node);
        }
        return null;
    }

    public final boolean isActive() {
        int kind = this.kind;
        boolean active = true;
        switch (kind) {
            case 0:
                break;
            default:
                NodeState state = findState();
                if (state != null) {
                    StateTracker tracker = state.tracker;
                    if (tracker != null) {
                        active = tracker.isActive();
                    }
                }
                break;
        }
        return active;
    }
}
