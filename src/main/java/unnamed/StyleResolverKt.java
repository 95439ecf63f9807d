/*
 * Maps each ShapeToken to a shape by its ordinal, reading the Shapes from the composition through
 * the static local. Some tokens return a Shapes entry directly and some return a copy with corners
 * replaced by no corner. Two tokens return fixed shapes that do not depend on the provided Shapes.
 */
package unnamed;

/** Resolves a {@link ShapeToken} to a shape of the {@link Shapes} provided through {@link #localStyles}. */
public abstract class StyleResolverKt {
    /**
     * Its default comes from hm1(26) when no Shapes is provided.
     */
    public static final StaticLocal localStyles;

    static {
        hm1 defaults = new hm1(26);
        localStyles = new StaticLocal(defaults);
    }

    public static final ShapeValue styleFor(ShapeToken token, Composer composer) {
        Shapes shapes = (Shapes) composer.consume(localStyles);
        // Depends on the ShapeToken ordinals, so reordering its constants changes which shape each
        // token gets.
        switch (token.ordinal()) {
            case 0:
                return shapes.extraExtraLarge;
            case 1:
                return shapes.extraLarge;
            case 2:
                return shapes.extraLargeIncreased;
            case 3:
                return withEndAlignment(shapes.extraLarge);
            case 4:
                return shapes.extraSmall;
            case 5:
                return withEndAlignment(shapes.extraSmall);
            case 6:
                return RoundShapes.circle;
            case 7:
                return shapes.large;
            case 8:
                {
                    CornerSize none;
                    // Cases 8 and 10 both copy large, replacing complementary pairs of corner
                    // arguments with no corner and passing 6 and 9 as the last argument.
                    return CornerBasedShape.copy(shapes.large, none = ShapeDefaults.noCorner, null, null, none, 6);
                }
            case 9:
                return shapes.largeIncreased;
            case 10:
                {
                    CornerSize none;
                    return CornerBasedShape.copy(shapes.large, null, none = ShapeDefaults.noCorner, none, null, 9);
                }
            case 11:
                return withEndAlignment(shapes.large);
            case 12:
                return shapes.medium;
            case 13:
                return CoroutineBuilders.rectangleShape;
            case 14:
                return shapes.small;
            default:
                // Any ordinal above 14 goes to Throwers.throwUnreachable.
                Throwers.throwUnreachable();
                return null;
        }
    }

    /** Copies {@code shape} with both bottom corners set to no corner. */
    public static CornerBasedShape withEndAlignment(CornerBasedShape shape) {
        CornerSize none;
        return CornerBasedShape.copy(shape, null, null, none = ShapeDefaults.noCorner, none, 3);
    }
}
