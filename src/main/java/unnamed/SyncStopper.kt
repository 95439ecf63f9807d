/*
 * Stops or unregisters syncs; removal tears down the job, running flag and channel.
 */
package unnamed

object SyncStopper {
    suspend fun stop(registry: SyncRegistry, activeSync: ActiveSync) = registry.stop(activeSync)

    suspend fun remove(registry: SyncRegistry, sync: ActiveSync) {
        // An unknown key returns early, so removing twice does nothing.
        val removed = registry.active.remove(sync.key) ?: return
        removed.job.cancel()
        removed.running.set(false)
        removed.channel.close()
    }
}
