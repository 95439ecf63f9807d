/*
 * Runs the view model's undo task on the shared IO dispatcher and updates UI state holders from
 * its Boolean result. UndoCoroutine clears matching undo, key and index state and posts a message.
 * HistoryUndoCoroutine clears the undo state or marks the summary unavailable, and always resets
 * loading. In both, cancellation is rethrown and any other exception becomes an error string.
 */
package unnamed

import android.content.res.Resources
import app.dori.R
import java.util.concurrent.CancellationException

internal class UndoCoroutine(
    private val viewModel: CalendarEventViewModel,
    private val command: Command,
    private val resources: Resources,
    private val ds: ReceiptSummary,
    private val undoState: MutableValue,
    private val keyState: MutableValue,
    private val indexState: MutableValue,
    private val messageState: MutableValue,
) {
    suspend fun undo(): Unit {
        try {
            val undone = CoroutineBuilders.withDispatcher(IoDispatcher.shared, ViewModelTask(viewModel, command, null, 4)) as Boolean
            if (undone) {
                // The pending undo is cleared only when its command has the same CommandKeys key,
                // so a pending undo for another command survives.
                val key = (undoState.value as RulePair?)?.first as Command?
                if ((key?.let { CommandKeys.keyOf(it) }) == CommandKeys.keyOf(command)) {
                    undoState.value = null
                }
                // Both the id and the position must match before key and index are cleared
                // together.
                if ((keyState.value as String?) == command.id) {
                    val index = indexState.value as Int?
                    if (index != null && index == command.position) {
                        keyState.value = null
                        indexState.value = null
                    }
                }
                messageState.value = resources.getString(R.string.undone)
                // Returning here skips the unavailable branch below.
                return
            }
            val pending = (undoState.value as RulePair?)?.first as Command?
            if ((pending?.let { CommandKeys.keyOf(it) }) == CommandKeys.keyOf(command)) {
                // When the undo did not happen, this command's pending undo is replaced with one
                // whose summary carries the unavailable message.
                undoState.value = RulePair(command, ReceiptSummary.withMessage(ds, resources.getString(R.string.undo_unavailable)))
            }
        } catch (cause: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into the generic failure
            // message.
            throw cause
        } catch (_: Exception) {
            messageState.value = resources.getString(R.string.failure_generic)
        }
    }
}

internal class HistoryUndoCoroutine(
    private val viewModel: CalendarEventViewModel,
    private val command: Command,
    private val ds: ReceiptSummary,
    private val resources: Resources,
    private val undoState: MutableValue,
    private val summaryState: MutableValue,
    private val errorState: MutableValue,
    private val loadingState: MutableValue,
) {
    suspend fun undo(): Unit {
        try {
            try {
                val undone = CoroutineBuilders.withDispatcher(IoDispatcher.shared, ViewModelTask(viewModel, command, null, 4)) as Boolean
                if (undone) {
                    // Unlike UndoCoroutine, the undo state is cleared without checking which
                    // command it holds.
                    undoState.value = null
                } else {
                    summaryState.value = ReceiptSummary.withMessage(ds, resources.getString(R.string.undo_unavailable))
                }
            } catch (cause: CancellationException) {
                throw cause
            } catch (_: Exception) {
                errorState.value = resources.getString(R.string.history_load_failed)
            }
        } finally {
            // This runs on success, failure and cancellation, so loading is reset to false on
            // every exit.
            loadingState.value = false
        }
    }
}
