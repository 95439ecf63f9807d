/*
 * A draw callback for a canvas scope, holding everything it needs in fields set once by the
 * constructor. When invoked it either makes a single radius-driven call with the primary color, or
 * draws one small faded dot per point and then two centerColor-based shapes. In both cases it
 * finishes by drawing the three painter layers, top, middle and bottom, with the palette's outer,
 * middle and inner colors. It returns Unit.
 */
package unnamed;

import java.util.List;

public final class DrawEffect implements Function1 {
    public final List $points;
    public final Palette $this_renderPrimitive;
    public final float $radius;
    public final boolean $useRadius;
    public final long centerColor;
    public final long phase;
    public final Painter layerTop;
    public final Painter layerMid;
    public final Painter layerBottom;
    public final float sizeX;
    public final float sizeY;

    public DrawEffect(final boolean $useRadius, final Palette $this_renderPrimitive, final float $radius, final long phase, final List $points, final long centerColor, final Painter layerTop, final Painter layerMid, final Painter layerBottom, final float sizeX, final float sizeY) {
        super();
        this.$useRadius = $useRadius;
        this.$this_renderPrimitive = $this_renderPrimitive;
        this.$radius = $radius;
        this.phase = phase;
        this.$points = $points;
        this.centerColor = centerColor;
        this.layerTop = layerTop;
        this.layerMid = layerMid;
        this.layerBottom = layerBottom;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }

    @Override
    public final Object invoke(Object o) {
        final DrawScope $this$Canvas = (DrawScope)o;
        final boolean useRadius = this.$useRadius;
        final Palette palette = this.$this_renderPrimitive;
        final float radius = this.$radius;
        // With useRadius set, only one setRadius call is made, using the primary color,
        // the radius and phase. The point loop and the two centerColor calls are skipped, but the
        // three layers below are still drawn.
        if (useRadius) {
            DrawScope.setRadius($this$Canvas, palette.primary, radius, this.phase, 120);
        }
        else {
            for (final Pair pair : (List<Pair>) this.$points) {
                final float floatValue = ((Number)pair.first).floatValue();
                final float floatValue2 = ((Number)pair.second).floatValue();
                final long fade = ColorUtils.fade(palette.accent, 0.7f);
                final float px = $this$Canvas.toPx(1.4f);
                // Point coordinates are fractions of the size. With sizeX 200, sizeY 100 and point
                // (0.25, 0.5), x = 50 and y = 50, and each dot uses the accent color faded by 0.7
                // and a 1.4 size converted by toPx.
                final float x = this.sizeX * floatValue;
                final float y = this.sizeY * floatValue2;
                // packed offset: x in the high 32 bits, y in the low 32 bits
                final long offset = Float.floatToRawIntBits(y) & 0xffffffffL | (long) Float.floatToRawIntBits(x) << 32;
                DrawScope.setRadius($this$Canvas, fade, px, offset, 120);
            }
            DrawScope.setRadius($this$Canvas, palette.secondary, 0.85f * radius, this.centerColor, 120);
            // Built with the same packing as the offsets above. For radius 20 the shift is x = 9
            // and y = -5, which blend combines with centerColor for the smaller base-color call at
            // 0.78 of the radius.
            final long shift = Float.floatToRawIntBits(-radius * 0.25f) & 0xffffffffL | (long) Float.floatToRawIntBits(0.45f * radius) << 32;
            DrawScope.setRadius($this$Canvas, palette.base, 0.78f * radius, ColorMath.blend(this.centerColor, shift), 120);
        }
        $this$Canvas.drawLayer(this.layerTop, palette.outer, DrawStyle.DEFAULT);
        $this$Canvas.drawLayer(this.layerMid, palette.middle, DrawStyle.DEFAULT);
        $this$Canvas.drawLayer(this.layerBottom, palette.inner, DrawStyle.DEFAULT);
        return Unit.INSTANCE;
    }
}
