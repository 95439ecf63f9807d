/*
 * Suspends the caller until a frame arrives and passes onFrame to one of three frame sources,
 * chosen by the constructor used. Kind 0 uses a Choreographer with a FrameHub. Kind 1 schedules
 * requests on a FrameRequestQueue driven by an Action. Kind 2 waits on a PauseGate, then delegates
 * to another ContextElement. The kind field tells intercept how to cast source and state, so it
 * must match the constructor that set them.
 */
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class FrameAwaiter : ContextElement {
    val kind: Int
    val source: Any
    val state: Any

    constructor(cancellation: Choreographer, callback: FrameHub) {
        kind = 0
        this.source = cancellation
        this.state = callback
    }
    constructor(clock: ContextElement) {
        kind = 2
        this.source = clock
        this.state = PauseGate()
    }
    constructor(callback: Action) {
        kind = 1
        this.source = callback
        this.state = FrameRequestQueue(0)
    }

    override suspend fun <R> intercept(onFrame: (Long) -> R): R {
        return (when (kind) {
            0 -> {
                val hub = state as FrameHub
                suspendCancellableCoroutine { cont ->
                    val callback = FrameCallback(cont, this, onFrame)
                    // When the hub owns this Choreographer, callbacks collect in its pending list
                    // and only one hub callback is posted; the scheduled flag stops a second post
                    // while one is outstanding.
                    if (hub.choreographer == source as Choreographer) {
                        // Same choreographer as the hub: queue with its pending callbacks
                        synchronized(hub.lock) {
                            hub.pending.add(callback)
                            if (!hub.scheduled) {
                                hub.scheduled = true
                                hub.choreographer.postFrameCallback(hub.frameCallback)
                            }
                        }
                        // Registered after the callback is queued, so cancellation always finds it
                        // in the hub.
                        cont.invokeOnCancellation(Cancel(1, hub, callback))
                    } else {
                        (source as Choreographer).postFrameCallback(callback)
                        cont.invokeOnCancellation(Cancel(2, this, callback))
                    }
                }
            }
            1 -> suspendCancellableCoroutine { cont ->
                val requests = state as FrameRequestQueue
                val request = NoteRequest()
                request.continuation = cont
                request.onFrame = onFrame
                val handle = requests.schedule(request, source as Action)
                // The handle returned by schedule is kept so cancellation can dispose of the
                // queued request.
                cont.invokeOnCancellation(HandleDisposer(2, handle))
            }
            else -> {
                // Wait until the gate is open before asking the wrapped clock for a frame
                val gate = state as PauseGate
                // Fast path: an already open gate skips suspending entirely.
                val open = synchronized(gate.lock) { gate.isOpen }
                if (!open) {
                    suspendCancellableCoroutine<Unit> { cont ->
                        val openNow = synchronized(gate.lock) {
                            if (gate.isOpen) true else { gate.awaiters.add(cont); false }
                        }
                        if (openNow) cont.resume(Unit)
                        else cont.invokeOnCancellation(Cancel(6, gate, cont))
                    }
                }
                (source as ContextElement).intercept(onFrame)
            }
        })
    }
}
