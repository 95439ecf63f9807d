/*
 * Factory methods that append size, fill and wrap elements to a modifier chain with g, each
 * returning the combined modifier. Fill elements and the two common wrap elements are built once
 * in static fields and shared. The other methods build a new g83 on each call from minimum and
 * maximum width and height. Any bound whose mask bit marks it as defaulted becomes NaN before g83
 * is built.
 */
package unnamed;

public abstract class LayoutModifiers {
    public static final lq0 FILL_MAX_WIDTH = new lq0(qd0.Horizontal);
    public static final lq0 FILL_MAX_HEIGHT = new lq0(qd0.Vertical);
    public static final lq0 FILL_MAX_SIZE;
    public static final l04 WRAP_CONTENT_DEFAULT;
    public static final l04 WRAP_CONTENT_SECONDARY;

    static {
        qd0 both;
        FILL_MAX_SIZE = new lq0(both = qd0.Both);
        qk defaultAlignment = a5.j;
        // The k03 of kind 9 and the element share one alignment. Each precomputed element
        // therefore matches what wrapContentSize would build for that alignment.
        WRAP_CONTENT_DEFAULT = new l04(both, new k03(9, defaultAlignment), defaultAlignment);
        qk otherAlignment = a5.f;
        WRAP_CONTENT_SECONDARY = new l04(both, new k03(9, otherAlignment), otherAlignment);
    }

    public static tu1 fillMaxHeight(tu1 modifier) {
        return modifier.g(FILL_MAX_HEIGHT);
    }

    public static tu1 fillMaxSize(tu1 modifier) {
        return modifier.g(FILL_MAX_SIZE);
    }

    public static tu1 fillMaxWidth(tu1 modifier) {
        return modifier.g(FILL_MAX_WIDTH);
    }

    public static final tu1 height(tu1 modifier, float height) {
        // width and height pass an int as the last g83 argument, where size and sizeIn pass a
        // boolean. Each sets only its own pair of bounds and leaves the other pair at 0.
        return modifier.g(new g83(0.0F, height, 0.0F, height, 5));
    }

    public static final tu1 heightIn(tu1 modifier, float minHeight, float maxHeight) {
        return modifier.g(new g83(0.0F, minHeight, 0.0F, maxHeight, 5));
    }

    // bits of mask mark the arguments left at their defaults
    public static tu1 requiredSizeIn(tu1 modifier, float minWidth, float minHeight, float maxWidth, float maxHeight, int mask) {
        // Only bits 2, 4 and 8 are tested, so minWidth is always used as given. For example, mask
        // 6 turns minHeight and maxWidth into NaN and keeps maxHeight.
        float resolvedMinHeight = (mask & 2) != 0 ? Float.NaN : minHeight;
        float resolvedMaxWidth = (mask & 4) != 0 ? Float.NaN : maxWidth;
        float resolvedMaxHeight = (mask & 8) != 0 ? Float.NaN : maxHeight;
        return modifier.g(new g83(minWidth, resolvedMinHeight, resolvedMaxWidth, resolvedMaxHeight, false));
    }

    public static final tu1 size(tu1 modifier, float size) {
        // One value sets all four bounds, so the minimum and maximum width and height all equal
        // size.
        return modifier.g(new g83(size, size, size, size, true));
    }

    public static final tu1 size(tu1 modifier, float width, float height) {
        return modifier.g(new g83(width, height, width, height, true));
    }

    public static final tu1 sizeIn(tu1 modifier, float minWidth, float minHeight, float maxWidth, float maxHeight) {
        return modifier.g(new g83(minWidth, minHeight, maxWidth, maxHeight, true));
    }

    public static tu1 sizeIn(float minWidth, float minHeight, float maxWidth, int mask) {
        float resolvedMaxWidth = (mask & 4) != 0 ? Float.NaN : maxWidth;
        // Builds on qu1.a with maxHeight always NaN, and mask bit 4 also makes maxWidth NaN.
        return sizeIn(qu1.a, minWidth, minHeight, resolvedMaxWidth, Float.NaN);
    }

    public static final tu1 width(tu1 modifier, float width) {
        return modifier.g(new g83(width, 0.0F, width, 0.0F, 10));
    }

    public static tu1 widthIn(float maxWidth, int mask, tu1 modifier) {
        // Bit 1 makes minWidth NaN, and otherwise it is 56. Bit 2 makes maxWidth NaN. With mask 0
        // and maxWidth 200, the width bounds become 56 to 200.
        float minWidth = (mask & 1) != 0 ? Float.NaN : 56.0F;
        float resolvedMaxWidth = (mask & 2) != 0 ? Float.NaN : maxWidth;
        return modifier.g(new g83(minWidth, 0.0F, resolvedMaxWidth, 0.0F, 10));
    }

    public static tu1 wrapContentSize(tu1 modifier) {
        qk alignment = a5.j;
        l04 element;
        // alignment is compared with itself, so this branch is always taken and the other two are
        // never reached.
        if (alignment.equals(alignment)) {
            element = LayoutModifiers.WRAP_CONTENT_DEFAULT;
        } else if (alignment.equals(a5.f)) {
            element = WRAP_CONTENT_SECONDARY;
        } else {
            k03 calculator = new k03(9, alignment);
            qd0 both = qd0.Both;
            element = new l04(both, calculator, alignment);
        }
        return modifier.g(element);
    }
}
