/*
 * Routes each value emitted into a flow to a handler chosen by the integer kind, casting delegate
 * to the type that branch expects; a delegate of another type makes emit throw ClassCastException.
 * The secondary constructor fixes kind at 2. Branch 6 stores the value and then throws, which ends
 * collection after one value.
 */
package unnamed

import android.os.Build
import android.view.View
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class FlowHandler(
  val kind: Int,
  val delegate: Any?,
) : FlowCollector<Any?> {

  constructor(delegate: ValueConsumer) : this(2, delegate)

  suspend fun hideEmojiController(v: OutgoingMessage): Any? {
    // SendFailedException is swallowed, so one lost message does not end the collecting flow.
    try {
      (delegate as ChannelOwner).channel.send(v)
    } catch (e: SendFailedException) {
      // A failed send is ignored.
    }
    return Unit
  }

  suspend fun handleEvent(v: InteractionEvent): Any? {
    ((delegate as HandlerPair).secondary as EventTracker).track(v)
    (delegate.primary as EventDispatcher).dispatch(v)
    return Unit
  }

  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        // Below SDK 34 the emission is ignored, and the value itself is never read in this branch.
        if (Build.VERSION.SDK_INT >= 34) {
          val host = delegate as ImeHost
          host.inputMethodManager().startStylusHandwriting(host.view as View)
        }
      }
      1 -> handleEvent(value as InteractionEvent)
      2 -> (delegate as ValueConsumer).consume(value)
      3 -> {
        val state = delegate as PagingCollectorState
        val loader = state.loader as PageLoader
        if (loader.source.invalid) {
          throw CancellationException("PagingSource is invalid")
        }
        // The flag is only read, not cleared, so every emission triggers a refresh while it stays
        // true.
        if ((state.pendingRefresh as AtomicBoolean).get()) {
            loader.refresh()
        }
      }
      4 -> {
        val store = delegate as StateStore
        if (store.currentState.current() !is TerminalState) {
          StateStore.readState(store, true)
        }
      }
      // Null is replaced by Markers.NULL, so target never receives a Kotlin null.
      5 -> (delegate as ValueRelay).target.emitValue(value ?: Markers.NULL)
      6 -> {
        @Suppress("UNCHECKED_CAST")
        (delegate as Ref.ObjectRef<Any?>).element = value
        throw CollectionAbortedException(this)
      }
      7 -> {
        (delegate as ValueHolder).state.value = value as Entry
      }
      8 -> {
        val floatValue = (value as Number).toFloat()
        (delegate as ProgressController).indicator.setProgress(floatValue)
      }
      9 -> {
        hideEmojiController(value as OutgoingMessage)
      }
      10 -> {
        (delegate as UnitSink).accept(value as Unit)
      }
      11 -> {
        val update = value as Update
        (delegate as UpdateTarget).submit(update.payload)
      }
      else -> {
        (value as Number).toInt()
        (delegate as ActionHandler).perform(27)
      }
    }
  }
}
