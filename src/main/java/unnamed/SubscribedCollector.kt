/*
 * apply passes straight to upstream. collect runs transform against a ScopedCollector over
 * upstream and releases it even if transform throws, then recurses into upstream when upstream is
 * also a SubscribedCollector.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class SubscribedCollector(@JvmField val upstream: Transformer, @JvmField val transform: SubscriptionAction) : Transformer {
    override suspend fun apply(o: Any?) = upstream.apply(o)

    suspend fun collect() {
        val collector = ScopedCollector(upstream, coroutineContext)
        try {
            transform(collector)
        } finally {
            collector.release()
        }
        (upstream as? SubscribedCollector)?.collect()
    }
}
