package app.dori.reminders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ReconcileReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Uses the same unique name and APPEND_OR_REPLACE policy as DoriApp.reconcileReminders, so a
        // broadcast joins that unique work instead of starting a separate one. After a boot or a
        // clock or zone change every alarm is set again (a full run).
        Reminders.Companion.enqueue(context, true);
    }
}
