/*
 * Pairs a bounds source with a suspended coroutine continuation. Only toString has logic: it
 * prints the coroutine name, the bounds and the continuation.
 */
package unnamed;

public final class Request {
    public final BoundsSource currentBounds;
    public final Continuation continuation;

    public Request(BoundsSource boundsSource, Continuation continuation) {
        this.currentBounds = boundsSource;
        this.continuation = continuation;
    }

    @Override
    public final String toString() {
        String str;
        Continuation continuation = this.continuation;
        // A name is printed only when the continuation's context carries a CoroutineName. For
        // example, hash 0x1a2b with name scroll gives Request@1a2b[scroll](currentBounds()=...,
        // continuation=...).
        CoroutineName coroutineName = (CoroutineName) continuation.context.get(CoroutineName.KEY);
        if (coroutineName != null) {
            str = coroutineName.name;
        } else {
            str = null;
        }
        int hashCode = hashCode();
        Equality.checkRadix(16);
        String num = Integer.toString(hashCode, 16);
        num.getClass();
        // currentBounds.get() runs on every toString call, so the text shows the bounds at print
        // time, not at construction.
        return "Request@" + num + (str != null ? HashCombiner.concat("[", str, "](") : "(") + "currentBounds()=" + this.currentBounds.get() + ", continuation=" + continuation + ")";
    }
}
