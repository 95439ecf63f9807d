/*
 * Shared instance, printed as Dispatchers.IO, that forwards every block to
 * Dispatchers2.DEFAULT.scheduler with true as the second argument. b0 and c0 differ only in the
 * third argument, which is false in b0 and true in c0.
 */
package unnamed;

public final class IoDispatcher extends r60 {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void b0(p60 context, Runnable block) {
        Dispatchers2.DEFAULT.scheduler.dispatch(block, true, false);
    }

    @Override
    public final void c0(p60 context, Runnable block) {
        Dispatchers2.DEFAULT.scheduler.dispatch(block, true, true);
    }

    @Override
    public final r60 e0(int parallelism) {
        Limits.checkParallelism(parallelism);
        // e0 returns this instance when parallelism reaches SchedulerLimits.maxParallelism, and
        // the superclass's result otherwise.
        return parallelism >= SchedulerLimits.maxParallelism ? this : super.e0(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
