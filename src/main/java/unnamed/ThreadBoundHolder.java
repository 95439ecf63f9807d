/*
 * Hands each thread its own on0, a cl built around that thread, so calls on one thread share one
 * instance that other threads never see.
 */
package unnamed;

public abstract class ThreadBoundHolder {
    public static final ThreadLocal perThread = new ThreadLocal();

    public static on0 current() {
        // Lazily creates one instance per thread and caches it in the thread's slot.
        ThreadLocal tl = (ThreadLocal) perThread;
        on0 info = (on0) tl.get();
        if (info == null) {
            info = new cl(Thread.currentThread());
            tl.set(info);
        }
        return info;
    }
}
