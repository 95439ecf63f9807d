/*
 * Splits elapsed between a pre-dispatch, owner.process and a post-dispatch. It returns the total
 * consumed, which is elapsed minus whatever is still left after the post-dispatch.
 */
package unnamed

class DurationSumCoroutine(private val owner: StagedProcessor) {
    suspend operator fun invoke(elapsed: PackedVector): PackedVector {
        val consumedBefore = owner.dispatcher.preDispatch(elapsed)
        val remaining = elapsed - consumedBefore
        val left = owner.process(remaining)
        val consumedAfter = owner.dispatcher.postDispatch(remaining - left, left)
        return elapsed - (left - consumedAfter)
    }
}
