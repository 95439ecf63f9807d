/*
 * Forwards each emitted value tagged with index. Kind 0 sends an Attempt to an UpdateQueue and
 * then calls yieldTurn; any other kind emits an IndexedAttempt to a downstream Caller.
 */
package unnamed

class RetryingCaller(val index: Int, val kind: Int, val delegate: Any?) : Caller {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val queue = delegate as UpdateQueue
                queue.send(Attempt(index, value))
                yieldTurn()
            }
            else -> {
                val downstream = delegate as Caller
                // The value must be a FlowItem here, or the cast throws ClassCastException.
                downstream.emit(IndexedAttempt(index, value as FlowItem))
            }
        }
    }
}
