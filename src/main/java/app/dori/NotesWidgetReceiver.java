/*
 * Connects the notes home-screen widget to its updater: e() always returns the one NotesWidget
 * this receiver creates.
 */
package app.dori;

import unnamed.b01;
import unnamed.NotesWidget;
import unnamed.q01;

/** Receiver for the notes home screen widget. */
public final class NotesWidgetReceiver extends q01 {

    public final NotesWidget notesUpdater = new NotesWidget (  );

    @Override
    public final b01 e() {
        return this.notesUpdater;
    }
}
