package app.dori.reminders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.BackgroundTask;

public final class ReminderReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The broadcast is kept alive with goAsync() and handled on a background thread.
        PendingResult result = goAsync();
        // Each broadcast gets its own single-thread executor. After onReceive returns, only the
        // task holds the PendingResult and the executor.
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(new BackgroundTask(context, intent, result, executor, 3));
    }
}
