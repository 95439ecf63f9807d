/*
 * Changes one counter field by one in either direction, and kind chooses which target type is
 * changed. The target must be a gw0 when kind is 0 and an i33 otherwise, or the cast throws
 * ClassCastException.
 */
package unnamed;

public final class CountStepper {
    public final int kind;
    public final Object target;

    public CountStepper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // kind 0 steps the composer's counter, any other kind steps the i33 counter
    public final void increment() {
        int n = this.kind;
        Object object = this.target;
        switch (n) {
            case 0: {
                gw0 composerImpl = (gw0)object;
                ++composerImpl.A;
                return;
            }
        }
        i33 counter = (i33)object;
        ++counter.k;
    }

    /**
     * Uses the same kind dispatch as increment, so one increment followed by one decrement leaves
     * the counter as it was.
     */
    public final void decrement() {
        int n = this.kind;
        Object object = this.target;
        switch (n) {
            case 0: {
                gw0 composerImpl = (gw0)object;
                --composerImpl.A;
                return;
            }
        }
        i33 counter = (i33)object;
        --counter.k;
    }
}
