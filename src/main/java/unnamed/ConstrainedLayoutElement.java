/*
 * Modifier element carrying a layout snapshot and min and max width values, which it copies into a
 * ConstrainedLayoutNode. create() builds a fresh node holding the three values, with the node's
 * own minWidth and maxWidth set to -1. update() does nothing when the node already holds equal
 * values. Otherwise it copies the values, resolves the style, sets needsResolve and invalidates
 * measurement. equals and hashCode use the same three fields, so equal elements hash alike.
 */
package unnamed;

final class ConstrainedLayoutElement extends NodeElement {
    public final LayoutSnapshot snapshot;
    public final int minWidth;
    public final int maxWidth;

    public ConstrainedLayoutElement(LayoutSnapshot snapshot, int minWidth, int maxWidth) {
        this.snapshot = snapshot;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier scheme. For example, a snapshot hash of 1, minWidth 2 and
        // maxWidth 3 give ((1*31+2)*31)+3 = 1026.
        return (((this.snapshot.hashCode() * 31) + this.minWidth) * 31) + this.maxWidth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstrainedLayoutElement)) {
            return false;
        }
        ConstrainedLayoutElement constrainedLayoutElement = (ConstrainedLayoutElement) obj;
        return Objects2.areEqual(this.snapshot, constrainedLayoutElement.snapshot) && this.minWidth == constrainedLayoutElement.minWidth && this.maxWidth == constrainedLayoutElement.maxWidth;
    }

    @Override
    public final ModifierNode create() {
        ConstrainedLayoutNode constrainedLayoutNode = new ConstrainedLayoutNode();
        constrainedLayoutNode.baseStyle = this.snapshot;
        constrainedLayoutNode.minWidthSpec = this.minWidth;
        constrainedLayoutNode.maxWidthSpec = this.maxWidth;
        // These are separate from the spec fields copied above.
        constrainedLayoutNode.minWidth = -1;
        constrainedLayoutNode.maxWidth = -1;
        return constrainedLayoutNode;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        ConstrainedLayoutNode constrainedLayoutNode = (ConstrainedLayoutNode) modifierNode;
        // Returning early here means an unchanged element triggers no style resolution and no
        // measurement invalidation.
        if (Objects2.areEqual(constrainedLayoutNode.baseStyle, this.snapshot) && constrainedLayoutNode.minWidthSpec == this.minWidth && constrainedLayoutNode.maxWidthSpec == this.maxWidth) {
            return;
        }
        constrainedLayoutNode.baseStyle = this.snapshot;
        constrainedLayoutNode.minWidthSpec = this.minWidth;
        constrainedLayoutNode.maxWidthSpec = this.maxWidth;
        // The style is resolved against the direction of the node returned by
        // CollectionFactory.nodeOf for this modifier node.
        constrainedLayoutNode.resolvedStyle = RenderHelper.resolve(this.snapshot, CollectionFactory.nodeOf(constrainedLayoutNode).direction);
        constrainedLayoutNode.needsResolve = true;
        DateTimeUtils.invalidateMeasurement(constrainedLayoutNode);
    }
}
