/*
 * Wraps an upstream flow and, on collection, wraps the collector with offset before passing it
 * upstream. Mode 0 uses a ks0 wrapper with a fresh rq2 counter; other modes require the upstream
 * to be another DelegatingFlow and use an ey wrapper. The upstream's suspension marker is passed
 * back unchanged, otherwise unit is returned.
 */
package unnamed;

public final class DelegatingFlow implements nr0 {
    public final int mode;
    public final nr0 upstream;
    public final int offset;

    public DelegatingFlow(nr0 upstream, int offset, int mode) {
        this.mode = mode;
        this.upstream = upstream;
        this.offset = offset;
    }

    @Override
    public final Object b(or0 collector, p50 continuation) {
        Object unit = mr3.a;
        z60 suspended = z60.COROUTINE_SUSPENDED;
        int mode = this.mode;
        int offset = this.offset;
        nr0 upstream = this.upstream;
        switch (mode) {
            case 0:
                // A new counter per collection, so separate collections do not share counts.
                rq2 counter = new rq2();
                Object result = upstream.b(new ks0(counter, offset, collector), continuation);
                return result == suspended ? result : unit;
            default:
                // Casts the upstream, so a mode other than 0 around any other nr0 throws
                // ClassCastException.
                Object result2 = ((DelegatingFlow) upstream).b(new ey(offset, 1, collector), continuation);
                return result2 == suspended ? result2 : unit;
        }
    }
}
