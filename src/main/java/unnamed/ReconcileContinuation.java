/*
 * Continuation frame for ReconcileWorker.doWork: on resume it stores the result and re-enters
 * doWork, passing itself so the worker can carry on with this frame.
 */
package unnamed;

import app.dori.reminders.ReconcileWorker;

public final class ReconcileContinuation extends ContinuationBase {
    public Object result;
    public int flags;
    public final ReconcileWorker worker;

    public ReconcileContinuation(ReconcileWorker reconcileWorker, ContinuationBase completion) {
        super(completion);
        this.worker = reconcileWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption.
        this.flags |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
