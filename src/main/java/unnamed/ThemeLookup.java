/*
 * Resolves a ShapeKey to a concrete Shape from the shape set provided through a composition local.
 * The local falls back to DefaultVisuals when nothing else provides a value. Most keys return a
 * stored shape directly. A few return a copy of a stored shape with some corners set to zero, or a
 * fixed circle or rectangle.
 */
package unnamed;

public abstract class ThemeLookup {
    /**
     * Composition local read by styleFor; DefaultVisuals(0) is its value when no provider is
     * present.
     */
    public static final Converter LocalVisuals;

    static {
        DefaultVisuals defaults = new DefaultVisuals(0);
        LocalVisuals = new Converter(defaults);
    }

    public static final Shape styleFor(ShapeKey key, Composer composer) {
        // consume records this composition as a reader of LocalVisuals, so shapes resolved here
        // update when the provided set changes.
        ShapeSet shapes = (ShapeSet) composer.consume(LocalVisuals);
        // The switch follows the key's ordinal, so reordering ShapeKey constants changes which
        // shape each key returns. An ordinal above 14 falls into noBranch.
        switch (key.ordinal()) {
            case 0:
                return shapes.extraExtraLarge;
            case 1:
                return shapes.extraLarge;
            case 2:
                return shapes.extraLargeIncreased;
            case 3:
                return withDefaultInset(shapes.extraLarge);
            case 4:
                return shapes.extraSmall;
            case 5:
                return withDefaultInset(shapes.extraSmall);
            case 6:
                return CircleShapes.INSTANCE;
            case 7:
                return shapes.large;
            case 8: {
                // Key ordinals 8 and 10 both start from the large shape. Each passes ZERO for a
                // different pair of corner arguments and null for the other two.
                CornerSize zero = CornerSizes.ZERO;
                return CornerShape.copy(shapes.large, zero, (CornerSize) null, (CornerSize) null, zero, 6);
            }
            case 9:
                return shapes.largeIncreased;
            case 10: {
                CornerSize zero = CornerSizes.ZERO;
                return CornerShape.copy(shapes.large, (CornerSize) null, zero, zero, (CornerSize) null, 9);
            }
            case 11:
                return withDefaultInset(shapes.large);
            case 12:
                return shapes.medium;
            case 13:
                return ShapeUtils.RECTANGLE;
            case 14:
                return shapes.small;
            default:
                Unreachable.noBranch();
                return null;
        }
    }

    /**
     * Returns a copy of the shape whose third and fourth corner arguments are ZERO and whose first
     * two are passed as null. It is used for ordinals 3, 5 and 11.
     */
    public static CornerShape withDefaultInset(CornerShape shape) {
        CornerSize zero = CornerSizes.ZERO;
        return CornerShape.copy(shape, (CornerSize) null, (CornerSize) null, zero, zero, 3);
    }
}
