/*
 * Holds a pending continuation and, when handed an exception, resumes it with a failure result
 * built by ResultKt.createFailure. reset drops both the continuation and the onCancel callback.
 */
package unnamed;

/**
 * A handler that resumes an awaiting continuation with a failure.
 */
public final class ContinuationHandler extends CompletionHandlerBase {

    public ContinuationHandler() {
    }

    /**
     * Clears the references held by this handler.
     */
    @Override
    public final void reset() {
        this.onCancel = null;
        this.continuation = null;
    }

    /**
     * Resumes the continuation, if any, with the given exception as a failure.
     */
    @Override
    public final void resumeWithException(Throwable exception) {
        // The field is read once, so the null check and the resume use the same reference. After
        // reset, this method does nothing.
        PendingContinuation continuation = this.continuation;
        if (continuation != null) {
            continuation.resumeWith(ResultKt.createFailure(exception));
        }
    }

    public PendingContinuation continuation;

    public Function1 onCancel;
}
