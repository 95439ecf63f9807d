/*
 * Places a single measured child in one of several fixed ways, chosen by kind. The scope's
 * placement helpers handle the ordinary cases. Kinds 1 and 8 shift the child by dp amounts rounded
 * to pixels, and kind 5 aligns it to the end edge in right-to-left layouts.
 */
package unnamed;

public final class PlacementContent implements Function1 {
    public final int kind;
    public final Placeable placeable;

    public PlacementContent(Placeable placeable, int kind) {
        this.kind = kind;
        this.placeable = placeable;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Placeable placeable = this.placeable;
        PlacementScope scope = (PlacementScope) obj;
        switch (this.kind) {
            // place uses absolute coordinates, while placeRelative mirrors x in right-to-left
            // layouts, so kinds using the latter flip with the layout direction.
            case 0:
                PlacementScope.place(scope, placeable, 0, 0);
                break;
            case 1:
                scope.getClass();
                // Kind 1 shifts the child 12 dp to the left, so it starts before the parent's left
                // edge.
                PlacementScope.place(scope, placeable, -scope.roundToPx(12.0F), 0);
                break;
            case 2:
                PlacementScope.placeRelative(scope, placeable, 0, 0);
                break;
            case 3:
                PlacementScope.placeRelative(scope, placeable, 0, 0);
                break;
            case 4:
                PlacementScope.placeRelative(scope, placeable, 0, 0);
                break;
            case 5:
                // In right-to-left layouts the placeable is aligned to the parent's end edge.
                if (scope.layoutDirection() != LayoutDirection.Ltr && scope.parentWidth() != 0) {
                    // x goes in the high 32 bits of the packed offset and y in the low bits, here
                    // 0. For example, parent width 400 and child width 100 put the child at x 300.
                    long x = (long) (scope.parentWidth() - placeable.width) << 32;
                    // The child is marked as placed before placeAt, as the helper functions would
                    // do, because the position is set directly here.
                    PlacementScope.markPlaced(scope, placeable);
                    placeable.placeAt(Pixels.offset(x, placeable.apparentOffset), 0.0F, null);
                } else {
                    PlacementScope.markPlaced(scope, placeable);
                    placeable.placeAt(Pixels.offset(0L, placeable.apparentOffset), 0.0F, null);
                }
                break;
            case 6:
                PlacementScope.place(scope, placeable, 0, 0);
                break;
            case 7:
                PlacementScope.placeRelative(scope, placeable, 0, 0);
                break;
            case 8:
                scope.getClass();
                // Kind 8 centres the child over its origin and lifts it by its own height plus 32
                // dp. For example, a 80 by 40 child at density 2 lands at (-40, -104).
                PlacementScope.place(scope, placeable, -placeable.width / 2, -placeable.height - scope.roundToPx(32.0F));
                break;
            case 9:
                // Kind 9 places the child at the origin in its own graphics layer.
                PlacementScope.placeWithLayer(scope, placeable, 0, 0);
                break;
            case 10:
                PlacementScope.placeRelative(scope, placeable, 0, 0);
                break;
            case 11:
                PlacementScope.place(scope, placeable, 0, 0);
                break;
            case 12:
                PlacementScope.placeRelative(scope, placeable, 0, 0);
                break;
            default:
                PlacementScope.place(scope, placeable, 0, 0);
                break;
        }
        return unit;
    }
}
