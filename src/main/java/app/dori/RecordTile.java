/*
 * Quick Settings tile that relabels itself whenever it starts listening. A tap opens MainActivity
 * with the app.dori.RECORD action, which reaches MainActivity through onCreate or onNewIntent.
 */
package app.dori;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

/**
 * Quick Settings tile that opens the app with the record action.
 */
public final class RecordTile extends TileService {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }

    @Override
    public final void onClick() {
        Intent intent = new Intent(this, MainActivity.class).setAction("app.dori.RECORD").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // unlockAndRun defers the start until the device is unlocked.
        unlockAndRun(() -> startActivityAndCollapse(intent));
    }

    @Override
    public final void onStartListening() {
        Tile tile = getQsTile();
        // getQsTile can return null, so the tile is touched only when present; updateTile applies
        // the state and label.
        if (tile != null) {
            tile.setState(Tile.STATE_ACTIVE);
            tile.setLabel(getString(R.string.record_command));
            tile.updateTile();
        }
    }
}
