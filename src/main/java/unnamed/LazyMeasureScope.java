/*
 * A LayoutScope for lazy measuring that passes every density, unit-conversion, layout and
 * lookahead query straight to a SubcomposeScopeDelegate, so its answers always match the
 * delegate's. Building it invokes the factory's item-provider function once and keeps that
 * ItemProvider. It also creates a new PlaceableCache, so each scope starts with its own.
 */
package unnamed;

import java.util.Map;

public final class LazyMeasureScope implements LayoutScope {
    public final ItemContentFactory owner;
    public final SubcomposeScopeDelegate delegate;
    /**
     * This is the value factory.itemProvider returned at construction; later changes to that
     * function are not seen by this scope.
     */
    public final ItemProvider cache;
    public final PlaceableCache registry;

    public LazyMeasureScope(ItemContentFactory factory, SubcomposeScopeDelegate scopeDelegate) {
        this.owner = factory;
        this.delegate = scopeDelegate;
        // The cast throws ClassCastException if the provider function returns anything other than
        // an ItemProvider.
        this.cache = (ItemProvider) factory.itemProvider.invoke();
        IntMaps.empty();
        this.registry = new PlaceableCache();
    }

    @Override
    public final float spToDp(long j) {
        return this.delegate.spToDp(j);
    }

    @Override
    public final LayoutResult layoutWithRulers(int i, int i2, Map map, Continuation2 continuation2, Continuation2 continuation22) {
        // Constraints, alignment map and both callbacks pass through unchanged, so the delegate
        // alone builds the result.
        return this.delegate.layoutWithRulers(i, i2, map, continuation2, continuation22);
    }

    @Override
    public final int roundToPx(float duration) {
        return this.delegate.roundToPx(duration);
    }

    @Override
    public final float getDensity() {
        return this.delegate.getDensity();
    }

    @Override
    public final long dpSizeToSize(long j) {
        return this.delegate.dpSizeToSize(j);
    }

    @Override
    public final float spToPx(long j) {
        return this.delegate.spToPx(j);
    }

    @Override
    public final LayoutResult layout(int i, int i2, Map map, Continuation2 continuation2) {
        return this.delegate.layout(i, i2, map, continuation2);
    }

    @Override
    public final LayoutDirectionValue getLayoutDirection() {
        return this.delegate.getLayoutDirection();
    }

    @Override
    public final float getFontScale() {
        return this.delegate.getFontScale();
    }

    @Override
    public final long dpToSp(float f) {
        return this.delegate.dpToSp(f);
    }

    @Override
    public final float intToDp(int i) {
        return this.delegate.intToDp(i);
    }

    @Override
    public final boolean isLookingAhead() {
        // Also forwarded, so callers that branch on lookahead see the delegate's current pass.
        return this.delegate.isLookingAhead();
    }

    @Override
    public final float dpToPx(float duration) {
        return this.delegate.dpToPx(duration);
    }

    @Override
    public final long pxToSp(float f) {
        return this.delegate.pxToSp(f);
    }

    @Override
    public final long sizeToDpSize(long j) {
        return this.delegate.sizeToDpSize(j);
    }

    @Override
    public final float pxToDp(float f) {
        return this.delegate.pxToDp(f);
    }
}
