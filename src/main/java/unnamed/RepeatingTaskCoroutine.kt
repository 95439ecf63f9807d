/*
 * Runs one of four item tasks, chosen by caseIndex. Each task is passed to cb1.N together with
 * ua0.g, and the result is read back as a Boolean. When that result is true, the callback's item
 * is cleared with set(null).
 */
package unnamed

class RepeatingTaskCoroutine(
    val host: NoteViewModel,
    val source: EditorItem,
    val callback: EditorActions,
    val caseIndex: Int
) {

    private suspend fun stepZero() {
        // This throws ClassCastException if source is not a RecordItem, and cases 0 to 2 all
        // depend on that cast.
        val result = (source as RecordItem).record
        val isDone = cb1.N(ua0.g, RecordIoTask(host, result, null)) as Boolean

        if (isDone) {
            callback.set(null)
        }
    }

    private suspend fun stepOne() {
        val scopedRepeatRule = (source as RecordItem).record.reference()
        val isDone = cb1.N(
            ua0.g, ReferenceIoTask(host, scopedRepeatRule, null, 0)
        ) as Boolean

        if (isDone) {
            callback.set(null)
        }
    }

    private suspend fun stepTwo() {
        val result = (source as RecordItem).record
        // This is the same task type as case 0, but host and record are passed in swapped order.
        val isDone = cb1.N(ua0.g, RecordIoTask(result, host, null)) as Boolean

        if (isDone) {
            callback.set(null)
        }
    }

    private suspend fun stepThree() {
        val taskId = (source as KeyedItem).entry
        val repeatRule = source.key
        val isDone =
            cb1.N(ua0.g, KeyedIoTask(host, taskId, repeatRule, null, 0)) as Boolean

        // Only clear the current item if it is still the one that was handled.
        if (isDone && callback.current() == source) {
            callback.set(null)
        }
    }

    /**
     * Any caseIndex outside 0..2, including a negative value, falls through to stepThree, which
     * needs a KeyedItem source.
     */
    suspend fun run() = when (caseIndex) {
        0 -> stepZero()
        1 -> stepOne()
        2 -> stepTwo()
        else -> stepThree()
    }
}
