/*
 * Reads the current window bounds from WindowManager.getCurrentWindowMetrics, which needs API 30
 * or higher. For an activity it returns the raw Rect. For any context it pairs the bounds with the
 * display density. Both static instances are the same stateless object type.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;
import android.view.WindowMetrics;

import java.util.Objects;

public final class WindowBoundsProvider implements ActivityBoundsCalculator, ContextBoundsCalculator {
    public static final WindowBoundsProvider windowMetricsInstance = new WindowBoundsProvider();
    public static final WindowBoundsProvider contextMetricsInstance = new WindowBoundsProvider();

    @Override // ActivityBoundsCalculator
    public Rect getCurrentBounds(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(WindowManager.class);
        WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
        Rect bounds = currentWindowMetrics.getBounds();
        return bounds;
    }

    @Override // ContextBoundsCalculator
    public BoundsWithDensity getWindowBoundsWithDensity(Context context, MetricsStrategy strategy) {
        WindowManager windowManager = (WindowManager) context.getSystemService(WindowManager.class);
        // Density is the scale from dp to pixels. For example, bounds 1080 pixels wide at density
        // 2.625 span about 411 dp.
        float density = context.getResources().getDisplayMetrics().density;
        WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
        // requireNonNull throws NullPointerException if the metrics report null bounds.
        return new BoundsWithDensity(Objects.requireNonNull(currentWindowMetrics.getBounds()), density);
    }
}
