/*
 * Runs as a two-argument block over a PreferenceEditor. invoke asks create for a fresh instance
 * bound to the editor and the given continuation, then runs that instance's invokeSuspend at once.
 * Branch 0 writes primaryToggleKey, branch 1 writes secondaryToggleKey, and any other value writes
 * tertiaryToggleKey.
 */
package unnamed;

/**
 * Suspend block that writes a boolean flag under one of three preference keys, chosen by branch.
 */
public final class SetFlagSuspend extends SuspendingBlock implements BinaryFunction {

    public final boolean flag;
    public Object receiver;

    public final int branch;

    public SetFlagSuspend(boolean flag, Continuation3 completion, int branch) {
        super(2, completion);
        this.branch = branch;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        int branch = this.branch;
        UnitValue unit = UnitValue.INSTANCE;
        PreferenceEditor receiver = (PreferenceEditor) scope;
        Continuation3 next = (Continuation3) cont;
        switch (branch) {
            case 0:
                ((SetFlagSuspend) this.create(next, receiver)).invokeSuspend(unit);
                return unit;
            case 1:
                ((SetFlagSuspend) this.create(next, receiver)).invokeSuspend(unit);
                return unit;
            default:
                ((SetFlagSuspend) this.create(next, receiver)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation3 create(Continuation3 completion, Object receiver) {
        switch (this.branch) {
            case 0:
                SetFlagSuspend next1 = new SetFlagSuspend(flag, completion, 0);
                next1.receiver = receiver;
                return next1;
            case 1:
                SetFlagSuspend next2 = new SetFlagSuspend(flag, completion, 1);
                next2.receiver = receiver;
                return next2;
            default:
                SetFlagSuspend next3 = new SetFlagSuspend(flag, completion, 2);
                next3.receiver = receiver;
                return next3;
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        int branch = this.branch;
        UnitValue unit = UnitValue.INSTANCE;
        boolean flag = this.flag;
        PreferenceEditor scope = (PreferenceEditor) this.receiver;
        switch (branch) {
            case 0:
                // In every branch the incoming result is passed to checkResult before the flag is
                // written.
                ResultChecks.checkResult($result);
                scope.set(CommonUtils.primaryToggleKey, flag);
                return unit;
            case 1:
                ResultChecks.checkResult($result);
                PreferenceKey key2 = CommonUtils.baseToggleKey;
                scope.set(CommonUtils.secondaryToggleKey, flag);
                return unit;
            default:
                ResultChecks.checkResult($result);
                PreferenceKey key3 = CommonUtils.baseToggleKey;
                scope.set(CommonUtils.tertiaryToggleKey, flag);
                return unit;
        }
    }
}
