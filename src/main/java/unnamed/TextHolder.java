/*
 * Modifier node holding a change listener; modify ignores its inputs and returns this same node.
 */
package unnamed;

public final class TextHolder extends ModifierNode implements Modifier {
    public ChangeListener listener;

    @Override
    public final Object modify(Constraints constraints, Object obj) {
        return this;
    }
}
