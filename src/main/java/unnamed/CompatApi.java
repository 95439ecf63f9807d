/*
 * Static helpers that each wrap a single Android framework call, so callers reach these platform
 * APIs through one class and pass only the values that vary.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.media.MediaRecorder;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;

public abstract class CompatApi {

    public static void noOp() {
    }

    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    /**
     * Treats text from index 0 up to limit as one left-to-right run (the false argument) and
     * returns the cursor position just before offset under the platform's cursor rules; the next
     * method returns the one just after.
     */
    public static int findPreviousCursorPosition(TextPaint paint, CharSequence text, int limit, int offset) {
        return paint.getTextRunCursor(text, 0, limit, false, offset, TextPaint.CURSOR_BEFORE);
    }

    public static int findNextCursorPosition(TextPaint paint, CharSequence text, int limit, int offset) {
        return paint.getTextRunCursor(text, 0, limit, false, offset, TextPaint.CURSOR_AFTER);
    }

    public static boolean setMicrophoneDirection(MediaRecorder recorder) {
        // The fixed 2 is passed as the direction; the result is whether the recorder accepted the
        // preference.
        return recorder.setPreferredMicrophoneDirection(2);
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
