/*
 * Moves currentValue toward zero over animation frames. Each frame runs a DecayFrameStep built
 * from this animator, the scale and the dispatch, and reset.perform() runs after it. The finally
 * block clears all run state whether the loop ends normally or throws.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class FloatAnimator(registry: Registry) {
    val mutex = registry.obtain(ComposeUtils.SPEC_PAIR_1)
    var isAnimating = false
    var startTime = Long.MIN_VALUE
    var velocity = ZERO_VALUE
    var currentValue = 0f

    suspend fun animateToZero(dispatch: LambdaDispatch, reset: ResetAction) {
        // A call made while isAnimating is set only reports an error and then carries on.
        if (isAnimating) {
            reportError("animateToZero called while previous animation is running")
        }
        // When the coroutine context has no AnimationScaleKey element, the scale defaults to 1.
        val scale = coroutineContext[AnimationScaleKey]?.scaleFactor ?: 1f
        isAnimating = true
        try {
            // Step frame by frame until the value is close to zero; a zero scale runs a single step.
            while (abs(currentValue) >= 0.01f) {
                frameClock(coroutineContext).withFrame(DecayFrameStep(this, scale, dispatch))
                reset.perform()
                if (scale == 0f) {
                    break
                }
            }

            // One final frame snaps any remaining value.
            if (abs(currentValue) != 0f) {
                frameClock(coroutineContext).withFrame(FrameLambdas(19, this, dispatch))
                reset.perform()
            }
        } finally {
            // These values are restored here even on cancellation or an exception, so the next
            // call begins with the sentinel start time and zero velocity.
            startTime = Long.MIN_VALUE
            velocity = ZERO_VALUE
            isAnimating = false
        }
    }

    companion object {
        val ZERO_VALUE = SizeSpec(0f)
    }
}
