/*
 * Acts as an Executor that runs a submitted action inside the next draw of the activity's decor
 * view. Only one action is held at a time. While no draw listener is registered, execute posts a
 * DispatchRunnable on the next animation frame. Once the listener is registered, execute only
 * requests a redraw. After running an action, onDraw detaches the listener only if the activity's
 * reporter flag is set. With no action pending, it detaches once a 10-second deadline from
 * construction has passed.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import app.dori.MainActivity;

import java.util.concurrent.Executor;

public final class DrawFrameScheduler implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public Runnable pendingAction;
    public boolean drawScheduled;
    public final MainActivity $activity;
    /**
     * The deadline is SystemClock.uptimeMillis() at construction plus 10000 ms.
     */
    public final long deadline;

    public DrawFrameScheduler(MainActivity mainActivity) {
        this.$activity = mainActivity;
        this.deadline = SystemClock.uptimeMillis() + 10000L;
    }

    public final void registerOnDraw(View view) {
        // The drawScheduled flag keeps the listener from being added twice. It is cleared only
        // when detaching is posted.
        if (this.drawScheduled) {
            return;
        }
        this.drawScheduled = true;
        view.getViewTreeObserver().addOnDrawListener(this);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.getClass();
        // A later call overwrites an action that has not yet run.
        this.pendingAction = runnable;
        View decorView = this.$activity.getWindow().getDecorView();
        decorView.getClass();
        if (this.drawScheduled) {
            // invalidate is used on the main thread and postInvalidate elsewhere, because Android
            // requires invalidate to be called from the UI thread.
            if (g81.s(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        decorView.postOnAnimation(new DispatchRunnable(5, this));
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        boolean z;
        Runnable runnable = this.pendingAction;
        if (runnable != null) {
            runnable.run();
            this.pendingAction = null;
            wu0 reporter = (wu0) this.$activity.k.getValue();
            // The reporter flag is read under its lock a. When the flag is false, the listener
            // stays attached for further actions.
            synchronized (reporter.a) {
                z = reporter.b;
            }
            if (!z) {
                return;
            }
            this.drawScheduled = false;
            // Removal is posted through run instead of done here, because Android forbids removing
            // an OnDrawListener from within onDraw.
            this.$activity.getWindow().getDecorView().post(this);
            return;
        }
        if (SystemClock.uptimeMillis() <= this.deadline) {
            return;
        }
        this.drawScheduled = false;
        this.$activity.getWindow().getDecorView().post(this);
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.$activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
