/*
 * Caches one store per key behind a single mutex and reads, updates or deletes it. read and
 * collectExecuting get their store through getStore and use it after the lock is released.
 * awaitEnd keeps the lock while it evicts the entry and deletes its file.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps one [Store] per name; every access to the cache goes through [mutex].
 */
object FileCache {
    @JvmField
    val mutex: Mutex = Mutex()

    @JvmField
    val cache: LinkedHashMap<String, Any> = LinkedHashMap()

    /** Returns the cached store for [key], creating and caching it with [factory] if none exists. */
    suspend fun getStore(context: Context, factory: StoreFactory, key: String): Store {
        return mutex.withLock {
            // getOrPut calls factory.create only when the key is missing, so repeated keys share
            // one instance, and the mutex keeps two callers from creating it at once.
            cache.getOrPut(key) { factory.create(context, key) as Store } as Store
        }
    }

    /** Returns the first value emitted by the store for [key]. */
    suspend fun read(context: Context, factory: StoreFactory, key: String): Any? {
        return getStore(context, factory, key).data().first()
    }

    /** Applies [transform] to the store for [key] and returns its result. */
    suspend fun collectExecuting(context: Context, factory: StoreFactory, key: String, transform: StoreTransform): Any? {
        val store = getStore(context, factory, key)
        return store.update(transform)
    }

    /** Removes the cached store and deletes the corresponding file. */
    suspend fun awaitEnd(context: Context, factory: StoreFactory, key: String) {
        mutex.withLock {
            cache.remove(key)
            // A factory kind of 0 takes its path from KeyValueFiles, and any other kind uses
            // StoreFiles.
            val file = when (factory.kind) {
                0 -> KeyValueFiles.fileFor(context, key)
                else -> StoreFiles.fileFor(context, key)
            }
            file.delete()
        }
    }
}
