/*
 * Handles one pointer gesture. It reads the first press and maps its position through an optional
 * offset. Depending on the current SwipeConfig, it either calls a callback at once or tracks
 * movement in a loop. While tracking, it reports leftward and upward displacement to sink and
 * onDelta. It fires onPrimary once upward travel passes heightPx, fires onSwipe and exits once
 * leftward travel passes widthPx, and on release picks a tap or long-press callback.
 */
package unnamed

import kotlin.math.abs

class ScrollGestureCoroutine(
    val feedback: s21,
    val sink: bc2,
    val onDelta: fy0,
    val widthPx: Float,
    val heightPx: Float,
    val offsetProvider: fy1,
    val stateFlow: fy1,
    val ui: fy1,
) {

    suspend fun run(input: pe3) {
        val startDrag = xg3.b(input)
        val startOffset = offsetProvider.value as wf1?
        val start = if (startOffset != null) startOffset.L(startDrag.c) else startDrag.c

        // A locked config takes priority over every mode. pl.k is called with the press id before
        // each early return.
        if ((stateFlow.value as SwipeConfig).locked) {
            pl.k(input, startDrag.a)
            (ui.value as SwipeCallbacks).onLockedPress()
            return
        }

        // Mode ordinals 2 and 3 end the gesture at once, and any other ordinal goes on to
        // tracking.
        val ordinal = (stateFlow.value as SwipeConfig).mode.ordinal
        if (ordinal == 2) {
            pl.k(input, startDrag.a)
            (feedback as zf2).a(16)
            (ui.value as SwipeCallbacks).onLongPress()
            return
        }
        if (ordinal == 3) {
            pl.k(input, startDrag.a)
            (ui.value as SwipeCallbacks).onAlternatePress()
            return
        }

        (feedback as zf2).a(21)
        (ui.value as SwipeCallbacks).onTrackStart()

        var thresholdReached = false
        var moved = false
        while (true) {
            val event = input.a(ah2.Main)
            // If the tracked pointer is missing from the event, run() returns without resetting
            // sink or onDelta.
            val change = event.a.firstOrNull { fu0.o(it.a, startDrag.a) } ?: return

            val currentOffset = offsetProvider.value as wf1?
            var current = change.c
            if (currentOffset != null) {
                current = currentOffset.L(current)
            }

            // Positions are packed with x in the high and y in the low 32 bits; only leftward x counts.
            var dx = Float.fromBits((current shr 32).toInt()) - Float.fromBits((start shr 32).toInt())
            // Rightward motion is clamped to zero, so dx is never positive. For example, start x
            // 100 with current x 130 gives dx 0, while current x 40 gives dx -60.
            if (dx > 0f) {
                dx = 0f
            }
            val dy = Float.fromBits((current and 0xffffffffL).toInt()) -
                Float.fromBits((start and 0xffffffffL).toInt())
            if (abs(dx) > 8f || abs(dy) > 8f) {
                moved = true
            }

            if (!thresholdReached) {
                sink.i(dx)
                // The second value is upward travel divided by heightPx, passed through ry0.v with
                // 0 and 1. For example, heightPx 200 and dy -50 give 0.25.
                onDelta.h(dx / widthPx, ry0.v(-dy / heightPx, 0f, 1f))
            }

            // Once this fires, reporting stops and the leftward-swipe branch is skipped. The loop
            // still runs until release, which then ends it without a further callback.
            if (!thresholdReached && -dy > heightPx) {
                sink.i(0f)
                onDelta.h(0f, 0f)
                (feedback as zf2).a(23)
                (ui.value as SwipeCallbacks).onPrimary()
                thresholdReached = true
            }

            if (!thresholdReached && -dx > widthPx) {
                sink.i(0f)
                onDelta.h(0f, 0f)
                (feedback as zf2).a(17)
                (ui.value as SwipeCallbacks).onSwipe()
                pl.k(input, startDrag.a)
                return
            }

            // Keep tracking while the pointer is still down.
            if (change.d) {
                continue
            }

            sink.i(0f)
            onDelta.h(0f, 0f)
            if (!thresholdReached) {
                // Here moved means some event went more than 8 on either axis. An unmoved press
                // whose b value is less than 250 past the start's counts as a tap; anything else
                // gets feedback 16 and onLongPress.
                if (!moved && change.b - startDrag.b < 250L) {
                    (ui.value as SwipeCallbacks).onPrimary()
                    return
                }
                (feedback as zf2).a(16)
                (ui.value as SwipeCallbacks).onLongPress()
            }
            return
        }
    }
}
