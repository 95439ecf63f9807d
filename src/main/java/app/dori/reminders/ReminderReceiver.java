package app.dori.reminders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dori.database.LibraryHost;

public final class ReminderReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The broadcast is kept alive with goAsync() and handled on a background thread.
        PendingResult result = goAsync();
        // Each broadcast gets its own single-thread executor. After onReceive returns, only the
        // task holds the PendingResult and the executor.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                try {
                    new Reminders(context, ((LibraryHost) context.getApplicationContext()).getDatabase()).show(intent);
                } catch (RuntimeException ignored) {
                    // The reconcile work enqueued below retries.
                } finally {
                    // Enqueued even when showing fails, so the outbox is drained and the next alarm set.
                    Reminders.Companion.enqueue(context);
                }
            } finally {
                result.finish();
                executor.shutdown();
            }
        });
    }
}
