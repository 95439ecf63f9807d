/*
 * Forwards failures downstream. onError wraps the throwable with ResultChecks.createFailure and
 * passes it to bq.g, unless clear has already dropped the references.
 */
package unnamed;

public final class ErrorForwardingSubscriber extends FailureListener {
    public bq downstream;
    public Continuation2 upstream;

    @Override // unnamed.FailureListener
    public final void clear() {
        this.upstream = null;
        this.downstream = null;
    }

    @Override // unnamed.FailureListener
    public final void onError(Throwable th) {
        bq downstream = this.downstream;
        if (downstream != null) {
            downstream.g(ResultChecks.createFailure(th));
        }
    }
}
