/*
 * Builds one shared overlay color: a base color and a copy of it at 0.4 alpha.
 */
package unnamed;

public abstract class ColorDefaults {
    public static final ColorValue overlayColor;

    static {
        long color = ScopeUtils.toColorLong(4282550004L);
        overlayColor = new ColorValue(color, ColorUtils.copyWithAlpha(color, 0.4f));
    }
}
