/*
 * Layout modifier for a lazy list. It answers whether beyond-bounds layout can extend in a given
 * direction code, and it measures its child unchanged. canScrollBeyondBounds first rejects codes
 * that do not fit the orientation, then asks isReversedDirection which edge to check: reversed
 * directions need items after the interval's end, others need items before its start. Codes 3 and
 * 4 depend on the node's layout direction, and unsupported codes go to Errors.fail.
 */
package unnamed;

public final class LazyListLayout extends ModifierNode implements LayoutNodeModifier {

    public static final NodeKey DEFAULT_INSTANCE;

    public ListStateHolder state;
    public Axis orientation;
    public BoundsInfo prefetchScheduler;

    static {

        DEFAULT_INSTANCE = new NodeKey();
    }

    public final boolean canScrollBeyondBounds(final IntervalRange interval, final int i) {
        // Codes 5 and 6 never allow extension in a horizontal list, and codes 3 and 4 never in a
        // vertical one; 1 and 2 pass for either orientation.
        if (i == 5 || i == 6) {
            if (this.orientation == Axis.Horizontal) {
                return false;
            }
        }
        else if (i == 3 || i == 4) {
            if (this.orientation == Axis.Vertical) {
                return false;
            }
        }
        else if (i != 1 && i != 2) {
            Errors.fail("Lazy list does not support beyond bounds layout for the specified direction");
            return false;
        }
        // With 10 items, a reversed query at interval end 9 gives 9 < 9, which is false; a forward
        // query at start 0 is also false.
        if (this.isReversedDirection(i)) {
            return interval.end < this.state.listState.layoutInfo().totalItems - 1;
        }
        else {
            return interval.start > 0;
        }
    }

    public final boolean isReversedDirection(final int n) {
        if (n == 1) {
            return false;
        }
        if (n == 2) {
            return true;
        }
        if (n == 5) {
            return false;
        }
        if (n == 6) {
            return true;
        }
        if (n == 3) {
            // Layout direction ordinal 1 makes code 3 reversed and ordinal 0 makes it forward;
            // code 4 below is the mirror. Any other ordinal throws.
            switch (CollectionFactory.requireNode(this).layoutDirection.ordinal()) {
                default: {
                    IdentityTextTransform.throwUnreachable();
                    break;
                }
                case 1: {
                    return true;
                }
                case 0: {
                    return false;
                }
            }
        }
        else if (n == 4) {
            switch (CollectionFactory.requireNode(this).layoutDirection.ordinal()) {
                default: {
                    IdentityTextTransform.throwUnreachable();
                    break;
                }
                case 1: {
                    return false;
                }
                case 0: {
                    return true;
                }
            }
        }
        else {
            Errors.fail("Lazy list does not support beyond bounds layout for the specified direction");
        }
        return false;
    }

    @Override
    public final MeasureResult measure(final MeasureScope scope, final Measurable measurable, final long constraints) {
        final Placeable placeable = measurable.measureWith(constraints);
        final int width = placeable.width;
        final int height = placeable.height;
        final PlaceAction placeAction = new PlaceAction(placeable, 6);
        // The child is measured with the incoming constraints, and the layout takes its exact
        // width and height.
        return scope.layout(width, height, EmptyMap.INSTANCE, placeAction);
    }
}
