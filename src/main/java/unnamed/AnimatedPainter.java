/*
 * Draws an ImageRenderer while exposing its size and flip setting as observable state. alpha and
 * colorFilter are set through the painter overrides. A non-null colorFilter takes precedence over
 * the renderer's own filter state. In RTL layouts the image can be mirrored around the canvas
 * centre, and tintState is read after every draw.
 */
package unnamed;

public final class AnimatedPainter
    extends PainterBase {
    public final ImageRenderer painter;
    // Initialize size state
    public final ValueWrapper size = ComposeStateFactory.createState(new SizeValue(0L));
    /**
     * Holds only Unit. Its value is never used; only the read in onDraw matters.
     */
    public final ValueWrapper tintState;
    // Initialize flipped state (false by default)
    public final ValueWrapper flipped = ComposeStateFactory.createState(Boolean.FALSE);
    /**
     * Starts at 1.0f, fully opaque, until setAlpha is called.
     */
    public float alpha;
    public ColorFilter colorFilter;

    public AnimatedPainter(ImageSource animated) {
        super();
        // Create the renderer for the animated image
        ImageRenderer renderer = new ImageRenderer(animated);
        renderer.invalidateCallback = new InvalidateCallback(0, this);
        this.painter = renderer;
        // State read on every draw
        StatePolicy policy = StatePolicy.defaultPolicy;
        this.tintState = new ValueWrapper(
            Unit.INSTANCE,
            policy
        );
        // Initialize alpha to 1.0f
        this.alpha = 1.0f;
    }

    // Override the alpha property setter
    @Override
    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    // Override the color filter property setter
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    // Override the getSize method to return the size state value
    @Override
    public final long getSize() {
        SizeValue sizeValue = (SizeValue)this.size.getValue();
        // The size is stored as a single packed long and starts at 0.
        return sizeValue.packed;
    }

    // Override the onDraw method to handle actual drawing
    @Override
    public final void onDraw(DrawScope scope) {
        CanvasScope context = scope.canvasScope;

        ColorFilter filter = this.colorFilter;
        // An explicit filter wins. When it is null, the renderer's colorFilterState supplies the
        // filter.
        if (filter == null) {
            filter = (ColorFilter)this.painter.colorFilterState.getValue();
        }

        // Check if we need to flip for RTL layout
        Boolean flipped = (Boolean) this.flipped.getValue();
        // Mirroring happens only when flipped is true and the layout direction is Rtl. An LTR
        // layout draws normally even if flipped is set.
        if (flipped && scope.getLayoutDirection() == LayoutDirection.Rtl) {
            // Calculate flip factor based on flipped state
            float flipFactor = flipped ? -1.0f : 1.0f;
            long pivot = context.center();
            
            // Save the current drawing state
            EventRepository canvas = context.drawContext;
            // The saved value is given to restoreTransform in the finally block, so the scaling is
            // undone even if drawing throws.
            long flags = canvas.getTimestamp();
            canvas.getOverride().save();
            
            try {
                // Apply horizontal flip scaling at the pivot point
                TaggedHolder matrix = (TaggedHolder)canvas.primary;
                matrix.transformAtPivot(flipFactor, 1.0f, pivot);
                
                // Draw with the transformation
                this.painter.draw(scope, this.alpha, filter);
            } finally {
                // Restore the original drawing state
                HashCombiner.restoreTransform(canvas, flags);
            }
        } else {
            // Draw normally for LTR layout
            this.painter.draw(scope, this.alpha, filter);
        }
        
        // Read the state so drawing observes it
        this.tintState.getValue();
    }
}
