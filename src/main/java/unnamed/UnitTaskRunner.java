/*
 * Adapts a ScheduledTask to a no-argument Action whose invoke runs the task and returns
 * UnitValue.INSTANCE.
 */
package unnamed;

public final class UnitTaskRunner implements Action {
    public final int kind;
    public final ScheduledTask target;

    public UnitTaskRunner(ScheduledTask target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        ScheduledTask task = this.target;
        // Case 0 and the default branch do the same work, so kind has no effect on what invoke
        // does.
        switch (i) {
            case 0:
                task.execute();
                return unitValue;
            default:
                task.execute();
                return unitValue;
        }
    }
}
