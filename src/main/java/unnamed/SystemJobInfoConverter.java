/*
 * Captures what later job descriptions need: a ReminderHelper, a component naming
 * SystemJobService, and the useJobService flag. The constructor only stores them.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {
    public static final String TAG = WorkLogger.tagWithPrefix("SystemJobInfoConverter");

    public final ReminderHelper workManager;
    public final ComponentName componentName;
    public final boolean useJobService;

    public SystemJobInfoConverter(Context context, ReminderHelper reminderHelper, boolean useJobService) {
        this.workManager = reminderHelper;
        // The ComponentName takes only the package name from the context, so the application
        // context is enough here.
        Context applicationContext = context.getApplicationContext();
        ComponentName componentName = new ComponentName(applicationContext, SystemJobService.class);
        this.componentName = componentName;
        this.useJobService = useJobService;
    }
}
