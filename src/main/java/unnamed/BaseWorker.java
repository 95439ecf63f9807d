/*
 * Abstract base for background work. It keeps the context and androidx.work parameters given at
 * construction, a stopped flag, and an atomic stop reason that starts at -256. Subclasses start
 * the work and supply the foreground info.
 */
package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseWorker {
    public final Context context;
    public final WorkerParameters workerParameters;

    public boolean stopped;

    public final AtomicInteger stopReason = new AtomicInteger(-256);

    public BaseWorker(Context context, WorkerParameters workerParameters) {
        this.context = context;
        this.workerParameters = workerParameters;
    }

    public abstract rp startWork();

    public abstract rp getForegroundInfo();
}
