/*
 * Wraps an action so that invoking it first sets a shared flag to false and then runs the action,
 * returning the unit value.
 */
package unnamed;

public final class ResetAndInvokeAction implements Action {
    public final int kind;
    public final Action action;
    public final MutableValue flag;

    public ResetAndInvokeAction(Action action, MutableValue flag, int kind) {
        this.kind = kind;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        MutableValue flag = this.flag;
        Action action = this.action;
        // Both branches are identical, so every kind value behaves the same. The flag is cleared
        // before the action runs, so the action observes false.
        switch (i) {
            case 0:
                flag.setValue(Boolean.FALSE);
                action.invoke();
                return unitValue;
            default:
                flag.setValue(Boolean.FALSE);
                action.invoke();
                return unitValue;
        }
    }
}
