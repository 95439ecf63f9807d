/*
 * Applies a suspend transform to a shared value while holding mutex, and refuses once the
 * initializer flag is set; a changed result goes to holder.process before it replaces
 * store.element.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex

class StateInitializer(
  val mutex: Mutex,
  val initializer: Ref.BooleanRef,
  val store: Ref.ObjectRef<Any?>,
  val holder: StateStore,
) {
  suspend fun updateData(transform: suspend (Any?) -> Any?): Any? {
    mutex.lock(null)
    try {
      if (initializer.element) {
          throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
      }
      val value = transform(store.element)
      // An equal result skips process and keeps the existing instance.
      return if (value == store.element) {
        store.element
      } else {
        holder.process(value, false)
        store.element = value
        store.element
      }
    } finally {
      mutex.unlock(null)
    }
  }
}
