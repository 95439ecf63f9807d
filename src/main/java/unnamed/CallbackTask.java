/*
 * Runs a supplier once and reports the outcome to a CallContext, unless a shared AtomicBoolean
 * already marks the work as cancelled. The flag is read only once, before the call, so setting it
 * while the supplier runs does not stop the result from being delivered.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CallbackTask implements Runnable {
    public final AtomicBoolean cancelled;
    public final CallContext callback;
    public final int mode;
    public final Action2 supplier;

    public CallbackTask(AtomicBoolean cancelled, CallContext callback, Action2 supplier, int mode) {
        this.mode = mode;
        this.cancelled = cancelled;
        this.callback = callback;
        this.supplier = supplier;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (!cancelled.get()) {
                    try {
                        // If either supplier.call or callback.onResult throws, the throwable is
                        // caught and passed to onError, so a failure inside onResult also reaches
                        // onError.
                        callback.onResult(supplier.call());
                    } catch (final Throwable e) {
                        callback.onError(e);
                    }
                }
                break;
            default:
                if (!cancelled.get()) {
                    try {
                        callback.onResult(supplier.call());
                    } catch (final Throwable e) {
                        callback.onError(e);
                    }
                }
                break;
        }
    }
}
