/*
 * Draws one emoji glyph in place of text through a Rasterizer, whose table supplies the typeface
 * and a char array holding two chars per glyph. getSize scales the glyph's stored width to the
 * current paint's text height and records the result in width and scale. draw uses that width for
 * the background rectangle, so getSize must run before draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

/**
 * Replacement span that draws a single emoji glyph with the emoji typeface.
 */

public final class EmojiSpan extends ReplacementSpan {

    public final Rasterizer rasterizer;
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Reused across draw calls as the copy of the paint when other spans must be applied.
     */
    public TextPaint cachedPaint;
    /**
     * Holds -1 until getSize computes the scaled width.
     */
    public short width = -1;
    public float scale = 1.0f;

    public EmojiSpan(Rasterizer rasterizer) {
        Checks.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint activePaint;
        if (text instanceof Spanned) {
            CharacterStyle[] spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
            // When no other character span covers the range, the incoming paint is used directly,
            // provided it is a TextPaint.
            if (spans.length == 0 || (spans.length == 1 && spans[0] == this)) {
                activePaint = paint instanceof TextPaint ? (TextPaint) paint : null;
            } else {
                activePaint = this.cachedPaint;
                if (activePaint == null) {
                    activePaint = new TextPaint();
                    this.cachedPaint = activePaint;
                }

                // The incoming paint is copied so that other spans' draw state, such as colour,
                // changes only the cached copy; metric-affecting spans are skipped here.
                activePaint.set(paint);
                for (CharacterStyle span : spans) {
                    if (!(span instanceof MetricAffectingSpan)) {
                        span.updateDrawState(activePaint);
                    }
                }
            }
        } else {
            activePaint = paint instanceof TextPaint ? (TextPaint) paint : null;
        }

        // A non-zero bgColor is painted as a filled rectangle from x to x + width and from top to
        // bottom, and the paint's colour and style are restored afterwards.
        if(activePaint != null && activePaint.bgColor != 0) {
            float right = x + (float) this.width;
            paint = activePaint;

            int prevColor = paint.getColor();
            Paint.Style prevStyle = paint.getStyle();

            paint.setColor(activePaint.bgColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, (float) top, right, (float) bottom, paint);

            paint.setStyle(prevStyle);
            paint.setColor(prevColor);
        }


        Rasterizer emojiRasterizer = this.rasterizer;
        il0.a();
        float yy = (float)y;

        // Without a text paint, the paint passed in is used.
        Paint drawPaint = activePaint;
        if (drawPaint == null) {
            drawPaint = paint;
        }

        EmojiTable table = emojiRasterizer.table;
        Typeface emojiTypeface = (Typeface)table.typeface;
        Typeface oldTypeface = drawPaint.getTypeface();
        drawPaint.setTypeface(emojiTypeface);
        // The glyph is the two chars at glyphIndex * 2 in the table's array. The paint's typeface
        // is swapped for the emoji typeface only for this call.
        canvas.drawText((char[])table.chars,
                emojiRasterizer.glyphIndex * 2, 2, x, yy,
                drawPaint);
        drawPaint.setTypeface(oldTypeface);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.getFontMetricsInt(this.fontMetrics);
        // scale is the paint's ascent-to-descent height divided by the height read via
        // offsetOf(14). For example, ascent -40 and descent 10 give 50, and a stored 100 gives
        // scale 0.5, so a stored width (offsetOf(12)) of 120 yields width 60.
        int paintHeight = Math.abs(this.fontMetrics.descent - this.fontMetrics.ascent);
        Rasterizer emojiRasterizer = this.rasterizer;
        GlyphMetadata heightMetadata = emojiRasterizer.metadata();
        int heightOffset = heightMetadata.offsetOf(14);
        this.scale = paintHeight * 1.0f / (heightOffset != 0 ? ((ByteBuffer) heightMetadata.buffer).getShort(heightOffset + heightMetadata.position) : (short) 0);
        GlyphMetadata repeatedMetadata = emojiRasterizer.metadata();
        int repeatedOffset = repeatedMetadata.offsetOf(14);
        if (repeatedOffset != 0) {
            ((ByteBuffer) repeatedMetadata.buffer).getShort(repeatedOffset + repeatedMetadata.position);
        }
        GlyphMetadata widthMetadata = emojiRasterizer.metadata();
        int widthOffset = widthMetadata.offsetOf(12);
        this.width = (short) (int) ((widthOffset != 0 ? ((ByteBuffer) widthMetadata.buffer).getShort(widthOffset + widthMetadata.position) : (short) 0) * this.scale);
        // The paint's own metrics are copied into fm, so the line keeps the text's height.
        if (fm != null) {
            fm.ascent = this.fontMetrics.ascent;
            fm.descent = this.fontMetrics.descent;
            fm.top = this.fontMetrics.top;
            fm.bottom = this.fontMetrics.bottom;
        }
        return this.width;
    }

}
