/*
 * Pairs a Throwable with an int handled flag that the static HANDLED updater can change
 * atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class CaughtFailure {

    /**
     * The field is found by its string name when the class loads, so renaming _handled$volatile
     * makes newUpdater throw.
     */
    public static final AtomicIntegerFieldUpdater HANDLED = AtomicIntegerFieldUpdater.newUpdater(CaughtFailure.class, "_handled$volatile");

    public final Throwable cause;
    private volatile int _handled$volatile;

    public CaughtFailure(Throwable th, boolean z) {
        this.cause = th;
        // The boolean is stored as 1 or 0 because AtomicIntegerFieldUpdater works only on volatile
        // int fields.
        this._handled$volatile = z ? 1 : 0;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }
}
