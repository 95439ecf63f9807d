/*
 * Composable callback that forwards its captured width, modifier and flags to
 * ArrayUtilsKt.ScaledContainer.
 */
package unnamed;

public final class ContentLambda implements fy0 {
    public final float strokeWidth;
    public final tu1 brush;
    public final int changedFlags;

    /**
     * The parameter order differs from the field order: the int comes second and the modifier
     * last.
     */
    public ContentLambda(float strokeWidth, int i, tu1 modifier) {
        this.strokeWidth = strokeWidth;
        this.brush = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object h(Object composerObj, Object changedObj) {
        zy0 composer = (zy0) composerObj;
        ((Integer) changedObj).getClass();
        // The incoming changed value is ignored. Instead, changedFlags with bit 1 set is passed
        // through uz0.d0.
        int changed = uz0.d0(this.changedFlags | 1);
        ArrayUtilsKt.ScaledContainer(this.strokeWidth, this.brush, composer, changed);
        return mr3.a;
    }
}
