/*
 * Creates the view model for a factory type: 0 gives a NoteViewModel and any other value an
 * AccountViewModel, both built on the app, whatever class is requested.
 */
package unnamed;

import app.dori.DoriApp;

public final class ViewModelFactory implements hv3 {
    public final int type;
    public final DoriApp app;

    @Override
    public final ev3 a(Class cls) {
        if (type != 0) {
            return new AccountViewModel(app);
        }
        return new NoteViewModel(app);
    }

    public ViewModelFactory(DoriApp app, int type) {
        this.type = type;
        this.app = app;
    }
}
