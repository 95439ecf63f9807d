/*
 * Converts platform insets to InsetsCompat, passes them to the callback, and returns the
 * callback's result as platform insets. On API levels below 30 it also records the insets on the
 * view and, when the insets changed, asks for another insets pass. lastInsets remembers the last
 * insets handled on that path.
 */
package unnamed;

import android.os.Build;
import android.view.View;

// WindowInsetsApplier
public final class WindowInsetsApplier implements android.view.View.OnApplyWindowInsetsListener {
    public final android.view.View view;
    public final InsetsCallback callback;
    public InsetsCompat lastInsets;

    public WindowInsetsApplier(View view, InsetsCallback callback) {
        this.view = view;
        this.callback = callback;
        this.lastInsets = null;
    }

    @Override
    public android.view.WindowInsets onApplyWindowInsets(View v, android.view.WindowInsets insets) {
        InsetsCompat windowInsets = InsetsCompat.toCompat(insets, v);

        if (Build.VERSION.SDK_INT < 30) {
            // For API < 30: record the insets on the view
            InsetsTagHelper.recordInsets(insets, view);
            
            // Below API 30, insets equal to the previous ones still reach the callback but return
            // early, so no new insets pass is requested.
            if (windowInsets.equals(lastInsets)) {
                InsetsCompat consumed = callback.onApply(v, windowInsets);
                return consumed.toWindowInsets();
            }
        }

        // On API 30 and above the equality check is skipped, so the callback runs on every
        // dispatch and no new pass is requested.
        lastInsets = windowInsets;

        InsetsCompat consumed = callback.onApply(v, windowInsets);
        
        if (Build.VERSION.SDK_INT >= 30) {
            return consumed.toWindowInsets();
        }
        
        // Legacy path for API < 30
        InsetsRequester.requestApplyInsets(v);
        return consumed.toWindowInsets();
    }
}
