/*
 * Either animates a holder's float animator to a target value with a motion spec, or, for a frame
 * target, waits on the frame clock once per frame while the scope stays active. The private
 * constructor stores a variant tag, and the type of the captured object depends on that tag.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class AmountSyncJob private constructor(
    private val variant: Int,
    private val captured: Any,
    private val holder: AnimationHolder?,
    private val value: Float
) : suspend (TaskScope) -> Unit {

    constructor(holder: AnimationHolder, value: Float, spec: MotionSpec) : this(0, spec, holder, value)

    constructor(target: FrameTarget) : this(1, target, null, 0f)

    override suspend fun invoke(scope: TaskScope) {
        when (variant) {
            // Only the first public constructor sets variant 0, and it always supplies a holder
            // and a MotionSpec, so these casts match.
            0 -> (holder!!.animator as FloatAnimator).animateTo(value, captured as MotionSpec)
            else -> {
                // The scale is read once and used for every frame until the scope stops
                val scale = MotionScale.scaleOf(scope.currentContext())
                while (ScopeState.isActive(scope)) {
                    FrameClocks.clockOf(coroutineContext)
                        .awaitFrame(FrameUpdate(captured as FrameTarget, scale))
                }
            }
        }
    }
}
