/*
 * Continuation whose context is always wl0.e. Resuming it only stores the result and drops the
 * next reference.
 */
package unnamed;

public final class ResultHolderContinuation implements p50 {
    public ie1 owner;
    public p50 next;
    public Object result;

    @Override
    public final p60 e() {
        return wl0.e;
    }

    @Override
    public final void g(Object result) {
        next = null;
        this.result = result;
    }
}
