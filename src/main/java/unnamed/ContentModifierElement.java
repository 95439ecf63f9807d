/*
 * Describes a content modifier node by value. create builds a ContentModifierNode from the nine
 * stored fields, and update copies the same fields onto an existing node. equals and hashCode
 * decide when a new element counts as unchanged. source, style and onClick are compared by
 * reference. The three color states, shape, border and interaction are compared with equals, and
 * the color states may be null.
 */
package unnamed;

final class ContentModifierElement extends ModifierNodeElement {
    public final SourceRef source;
    public final ColorState pressed;
    public final ColorState hovered;
    public final ColorState focused;
    public final ShapeSpec shape;
    public final BorderSpec border;
    public final StyleSpec style;
    public final Action onClick;
    public final InteractionSpec interaction;

    public ContentModifierElement(SourceRef source, ColorState pressed, ColorState hovered, ColorState focused, ShapeSpec shape, BorderSpec border, StyleSpec style, Action onClick, InteractionSpec interaction) {
        this.source = source;
        this.pressed = pressed;
        this.hovered = hovered;
        this.focused = focused;
        this.shape = shape;
        this.border = border;
        this.style = style;
        this.onClick = onClick;
        this.interaction = interaction;
    }

    @Override
    public final ModifierNode create() {
        return new ContentModifierNode(this.source, this.pressed, this.hovered, this.focused, this.shape, this.border, this.style, this.onClick, this.interaction);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ContentModifierElement) {
            ContentModifierElement instance = (ContentModifierElement) other;
            // Because onClick is compared by reference, a new Action instance makes two elements
            // unequal even when it behaves the same.
            if (instance.source == this.source && Objects2.areEqual(instance.pressed, this.pressed) && Objects2.areEqual(instance.hovered, this.hovered)
                    && Objects2.areEqual(instance.focused, this.focused) && instance.shape.equals(this.shape) && Objects2.areEqual(instance.border, this.border)
                    && instance.style == this.style && instance.onClick == this.onClick && Objects2.areEqual(instance.interaction, this.interaction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        // update must assign every field that create passes, so a reused node matches one freshly
        // created from this element.
        ContentModifierNode node = (ContentModifierNode) modifierNode;
        node.source = this.source;
        node.pressed = this.pressed;
        node.hovered = this.hovered;
        node.focused = this.focused;
        node.shape = this.shape;
        node.border = this.border;
        node.style = this.style;
        node.onClick = this.onClick;
        node.interaction = this.interaction;
    }

    @Override
    public final int hashCode() {
        // Combines fields with the multiply-by-31 scheme. A null color contributes 0, while shape,
        // border, onClick, interaction and style are dereferenced and so must be non-null.
        int result = this.source.hashCode() * 31;
        ColorState pressed = this.pressed;
        result = (result + (pressed != null ? pressed.hashCode() : 0)) * 31;
        ColorState hovered = this.hovered;
        result = (result + (hovered != null ? hovered.hashCode() : 0)) * 31;
        ColorState focused = this.focused;
        result = (result + (focused != null ? focused.hashCode() : 0)) * 31;
        result = (this.shape.value.hashCode() + result) * 31;
        result = (this.border.value.hashCode() + result) * 31;
        result = (this.onClick.hashCode() + result) * 31;
        result = this.interaction.hashCode() * 31 + result;
        return this.style.hashCode() + result;
    }
}
