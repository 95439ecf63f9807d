/*
 * Abstract base that holds a Context and WorkerParameters for subclasses, which must implement a
 * and b, each returning a cr.
 */
package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class to1 {
    public boolean d;
    /**
     * Starts at -256; an AtomicInteger so threads can read and update it without locking.
     */
    public final AtomicInteger c_2 = new AtomicInteger(-256);
    public final Context a;
    public final WorkerParameters b;

    public to1(Context a, WorkerParameters b) {
        this.a = a;
        this.b = b;
    }

    public abstract cr a();

    public abstract cr b();
}
