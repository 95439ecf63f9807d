/*
 * Keeps the given Bundle reference in a final field without copying it.
 */
package unnamed;

import android.os.Bundle;

/**
 * Holds a Bundle.
 */
public final class SavedBundle {

    public final Bundle bundle;

    public SavedBundle(Bundle b) {
        super();
        this.bundle = b;
    }

}
