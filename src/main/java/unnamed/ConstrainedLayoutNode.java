/*
 * Holds a wrapped child's height between the heights of minLines and maxLines lines of text in the
 * node's style. Attaching resolves the style for the layout direction, resolves a font and sets
 * needsResolve. measure and the intrinsic height queries then compute minHeight and maxHeight once
 * through updateMinMax and clear the flag. Style changes, markDirty and onReset set the flag again
 * and invalidate measurement, while onDetached clears the resolved state.
 */
package unnamed;

/**
 * Layout node that limits the measured height to the heights of {@code minLines} and
 * {@code maxLines} lines of the resolved text style.
 */
public final class ConstrainedLayoutNode extends BaseNode implements LocalConsumerNode, MeasureNode, ObserverNode {
    /**
     * The style as supplied; resolvedStyle is derived from it with defaults and the layout
     * direction.
     */
    public LayoutSnapshot baseStyle;
    public int minLines;
    public int maxLines;
    /**
     * True whenever minHeight and maxHeight may be stale; it is checked lazily on the next measure
     * or intrinsic query.
     */
    public boolean needsResolve;
    /**
     * Pixel bounds for the child. In measure, -1 means unbounded; ensureConstraints turns negative
     * minimums into 0 and -1 maximums into Integer.MAX_VALUE.
     */
    public int minHeight;
    public int maxHeight;
    public LayoutSnapshot resolvedStyle;
    public ResolvedFont fontState;

    @Override
    public final void onAttached() {
        FontProvider fontProvider = (FontProvider) NodeLocals.currentValueOf(this, Locals.fontProvider);
        resolvedStyle = StyleDefaults.resolveDefaults(baseStyle, ComposeInternals.requireLayoutNode(this).layoutDirection);
        FontFamilySpec fontFamily = requireStyle().spanStyle.fontFamily;
        FontWeightSpec fontWeight = requireStyle().spanStyle.fontWeight;
        // Missing span attributes fall back to NORMAL weight, style 0 and synthesis 65535 before
        // the font is resolved.
        FontWeightSpec weight = fontWeight == null ? FontWeightSpec.NORMAL : fontWeight;
        FontStyleSpec fontStyle = requireStyle().spanStyle.fontStyle;
        int style = fontStyle != null ? fontStyle.value : 0;
        FontSynthesisSpec fontSynthesis = requireStyle().spanStyle.fontSynthesis;
        int synthesis = fontSynthesis != null ? fontSynthesis.value : 65535;
        fontState = ((FontResolver) fontProvider).resolve(fontFamily, weight, style, synthesis);
        SnapshotObservers.observeReads(this, new b01(this, 0));
        // Ensures the first measure or intrinsic query computes the bounds from the newly resolved
        // style.
        needsResolve = true;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, LayoutItem measurable, int width) {
        ensureConstraints(scope);
        int minHeight = this.minHeight;
        // When both bounds coincide the height is fixed, so the child is not queried.
        if (minHeight == this.maxHeight) {
            return minHeight;
        }
        int height = measurable.maxIntrinsicHeight(width);
        // Clamps to the lower bound first and the upper bound last, so the upper bound wins if
        // they cross. With min 50, max 30 and a child height of 10 the result is 30; with min 40,
        // max 100 and 120 it is 100.
        int lower = this.minHeight;
        int upper = this.maxHeight;
        if (height < lower) {
            height = lower;
        }
        if (height > upper) {
            return upper;
        }
        return height;
    }

    @Override
    public final void onDetached() {
        resolvedStyle = null;
        fontState = null;
        needsResolve = false;
    }

    public final void updateMinMax(IntrinsicScope scope, LayoutSnapshot style, FontProvider fontProvider) {
        // Measures the style's text and reads three metrics from the result. These go to
        // clampByMetrics with minLines (fallback 1) and with maxLines (fallback
        // Integer.MAX_VALUE), and the results become the two bounds.
        TextLayoutResult layoutResult = TextMeasurer.measure(style, scope, fontProvider, 3, true).layoutResult;
        float firstMetric = layoutResult.metric(0);
        float secondMetric = layoutResult.metric(1);
        float thirdMetric = layoutResult.metric(2);
        minHeight = RequestChecks.clampByMetrics(firstMetric, secondMetric, thirdMetric, minLines, 1);
        maxHeight = RequestChecks.clampByMetrics(firstMetric, secondMetric, thirdMetric, maxLines, Integer.MAX_VALUE);
    }

    public final void ensureConstraints(IntrinsicScope scope) {
        boolean needsResolve = this.needsResolve;
        int floor = 0;
        if (needsResolve) {
            updateMinMax(scope, requireStyle(), (FontProvider) NodeLocals.currentValueOf(this, Locals.fontProvider));
            this.needsResolve = false;
        }
        int minHeight = this.minHeight;
        // Normalizes after every call, so the intrinsic queries never see a negative minimum or a
        // -1 maximum.
        this.minHeight = minHeight >= 0 ? minHeight : floor;
        int maxHeight = this.maxHeight;
        this.maxHeight = maxHeight == -1 ? Integer.MAX_VALUE : maxHeight;
    }

    @Override
    public final void onStyleChanged() {
        // Re-registers read observation only while a font is resolved, which holds from onAttached
        // until onDetached.
        if (fontState != null) {
            SnapshotObservers.observeReads(this, new b01(this, 1));
        }
        needsResolve = true;
        MiscUtils.invalidateMeasurement(this);
    }

    public final LayoutSnapshot requireStyle() {
        LayoutSnapshot style = this.resolvedStyle;
        if (style == null) {
            // Reached before onAttached or after onDetached, since only onAttached and onReset set
            // resolvedStyle and onDetached clears it.
            throw InlineHelpers.illegalState("Resolved style is not set.");
        }
        return style;
    }

    @Override
    public final void markDirty() {
        needsResolve = true;
        MiscUtils.invalidateMeasurement(this);
    }

    @Override
    public final MeasureResult measure(MeasureContext scope, LayoutItem measurable, long constraints) {
        // Recomputes the bounds like ensureConstraints but skips its normalization, so the -1
        // checks below still apply.
        if (needsResolve) {
            updateMinMax(scope, requireStyle(), (FontProvider) NodeLocals.currentValueOf(this, Locals.fontProvider));
            needsResolve = false;
        }
        int minHeight = this.minHeight;
        // A set minimum is coerced into the incoming height range, and -1 keeps the incoming
        // minimum. The maximum is handled the same way, so the child never gets height bounds
        // outside the parent's.
        int lower = minHeight != -1
                ? Updater.coerceIn(minHeight, Constraints.minHeight(constraints), Constraints.maxHeight(constraints))
                : Constraints.minHeight(constraints);
        int maxHeight = this.maxHeight;
        Placeable placeable = measurable.measure(Constraints.copy(constraints, 0, 0, lower, maxHeight != -1
                ? Updater.coerceIn(maxHeight, Constraints.minHeight(constraints), Constraints.maxHeight(constraints))
                : Constraints.maxHeight(constraints), 3));
        int width = placeable.width;
        int height = placeable.height;
        t6 placement = new t6(placeable, 4);
        // Reports the child's own size with no alignment lines.
        return scope.layout(width, height, EmptyCollections.emptyMap, placement);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, LayoutItem measurable, int width) {
        ensureConstraints(scope);
        int minHeight = this.minHeight;
        int maxHeight = this.maxHeight;
        if (minHeight == maxHeight) {
            return maxHeight;
        }
        int height = measurable.minIntrinsicHeight(width);
        int lower = this.minHeight;
        int upper = this.maxHeight;
        if (height < lower) {
            height = lower;
        }
        if (height > upper) {
            return upper;
        }
        return height;
    }

    @Override
    public final void onReset() {
        resolvedStyle = StyleDefaults.resolveDefaults(baseStyle, ComposeInternals.requireLayoutNode(this).layoutDirection);
        needsResolve = true;
        MiscUtils.invalidateMeasurement(this);
    }

    @Override
    public final boolean isOpaque() {
        return false;
    }
}
