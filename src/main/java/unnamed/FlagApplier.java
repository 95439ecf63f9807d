/*
 * Applied to a PropertyReceiver, this function always sets the receiver's flag to enabled. For any
 * mode other than 0 it also sets the kind to 4, and it returns Unit.
 */
package unnamed;

public final class FlagApplier implements Function1 {
    public final int mode;
    public final boolean enabled;

    public FlagApplier(int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        boolean enabled = this.enabled;
        PropertyReceiver receiver = (PropertyReceiver) obj;
        // Every nonzero mode, not only 1, takes the default branch.
        switch (mode) {
            case 0:
                PropertySetters.setFlag(receiver, enabled);
                return unit;
            default:
                PropertySetters.setFlag(receiver, enabled);
                PropertySetters.setKind(receiver, 4);
                return unit;
        }
    }
}
