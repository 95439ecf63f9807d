package unnamed

import android.os.Build
import android.view.textclassifier.TextClassifier

/**
 * Suspend body shared by two tasks: suggesting a text selection ([suggest]) and
 * applying a release velocity along an editor session's direction ([adjust]).
 * [owner] and [input] hold the session and the value each task works on.
 */
internal class SelectionCoroutine(
    private val offset: Long,
    private val owner: Any,
    private val input: Any,
) {
    suspend fun suggest(classifier: TextClassifier): SelectionRange {
        // Owner must be a TextSelectionSession and input a CharSequence, or the cast throws.
        val session = owner as TextSelectionSession
        val sequence = input as CharSequence
        TextSelectionRequests.prepare()
        val request = TextSelectionRequests.newRequest(sequence, SelectionRange.startOf(offset), SelectionRange.endOf(offset))
            .setDefaultLocales(session.locales())
        // The request extras are only applied on API 31 and above.
        if (Build.VERSION.SDK_INT >= 31) {
            SelectionHelpers.applyExtras(request)
        }
        val suggestion = classifier.suggestSelection(request.build())
        val range = UtilityHelpers.packTextRange(suggestion.selectionStartIndex, suggestion.selectionEndIndex)
        // Below API 31, or when no classification comes back, the session computes its own state.
        // Otherwise the classification from the suggestion is reused.
        if (Build.VERSION.SDK_INT < 31 || suggestion.textClassification == null) {
            session.updateSelection(sequence, range, classifier)
        } else {
            val classification = suggestion.textClassification!!
            val selection = session.buildState(sequence, range, classification)
            val lock = session.stateLock
            // The state is published under stateLock. The unlock sits in finally, so a throwing
            // assignment cannot leave the lock held.
            lock.lock()
            try {
                session.stateFlow.value = selection
            } finally {
                lock.unlock(null)
            }
        }
        return SelectionRange(range)
    }

    suspend fun adjust(scope: EditorScope) {
        val session = owner as EditorSession
        val result = input as LongHolder
        val sessionScope = EditorSessionScope(session, scope)
        val start = result.value
        // The offset packs both axes, and only the component along the session's direction is
        // flung.
        val amount = session.scale(if (session.direction == Direction.Horizontal) OffsetOf.x(offset) else OffsetOf.y(offset))
        val consumed = session.scale(session.flingHandler.perform(sessionScope, amount).toFloat())
        // The last argument marks the component that keeps its previous value
        result.value = if (session.direction == Direction.Horizontal) OffsetOf.copy(start, consumed, 0.0f, 2) else OffsetOf.copy(start, 0.0f, consumed, 1)
    }
}
