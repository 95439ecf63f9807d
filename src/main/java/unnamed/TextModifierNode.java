/*
 * Modifier element carrying an InsetsValue. createNode builds a TextNode holding the value, and
 * updateNode copies a changed value into an existing node and calls invalidate.
 */
package unnamed;

final class TextModifierNode extends ModifierNodeElement {

    public final InsetsValue text;

    public TextModifierNode(InsetsValue text) {
        this.text = text;
    }

    @Override
    public LayoutModifier createNode() {
        TextNode textNode = new TextNode();
        textNode.text = text;
        return textNode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextModifierNode)) {
            return false;
        }
        TextModifierNode textModifierNode = (TextModifierNode) obj;
        // Equality and hash depend only on text, so two elements with equal values count as the
        // same.
        return textModifierNode.text.equals(this.text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public void updateNode(LayoutModifier modifierNode) {
        TextNode textNode = (TextNode) modifierNode;
        InsetsValue insets = textNode.text;
        InsetsValue insets2 = text;
        // An unchanged value skips invalidate, so an equal update does no work.
        if (!insets2.equals(insets)) {
            textNode.text = insets2;
            textNode.invalidate();
        }
    }
}
