/*
 * Connects a child job to job(): when job() completes it tells the held child that its parent was
 * cancelled, and a child's failure goes back to job().childCancelled. isHandled always reports
 * true.
 */
package unnamed;

public final class ChildJobHandle extends JobNode implements ChildHandle {
    public final ChildJob continuation;

    public ChildJobHandle(ChildJob continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean tryCancel(Throwable th) {
        return job().childCancelled(th);
    }

    @Override
    public final boolean isHandled() {
        return true;
    }

    @Override
    public final void onCompletion(Throwable th) {
        this.continuation.parentCancelled(job());
    }
}
