/*
 * Pairs a density scope with a fixed layout direction, so layout code gets both from one object.
 * Every density and unit conversion is forwarded unchanged to the wrapped scope; only
 * getLayoutDirection and layout are answered here.
 */
package unnamed;

import java.util.Map;

public final class MeasureScopeWrapper implements LayoutScope, DensityScope {
    public final DensityScope density;
    /**
     * Returned as-is by getLayoutDirection instead of being taken from the wrapped scope.
     */
    public final LayoutDirectionKind layoutDirection;

    public MeasureScopeWrapper(DensityScope density, LayoutDirectionKind layoutDirection) {
        this.density = density;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public final float getFloatValue(long j) {
        return this.density.getFloatValue(j);
    }

    @Override
    public final LayoutResult layout(int width, int height, Map map, Action1 placement, Action1 rulers) {
        if (width < 0) {
            width = 0;
        }
        if (height < 0) {
            height = 0;
        }
        if ((16777215 & width) != width || (16777215 & height) != height) {
            Logger2.log("Size(" + width + " x " + height + ") is out of range. Each dimension must be between 0 and 16777215.");
        }
        return new LayoutResultImpl(width, height, map, placement);
    }

    @Override
    public final int roundToPx(float f) {
        return this.density.roundToPx(f);
    }

    @Override
    public final float getDensity() {
        return this.density.getDensity();
    }

    @Override
    public final long roundToPxSize(long j) {
        return this.density.roundToPxSize(j);
    }

    @Override
    public final float toDpFromLong(long j) {
        return this.density.toDpFromLong(j);
    }

    @Override
    public final LayoutDirectionKind getLayoutDirection() {
        return this.layoutDirection;
    }

    @Override
    public final float getFontScale() {
        return this.density.getFontScale();
    }

    @Override
    public final long toSpLong(float f) {
        return this.density.toSpLong(f);
    }

    @Override
    public final float toDpFromInt(int i) {
        return this.density.toDpFromInt(i);
    }

    /**
     * Reports the wrapped scope's lookahead flag rather than a value of its own.
     */
    @Override
    public final boolean isLookingAhead() {
        return this.density.isLookingAhead();
    }

    @Override
    public final float toSpFloat(float f) {
        return this.density.toSpFloat(f);
    }

    @Override
    public final long toDpLong(float f) {
        return this.density.toDpLong(f);
    }

    @Override
    public final long toDpSize(long j) {
        return this.density.toDpSize(j);
    }

    @Override
    public final float toDpFloat(float f) {
        return this.density.toDpFloat(f);
    }
}
