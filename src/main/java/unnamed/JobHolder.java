/*
 * Base node tied to one job: dispose reports completion back to that job, and toString shows the
 * identity hashes of both. The job field must be set before getJob, dispose, getParent or toString
 * is called.
 */
package unnamed;

public abstract class JobHolder extends AbstractNodeBase implements DisposableRef, JobStateView {
    public ActiveJob job;

    @Override
    public final void dispose() {
        getJob().onNodeCompleted(this);
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final NodeChain getCompletionList() {
        return null;
    }

    public ContextKey getParent() {
        return getJob();
    }

    public final ActiveJob getJob() {
        ActiveJob workJob = this.job;
        // An unset job makes getJob throw instead of returning null.
        if (workJob == null) {
            Checks.throwUninitialized("job");
            throw null;
        }
        return workJob;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + FlowStateKt.identityHash(this) + "[job@" + FlowStateKt.identityHash(getJob()) + ']';
    }

    public abstract boolean handlesCancellation();

    public abstract void onCompletion(Throwable cause);
}
