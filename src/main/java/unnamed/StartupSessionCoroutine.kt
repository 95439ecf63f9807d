/*
 * Makes sure a session is running for one widget in a SessionStore and then hands the store, the
 * session and a flag to block. It checks isRunning under the widget's unique key and starts a
 * WidgetSession if none is running. It then reads the session back from store.sessions under the
 * same key and calls block with whether the session was already running. The store arrives as the
 * receiver argument through create and is kept in the store field across suspensions. label 1
 * resumes after the check, 2 after the start and 3 after block.
 */
package unnamed

import android.content.Context
import android.os.Bundle

class StartupSessionCoroutine(
    val appContext: Context,
    val widgetId: WidgetId,
    val widget: WidgetUi,
    val options: Bundle?,
    val block: QuadFunction,
    continuation: CoroutineContinuation?
) : SuspendBlock(2, continuation), PairFunction {
    var running = false
    var label = 0
    /**
     * Holds the receiver passed to create. It is cleared just before block runs, once the store is
     * no longer needed for resuming.
     */
    var store: Any? = null

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o1 as CoroutineContinuation?, o) as StartupSessionCoroutine).invokeSuspend(Unit)
    }

    override fun create(z: CoroutineContinuation?, k: Any?): CoroutineContinuation {
        val options = this.options
        val block = this.block
        val coroutine = StartupSessionCoroutine(appContext, widgetId, widget, options, block, z)
        coroutine.store = k
        return coroutine
    }

    override fun invokeSuspend(o: Any?): Any? {
        var result = o
        val label = this.label
        val widgetId = this.widgetId
        val context = this.appContext
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val running: Boolean
        val store: SessionStore
        // Resuming after start skips the running check and goes straight to the session lookup.
        if (label == 2) {
            running = this.running
            store = this.store as SessionStore
            Results.throwOnFailure(result)
        } else {
            when (label) {
                0 -> {
                    Results.throwOnFailure(result)
                    store = this.store as SessionStore
                    val key = WidgetKeys.uniqueName(widgetId.value)
                    this.store = store
                    this.label = 1
                    val checked = store.isRunning(context, key, this)
                    if (checked === suspended) {
                        return suspended
                    }
                    result = checked
                }
                1 -> {
                    store = this.store as SessionStore
                    Results.throwOnFailure(result)
                }
                3 -> {
                    Results.throwOnFailure(result)
                    return result
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            running = result as Boolean
            // Start a session for this widget if none is running yet
            if (!running) {
                // The options bundle is passed to the new session as is, including when it is
                // null.
                val session = WidgetSession(widget, widgetId, this.options)
                this.store = store
                this.running = running
                this.label = 2
                if (store.start(context, session, this) === suspended) {
                    return suspended
                }
            }
        }
        val key = WidgetKeys.uniqueName(widgetId.value)
        // Looked up with the same key as isRunning. The cast fails if start did not register a
        // session under that key.
        val session = store.sessions.get(key) as WidgetSession
        // False when the session was only just started here, and true when one was already
        // running.
        val wasRunning: Boolean = running
        this.store = null
        this.label = 3
        val value = block.invoke(store, session, wasRunning, this)
        if (value !== suspended) {
            return value
        }
        return suspended
    }
}
