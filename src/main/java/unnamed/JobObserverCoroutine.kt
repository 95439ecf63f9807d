/*
 * Drives a retrying observer for the owner. supervise waits on the owner's pending future until it
 * yields a RetryState, then runs observe inside collectStates. Both share one StateHolder2, and
 * the state that ended collection decides whether fail or stop is called.
 */
package unnamed

import java.util.concurrent.CancellationException

internal class JobObserverCoroutine(
    private val owner: JobObserver,
) {
    suspend fun observe(collector: Continuation2, holder: StateHolder2) {
        while (true) {
            val value = holder.value
            // FailedState and EmptyState end the loop and stay in the holder, where supervise
            // reads them afterwards.
            if (value is FailedState || value is EmptyState) {
                break
            }
            if (value is LoadedState) {
                collector.emit(value)
            }
            val future = owner.pendingWait
            // With no pending future the holder becomes null, which is neither emitted nor
            // terminal, so the loop reads the owner's future again.
            holder.value = if (future != null) Suspension.await(future) else null
        }
    }

    suspend fun supervise(scope: WorkScope) {
        while (ObserverHelpers.isJobActive(scope)) {
            val holder = StateHolder2()
            val future = owner.pendingWait
            holder.value = if (future != null) Suspension.await(future) else null
            val state = holder.value
            if (state !is RetryState) {
                continue
            }
            owner.retry(state)
            try {
                // Collect until the observed state settles, then report how it ended
                owner.collectStates { collector -> observe(collector, holder) }
                when (val result = holder.value) {
                    is FailedState -> owner.fail(result)
                    is EmptyState -> owner.stop()
                }
            } catch (_: CancellationException) {
                // Cancellation is not rethrown; it is reported as stop, and the while condition
                // decides whether to keep supervising.
                owner.stop()
            }
        }
    }
}
