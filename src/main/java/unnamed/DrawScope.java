/*
 * Drawing surface whose offsets and sizes are longs, each packing two floats. Implementers supply
 * the primitive draw calls and a draw context. Each static helper takes a bitmask whose bits
 * choose defaults for omitted arguments, such as a zero origin, the surface size minus the origin,
 * full alpha or the shared filter, and then either calls a primitive or draws directly on the
 * context's canvas.
 */
package unnamed;

public interface DrawScope extends DensityScope {
    EventRepository getDrawContext();

    void drawPath(Path path, Brush brush, float alpha, ComposeUtils filter, int blendMode);

    void drawRoundRectFill(long color, long topLeft, long size, float alpha, ComposeUtils filter, int blendMode);

    void drawSketch(SketchShape shape, long origin, long topLeft, long size, float alpha, SketchStroke stroke, int blendMode);

    void drawPoints(long start, long end, long color, float strokeWidth, int cap);

    LayoutDirection getLayoutDirection();

    void drawPathWithColor(Path path, long color, ComposeUtils filter);

    default long getCenter() {
        // The center comes from the same context value that getSize returns.
        return Objects2.toCenter(getDrawContext().getTimestamp());
    }

    default long getSize() {
        return getDrawContext().getTimestamp();
    }

    /**
     * Bit 2 zeroes the origin and bit 8 forces alpha to 1. Bit 64 changes the last argument passed
     * from 0 to 3.
     */
    public static void drawCircle(DrawScope drawScope, long j, long j2, long j3, float alpha, int i) {
        if ((i & 2) != 0) {
            j2 = 0;
        }
        long jD = j2;
        if ((i & 4) != 0) {
            // The default size is measured from the origin already chosen. For example, a 100 by
            // 50 surface with origin (10, 5) gives size (90, 45).
            j3 = subtractOffsets(drawScope.getSize(), j2);
        }
        long jD2 = j3;
        float f = (i & 8) != 0 ? 1.0f : alpha;
        if ((i & 64) != 0) {
            drawScope.drawRoundRectFill(j, jD, jD2, f, TimelineLambdaHolder.INSTANCE, 3);
        } else {
            drawScope.drawRoundRectFill(j, jD, jD2, f, TimelineLambdaHolder.INSTANCE, 0);
        }
    }

    /**
     * Fills a triangle whose corners are the origin, the origin plus the size, and the point
     * unpacked from j3. Bits 2 and 4 default the origin and size as in drawCircle, and bit 32
     * selects the shared filter.
     */
    static void drawArrow(DrawContext context, Brush brush, long j, long j2, long j3, ComposeUtils filter, int i) {
        if ((i & 2) != 0) {
            j = 0;
        }
        long jD = j;
        if ((i & 4) != 0) {
            j2 = subtractOffsets(context.getSize(), j);
        }
        long jD2 = j2;
        ComposeUtils filter2 = (i & 32) != 0 ? TimelineLambdaHolder.INSTANCE : filter;
        // x is read from the high 32 bits and y from the low 32 bits of each packed value.
        float fIntBitsToFloat = Float.intBitsToFloat((int) (jD >> 32));
        float fIntBitsToFloat2 = Float.intBitsToFloat((int) (jD & 4294967295L));
        float fIntBitsToFloat3 = Float.intBitsToFloat((int) (jD >> 32)) + Float.intBitsToFloat((int) (jD2 >> 32));
        float fIntBitsToFloat4 = Float.intBitsToFloat((int) (jD2 & 4294967295L)) + Float.intBitsToFloat((int) (jD & 4294967295L));
        float fIntBitsToFloat5 = Float.intBitsToFloat((int) (j3 >> 32));
        float fIntBitsToFloat6 = Float.intBitsToFloat((int) (j3 & 4294967295L));
        DrawContext drawContext = context;
        // The paint is built with a fixed alpha of 1, so this helper has no alpha to default.
        drawContext.canvasHolder.canvas.fillTriangle(fIntBitsToFloat, fIntBitsToFloat2, fIntBitsToFloat3, fIntBitsToFloat4, fIntBitsToFloat5, fIntBitsToFloat6, drawContext.obtainPaint(brush, filter2, 1.0f, null, 3, 1));
    }

    /**
     * Fills a rectangle from the origin to the origin plus the size. Bits 2 and 4 default the
     * origin and size, bit 8 forces alpha to 1, and bit 16 selects the shared filter.
     */
    static void drawRoundRect(DrawContext context, Brush brush, long j, long j2, float alpha, ComposeUtils filter, int i) {
        if ((i & 2) != 0) {
            j = 0;
        }
        long jD = j;
        if ((i & 4) != 0) {
            j2 = subtractOffsets(context.getSize(), j);
        }
        float f = (i & 8) != 0 ? 1.0f : alpha;
        ComposeUtils filter2 = (i & 16) != 0 ? TimelineLambdaHolder.INSTANCE : filter;
        float fIntBitsToFloat = Float.intBitsToFloat((int) (jD >> 32));
        float fIntBitsToFloat2 = Float.intBitsToFloat((int) (jD & 4294967295L));
        // The right and bottom edges are origin plus size. For example, origin (10, 5) and size
        // (20, 30) give a rectangle ending at (30, 35).
        float fIntBitsToFloat3 = Float.intBitsToFloat((int) (jD >> 32)) + Float.intBitsToFloat((int) (j2 >> 32));
        float fIntBitsToFloat4 = Float.intBitsToFloat((int) (j2 & 4294967295L)) + Float.intBitsToFloat((int) (jD & 4294967295L));
        DrawContext drawContext = context;
        drawContext.canvasHolder.canvas.drawRect(fIntBitsToFloat, fIntBitsToFloat2, fIntBitsToFloat3, fIntBitsToFloat4, drawContext.obtainPaint(brush, filter2, f, null, 3, 1));
    }

    static void drawLineSegment(DrawScope drawScope, long start, long end, long color, float strokeWidth, int cap, int i) {
        // Bit 16 replaces the cap with 0.
        drawScope.drawPoints(start, end, color, strokeWidth, (i & 16) != 0 ? 0 : cap);
    }

    static void drawSketchRect(DrawScope drawScope, SketchShape shape, long topLeft, long size, float alpha, SketchStroke stroke, int blendMode, int i) {
        // The origin argument is always 0. Bit 16 passes topLeft again as the size, bit 32 forces
        // alpha to 1, and bit 512 forces blend mode 1.
        drawScope.drawSketch(shape, 0L, topLeft, (i & 16) != 0 ? topLeft : size, (i & 32) != 0 ? 1.0f : alpha, stroke, (i & 512) != 0 ? 1 : blendMode);
    }

    static void setRadius(DrawScope drawScope, long offset, float radius, long size, int i) {
        // Bit 4 replaces the passed long with the surface center before delegating.
        long jCenter = (i & 4) != 0 ? drawScope.getCenter() : size;
        drawScope.setCornerRadius(radius, offset, jCenter);
    }

    static void drawImage(DrawScope drawScope, Path path, Brush brush, float alpha, ImageSource imageSource, int i) {
        float f = (i & 4) != 0 ? 1.0f : alpha;
        // Bit 4 forces alpha to 1, bit 8 puts the shared filter in place of the image source, and
        // bit 32 changes the last argument from 0 to 3.
        drawScope.drawPath(path, brush, f, (i & 8) != 0 ? TimelineLambdaHolder.INSTANCE : imageSource, (i & 32) != 0 ? 3 : 0);
    }

    // Offsets are two floats packed into one long: x in the high 32 bits, y in the low 32 bits
    public static long subtractOffsets(long a, long b) {
        float dx = Float.intBitsToFloat((int) (a >> 32)) - Float.intBitsToFloat((int) (b >> 32));
        float dy = Float.intBitsToFloat((int) (a & 4294967295L)) - Float.intBitsToFloat((int) (b & 4294967295L));
        // The y bits are masked to 32 bits so that a negative int cannot sign-extend over x. For
        // example, (30, 20) minus (10, 5) gives (20, 15).
        return ((long) Float.floatToRawIntBits(dx)) << 32 | (Float.floatToRawIntBits(dy) & 4294967295L);
    }

    void setCornerRadius(float radius, long offset, long size);
}
