/*
 * Binds the record home-screen widget to its updater: e() returns the one RecordWidget instance
 * this receiver owns.
 */
package app.dori;

import unnamed.RecordWidget;
import unnamed.b01;
import unnamed.q01;

/**
 * Receiver for the record home screen widget.
 */
public final class RecordWidgetReceiver extends q01 {

    public final RecordWidget recordUpdater = new RecordWidget(  );

    @Override
    public final b01 e() {
        return this.recordUpdater;
    }
}
