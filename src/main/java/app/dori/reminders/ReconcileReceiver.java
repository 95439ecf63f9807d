package app.dori.reminders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.QueuedWorkRequest;
import unnamed.UniqueWorkPolicy;
import unnamed.WorkRequestBuilder;
import unnamed.WorkScheduler;

public final class ReconcileReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Uses the same unique name and APPEND_OR_REPLACE policy as DoriApp.scheduleWorkers, so a
        // broadcast joins that unique work instead of starting a separate one.
        QueuedWorkRequest request = (QueuedWorkRequest) new WorkRequestBuilder(ReconcileWorker.class, 0).build();
        WorkScheduler.getInstance(context).enqueueUnique("dori-reminders", UniqueWorkPolicy.APPEND_OR_REPLACE, request);
    }
}
