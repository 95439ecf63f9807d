/*
 * Applies shared attribute settings by passing the window's attributes object to
 * WindowAttributesHelper.
 */
package unnamed;

import android.view.Window;

public class ScreenWindowConfigurator extends WindowConfigurator {
    @Override
    public void applyWindowAttributes(Window window) {
        WindowAttributesHelper.applyAttributes(window.getAttributes());
    }
}
