/*
 * Keeps the latest result, a label and the I$0 and L$0 slots for a SessionWorker; proceed sets the
 * sign bit of label and re-enters the worker's c with this object.
 */
package unnamed;

import androidx.glance.session.SessionWorker;

public final class SessionWorkerContinuation extends ContinuationBase {
	public int I$0;
	public Object L$0;
	public Object result;
	public int label;
	public final SessionWorker this$0;

	public SessionWorkerContinuation(SessionWorker worker, ContinuationBase completion) {
		super(completion);
		this.this$0 = worker;
	}

	@Override
	public final Object proceed(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.c(this);
	}
}
