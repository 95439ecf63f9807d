/*
 * Sends action to receiver, wrapped in a WrappedSinkEvent when mode is 0 and unwrapped for any
 * other mode.
 */
package unnamed

class WrappedCallCoroutine(private val mode: Int, private val receiver: EventSink, private val action: SinkEvent) {
    suspend operator fun invoke() {
        when (mode) {
            0 -> receiver.send(WrappedSinkEvent(action))
            else -> receiver.send(action)
        }
    }
}
