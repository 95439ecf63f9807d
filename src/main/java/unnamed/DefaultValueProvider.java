/*
 * Modifier node carrying a mutable TargetState, found during traversal under a single shared key.
 */
package unnamed;

public final class DefaultValueProvider extends ModifierNode implements KeyedNode {
    public TargetState state;

    @Override
    public final Object getTraverseKey() {
        return TraverseKey.INSTANCE;
    }
}
