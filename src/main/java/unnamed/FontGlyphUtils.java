/*
 * Static wrappers over platform calls: copying a font into a new builder, taking the font of the
 * first positioned glyph, shaping a single space with a paint, and marking a job builder as
 * expedited.
 */
package unnamed;

import android.app.job.JobInfo;
import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;

public abstract class FontGlyphUtils {
    public static Font.Builder toBuilder(Font font) {
        return new Font.Builder(font);
    }

    public static Font fontOf(PositionedGlyphs glyphs) {
        return glyphs.getFont(0);
    }

    public static PositionedGlyphs shapeSpace(Paint paint) {
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0, 0, false, paint);
    }

    public static void expedite(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
