/*
 * Wraps a value and a ThreadLocal as one context element whose key is built from that ThreadLocal.
 * Lookups and removal match only this element's key, and return either this element or the empty
 * context. resetValue installs the stored value on the current thread and returns the value it
 * replaced. A caller can later put that previous value back through setValue.
 */
package unnamed;

public final class ThreadLocalElement implements ContextElement {
    public final Object value;

    public final ThreadLocal threadLocal;

    public final ThreadLocalKey key;

    public ThreadLocalElement(final Object value, final ThreadLocal threadLocal) {
        this.value = value;
        this.threadLocal = threadLocal;
        this.key = new ThreadLocalKey(threadLocal);
    }

    @Override
    public final Object fold(final Function2 operation, Object initial) {
        // A single element folds exactly once, passing initial and this element to operation.
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextHolder minusKey(final ContextKey k) {
        // Removing this element's own key leaves the empty context; any other key returns this
        // element unchanged.
        return this.key.equals(k) ? EmptyContext.INSTANCE : this;
    }

    public final void setValue(final Object value) {
        this.threadLocal.set(value);
    }

    // Returns the thread's current value and installs this element's value in its place.
    public final Object resetValue() {
        final ThreadLocal tl = this.threadLocal;
        final Object oldValue = tl.get();
        tl.set(this.value);
        return oldValue;
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public final ContextHolder plus(final ContextHolder context) {
        return Preferences.plus(this, context);
    }

    @Override
    public final String toString() {
        return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ")";
    }

    @Override
    public final ContextElement get(final ContextKey k) {
        // Any key other than this element's own gives null.
        return this.key.equals(k) ? this : null;
    }

}
