/*
 * Forwards each event to every child sink in array order.
 */
package unnamed;

public final class CompositeSink implements EventSink {

    public final EventSink[] children;

    public CompositeSink(EventSink[] children) {
        this.children = children;
    }

    @Override
    public final void accept(SinkEvent event) {
        // An empty array makes this a no-op, and an exception from one child stops delivery to the
        // children after it.
        for (EventSink child : this.children) {
            child.accept(event);
        }
    }
}
