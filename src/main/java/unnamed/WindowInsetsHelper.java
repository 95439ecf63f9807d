/*
 * Installs or clears a view's window-insets listener, wrapping a non-null callback in a
 * WindowInsetsApplier and using view tags as storage. Below API 30 the applier is also kept under
 * its own tag. A view marked with the compat dispatch tag gets no listener at all.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import app.dori.R;

public abstract class WindowInsetsHelper {

	public static void setWindowInsetsListener(final View v, final WindowInsetsCallback insetsListener) {
		final WindowInsetsApplier applier = insetsListener != null ? new WindowInsetsApplier(v, insetsListener) : null;
		if (Build.VERSION.SDK_INT < 30) {
			v.setTag(R.id.tag_on_apply_window_listener, applier);
		}

		// Skip when insets dispatch is handled through the compat tag
		if (v.getTag(R.id.tag_compat_insets_dispatch) != null) {
			return;
		}

		if (applier != null) {
			v.setOnApplyWindowInsetsListener(applier);
		}
		else {
			// Fall back to the listener stored under the animation callback tag.
			v.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) v.getTag(R.id.tag_window_insets_animation_callback)
			);
		}
	}

	/**
	 * Forwards the insets to whatever listener is stored under the animation callback tag, and
	 * does nothing when none is stored.
	 */
	public static void dispatchApplyWindowInsets(WindowInsets windowInsets, View v) {
		var listener = (View.OnApplyWindowInsetsListener) v.getTag(R.id.tag_window_insets_animation_callback);

		if (listener != null) listener.onApplyWindowInsets(v, windowInsets);
	}
}
