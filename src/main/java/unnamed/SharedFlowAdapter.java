/*
 * Presents a SourceStream as a shared stream. Current values come from the delegate's snapshot,
 * collecting subscribes the collector to the delegate, and buffering wraps this adapter through
 * StreamOps.
 */
package unnamed;

import java.util.List;

public final class SharedFlowAdapter implements SharedStream, Stream, FusibleStream {
    public final SourceStream delegate;

    public SharedFlowAdapter(SourceStream delegate) {
        this.delegate = delegate;
    }

    @Override
    public final List getValues() {
        return this.delegate.snapshot();
    }

    @Override
    public final Object collect(StreamCollector collector, ContinuationHandle continuation) {
        this.delegate.subscribe(collector, continuation);
        // Once subscribe returns, collect hands back the suspension marker and never a value of
        // its own.
        return SuspendMarker.COROUTINE_SUSPENDED;
    }

    @Override
    public final Stream buffer(ExecutionContext context, int capacity, OverflowPolicy overflowPolicy) {
        return StreamOps.bufferStream(this, context, capacity, overflowPolicy);
    }
}
