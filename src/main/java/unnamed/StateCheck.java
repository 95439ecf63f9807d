/*
 * On each call, reports host.K0 applied to the holder's current e value and the stored mode.
 */
package unnamed;

public final class StateCheck implements mk {
    public final ti1 host;
    public final tq2 holder;
    public final int mode;

    public StateCheck(ti1 host, tq2 holder, int mode) {
        this.host = host;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final boolean a() {
        return this.host.K0((pi1) this.holder.e, this.mode);
    }
}
