/*
 * Immutable value holding five packed color longs for a context menu, with equality, hashing and a
 * text form all built field by field.
 */
package unnamed;

public final class ContextMenuColors {
    /**
     * Each color is a packed long, compared and printed only through ColorOps.
     */
    public final long backgroundColor;
    public final long textColor;
    public final long iconColor;
    public final long disabledTextColor;
    public final long disabledIconColor;

    public ContextMenuColors(long backgroundColor, long textColor, long iconColor, long disabledTextColor, long disabledIconColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledIconColor = disabledIconColor;
    }

    /**
     * Compares the five colors in declaration order with ColorOps.equal and returns false at the
     * first one that differs.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || !(other instanceof ContextMenuColors)) return false;
        ContextMenuColors that = (ContextMenuColors) other;
        if (!ColorOps.equal(this.backgroundColor, that.backgroundColor)) return false;
        if (!ColorOps.equal(this.textColor, that.textColor)) return false;
        if (!ColorOps.equal(this.iconColor, that.iconColor)) return false;
        if (!ColorOps.equal(this.disabledTextColor, that.disabledTextColor)) return false;
        return ColorOps.equal(this.disabledIconColor, that.disabledIconColor);
    }

    /**
     * Starts from the background color's hash times 31 and folds in each later color with
     * Hashing.combine. The last color's hash is added without a further multiply.
     */
    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.backgroundColor) * 31;
        result = Hashing.combine(result, 31, this.textColor);
        result = Hashing.combine(result, 31, this.iconColor);
        result = Hashing.combine(result, 31, this.disabledTextColor);
        return result + Long.hashCode(this.disabledIconColor);
    }

    /**
     * Each color is rendered with ColorOps.toText and joined in declaration order into the form
     * ContextMenuColors(backgroundColor=..., ..., disabledIconColor=...).
     */
    @Override
    public final String toString() {
        String bgText = ColorOps.toText(this.backgroundColor);
        String textText = ColorOps.toText(this.textColor);
        String iconText = ColorOps.toText(this.iconColor);
        String disabledTextText = ColorOps.toText(this.disabledTextColor);
        String disabledIconText = ColorOps.toText(this.disabledIconColor);
        StringBuilder sb = TextBuilder.start("ContextMenuColors(backgroundColor=", bgText, ", textColor=", textText, ", iconColor=");
        TextBuilder.append(sb, iconText, ", disabledTextColor=", disabledTextText, ", disabledIconColor=");
        return TextBuilder.finish(sb, disabledIconText, ")");
    }
}
