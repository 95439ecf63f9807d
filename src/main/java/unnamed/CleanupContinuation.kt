package unnamed

/**
 * Waits for the long-press timeout and runs the long click action. Variants 0 and 1 then give
 * haptic feedback when enabled and reset their key press state; any other variant stops there.
 */
suspend fun CoroutineScope.cleanupContinuation(node: MainInflatePlus, variant: Int) {
    // The delay suspends, so cancelling this coroutine during the timeout prevents the long click.
    delay(node.currentValueOf(CompositionLocals.viewConfiguration).longPressTimeoutMillis)

    node.onLongClick?.invoke()

    when (variant) {
        0 -> {
            if (node.hapticFeedbackEnabled) {
                node.currentValueOf(CompositionLocals.hapticFeedback).performHapticFeedback(0)
            }
            // Nothing after this suspends, so the lines after the cancel still run even if this
            // coroutine is that job.
            node.primaryKeyLongPressHandled = true
            node.primaryKeyLongPressJob?.cancel(null)
            node.primaryKeyLongPressJob = null
            node.primaryKeyPressState = null
        }
        1 -> {
            if (node.hapticFeedbackEnabled) {
                node.currentValueOf(CompositionLocals.hapticFeedback).performHapticFeedback(0)
            }
            node.secondaryKeyLongPressHandled = true
            node.secondaryKeyLongPressJob?.cancel(null)
            node.secondaryKeyLongPressJob = null
            node.secondaryKeyPressState = null
        }
    }
}
