/*
 * Retry callback for a failed unfinished-work check. It logs the error, waits for a back-off that
 * grows with the attempt number, and then returns true. invoke copies the error and the attempt
 * count into a fresh instance and runs it.
 */
package unnamed

class UnfinishedWorkRetry(arity: Int, continuation: CoroutineContinuation?) : SuspendBlock(arity, continuation), QuadFunction {
    var label = 0
    var cause: Throwable? = null
    var attempt = 0L

    /**
     * The first argument is not used: only the error, the attempt number and the continuation are
     * taken.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val error = o1 as Throwable
        val longValue = (o2 as Number).toLong()
        val continuation = o3 as CoroutineContinuation?
        val retry = UnfinishedWorkRetry(4, continuation)
        retry.cause = error
        retry.attempt = longValue
        return retry.invokeSuspend(Unit)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Results.throwOnFailure(o)
        } else {
            Results.throwOnFailure(o)
            val cause = this.cause
            val attempt = this.attempt
            WorkLogger.get().error(UnfinishedWorkChecks.TAG, "Cannot check for unfinished work", cause)
            // Back off 30 seconds per attempt, capped at the maximum delay
            val min = Math.min(attempt * 30000L, UnfinishedWorkChecks.MAX_DELAY_MS)
            this.label = 1
            val delayed = CoroutineHelpers.delay(min, this)
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (delayed === suspended) {
                return suspended
            }
        }
        // Returns true once the delay completes, whether it finished immediately or after a
        // resume.
        return true
    }
}
