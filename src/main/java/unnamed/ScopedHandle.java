/*
 * Wraps a z40 so that close, for example at the end of a try-with-resources block, passes it to
 * RequestChecks.cancel with null.
 */
package unnamed;

public final class ScopedHandle implements AutoCloseable, i50 {

    public final z40 resource;

    @Override
    public final void close() {
        RequestChecks.cancel(this.resource, null);
    }

    public ScopedHandle(z40 resource) {
        // Calling getClass() makes a null argument throw NullPointerException here.
        resource.getClass();
        this.resource = resource;
    }

    @Override
    public final z40 p() {
        return this.resource;
    }
}
