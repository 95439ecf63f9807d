/*
 * Modifier element carrying only an x offset, with y fixed at 0 and rtlAware fixed at true. It
 * copies x into an OffsetModifierNode.
 */
package unnamed;

final class OffsetModifierElement extends NodeElement {
    public final float x;

    public OffsetModifierElement(float f) {
        this.x = f;
    }

    @Override
    public final int hashCode() {
        // Folds x into the hash, then 0.0f for y, then adds the hash of true. As a result,
        // elements equal on x hash alike.
        int hash = Hashing.hashFloat(0.0f, Float.hashCode(this.x) * 31, 31);
        return Boolean.hashCode(true) + hash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        OffsetModifierElement offsetModifierElement = obj instanceof OffsetModifierElement ? (OffsetModifierElement) obj : null;
        // Only x can differ between two elements. The y check compares 0 with 0.
        return offsetModifierElement != null && DimensionValue.areEqual(this.x, offsetModifierElement.x) && DimensionValue.areEqual(0.0f, 0.0f);
    }

    @Override
    public final ModifierNode create() {
        OffsetModifierNode offsetModifierNode = new OffsetModifierNode();
        offsetModifierNode.x = this.x;
        offsetModifierNode.rtlAware = true;
        return offsetModifierNode;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        OffsetModifierNode offsetModifierNode = (OffsetModifierNode) modifierNode;
        // A remeasure is requested only when x differs or the node was not rtlAware. The fields
        // below are overwritten in every case.
        if (!DimensionValue.areEqual(offsetModifierNode.x, this.x) || !DimensionValue.areEqual(0.0f, 0.0f) || !offsetModifierNode.rtlAware) {
            CollectionFactory.nodeOf(offsetModifierNode).requestRemeasure(false);
        }
        offsetModifierNode.x = this.x;
        offsetModifierNode.rtlAware = true;
    }

    @Override
    public final String toString() {
        return "OffsetModifierElement(x=" + DimensionValue.describe(this.x) + ", y=" + DimensionValue.describe(0.0f) + ", rtlAware=true)";
    }
}
