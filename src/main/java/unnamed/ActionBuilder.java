/*
 * Builds a notification action from an icon resource id, a title and a PendingIntent. The
 * constructor wraps a non-zero id in an IconCompat and resolves that icon's type. It records
 * iconResId only when the type is 2. The title is stored after passing through
 * NotificationBuilder.limitLength, and extras starts as an empty Bundle.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;

public final class ActionBuilder {
    public boolean showsUserInterface;
    public IconCompat icon;
    public int iconResId;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final boolean allowGeneratedReplies;

    public ActionBuilder(int i, CharSequence charSequence, PendingIntent pendingIntent) {
        IconCompat iconCompat;
        // An id of 0 means no icon, so icon stays null and iconResId keeps its default of 0.
        if (i == 0) {
            iconCompat = null;
        } else {
            iconCompat = IconCompat.a(i);
        }
        Bundle bundle = new Bundle();
        this.showsUserInterface = true;
        this.icon = iconCompat;
        if (iconCompat != null) {
            int type = iconCompat.a;
            if (type == -1) {
                // The icon type is unknown, so it is read from the wrapped platform icon.
                Object platformIcon = iconCompat.b;
                // From API 28 the type comes from IconApi28.getType. Below that, getType is called
                // by reflection.
                if (Build.VERSION.SDK_INT >= 28) {
                    type = IconApi28.getType(platformIcon);
                } else {
                    // Each reflection failure is logged and leaves type at -1, so iconResId is not
                    // set.
                    try {
                        type = (Integer) platformIcon.getClass().getMethod("getType", null).invoke(platformIcon, null);
                    } catch (IllegalAccessException e) {
                        Log.e("IconCompat", "Unable to get icon type " + platformIcon, e);
                        type = -1;
                    } catch (InvocationTargetException e) {
                        Log.e("IconCompat", "Unable to get icon type " + platformIcon, e);
                        type = -1;
                    } catch (NoSuchMethodException e) {
                        Log.e("IconCompat", "Unable to get icon type " + platformIcon, e);
                        type = -1;
                    }
                }
            }
            // Only type 2 copies the icon's resource id. Every other type, including an unresolved
            // -1, leaves iconResId at 0.
            if (type == 2) {
                this.iconResId = iconCompat.b();
            }
        }
        this.title = NotificationBuilder.limitLength(charSequence);
        this.actionIntent = pendingIntent;
        this.extras = bundle;
        this.allowGeneratedReplies = true;
        this.showsUserInterface = true;
    }
}
