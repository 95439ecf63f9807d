/*
 * Suspend helpers that pass a start position to onStart, or animate a holder's value to a target.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal suspend fun StartListenerNode.dispatchStart(scope: CoroutineScope, position: StartPosition) {
    onStart(scope, position)
}

internal suspend fun AnimationOwner.runAnimation(holder: AnimatedValueHolder, target: AnimationTarget) {
    holder.animatable.animateTo(target, spec).endState
}
