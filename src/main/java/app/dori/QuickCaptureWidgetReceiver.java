/*
 * Wires the quick-capture home-screen widget to its updater; e() always returns the single
 * QuickCaptureWidget created with this receiver.
 */
package app.dori;

import unnamed.b01;
import unnamed.q01;
import unnamed.QuickCaptureWidget;

/**
 * Receiver for the quick-capture home screen widget.
 */
public final class QuickCaptureWidgetReceiver extends q01 {
    public final QuickCaptureWidget quickCaptureUpdater = new QuickCaptureWidget (  );


    @Override
    public final b01 e() {
        return this.quickCaptureUpdater;
    }
}
