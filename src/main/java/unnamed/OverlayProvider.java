/*
 * Reports whether overlays apply and creates an overlay handle for a view.
 */
package unnamed;

import android.view.View;

public interface OverlayProvider {
    boolean isEnabled();
    OverlayHandle createOverlay(View targetView, LayoutDensity host);
}
