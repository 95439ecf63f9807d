/*
 * A no-argument action whose behavior depends on mode. Modes 0 and 1 both return the database held
 * by the DoriApp application object. Any other mode opens the system screen for granting
 * exact-alarm scheduling on API level 31 and above, and does nothing below that.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.dori.DoriApp;

public final class AppActions implements qx0 {
    public final int mode;
    public final Context context;

    public AppActions(final Context context, final int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object a() {
        final int mode = this.mode;
        final Context context = this.context;
        switch (mode) {
            case 0: {
                final Context application = context.getApplicationContext();
                // getClass() throws NullPointerException when there is no application context, and
                // the cast requires it to be a DoriApp.
                application.getClass();
                return ((DoriApp) application).getDatabase();
            }
            case 1: {
                final Context application2 = context.getApplicationContext();
                application2.getClass();
                return ((DoriApp) application2).getDatabase();
            }
            default: {
                if (Build.VERSION.SDK_INT >= 31) {
                    final String action = "android.settings.REQUEST_SCHEDULE_EXACT_ALARM";
                    // The package: URI points the settings screen at this app's own entry.
                    final Uri data = Uri.parse("package:" + context.getPackageName());
                    final Intent intent = new Intent(action, data);
                    context.startActivity(intent);
                    // Both branches return mr3.a, so the result is the same whether or not the
                    // screen was opened.
                    return mr3.a;
                } else {
                    final mr3 instance = mr3.a;
                    return instance;
                }
            }
        }
    }
}
