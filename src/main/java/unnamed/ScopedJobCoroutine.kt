/*
 * Runs an action under the processor's mutation lock and keeps the processor's running and pending
 * flags and its tracker in step with the outcome. The first resume marks the processor as running
 * and hands runExclusive a ScopedJobBlock built with the owning scope's job. The second resume, or
 * a direct return from the first, checks the result, completes the tracker and clears the flags.
 * Once the lock call has been entered, every exit calls finish, passing the cancellation cause
 * when there is one.
 */
package unnamed

import java.util.concurrent.CancellationException

class ScopedJobCoroutine(
    val scope: CommandProcessor,
    val lock: StateRef,
    val action: ActionHandle,
    val timeoutMillis: Long,
    completion: Continuation3,
) : CoroutineImpl(2, completion), SuspendFunction2 {

    var label: Int = 0
    /**
     * The value passed to create; resume reads it as a TaskScope to find the job.
     */
    var owner: Any? = null

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Continuation3, value) as ScopedJobCoroutine).resume(UnitValue.INSTANCE)
    }

    override fun create(completion: Continuation3, value: Any?): Continuation3 {
        val coroutine = ScopedJobCoroutine(scope, lock, action, timeoutMillis, completion)
        coroutine.owner = value
        return coroutine
    }

    override fun resume(result: Any?): Any? {
        val scope = this.scope
        val tracker = scope.tracker

        // Clears the running flags and reports how the run ended.
        fun finish(cause: CancellationException?) {
            scope.isRunning = false
            tracker.finish(cause)
            scope.isPending = false
        }

        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // The job lookup comes before the try and before isRunning is set, so a failure
                // there leaves the flags untouched.
                val job = Jobs.jobOf((owner as TaskScope).scopeContext())
                val outcome = try {
                    scope.isRunning = true
                    val mutationLock = scope.mutationLock
                    val block = ScopedJobBlock(lock, scope, action, timeoutMillis, job, null)
                    // label is set before runExclusive so that a suspended run resumes at branch
                    // 1.
                    label = 1
                    mutationLock.runExclusive(MutationPriority.Default, block, this)
                } catch (e: CancellationException) {
                    finish(e)
                    throw e
                } catch (e: Throwable) {
                    finish(null)
                    throw e
                }
                if (outcome === CoroutineSignal.COROUTINE_SUSPENDED) {
                    return outcome
                }
            }
            1 -> {
                try {
                    ResultChecks.throwOnFailure(result)
                } catch (e: CancellationException) {
                    finish(e)
                    throw e
                } catch (e: Throwable) {
                    finish(null)
                    throw e
                }
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        try {
            tracker.complete()
        } catch (e: CancellationException) {
            finish(e)
            throw e
        } catch (e: Throwable) {
            finish(null)
            throw e
        }
        // finish runs only after complete, so isRunning stays true until the tracker has been
        // completed.
        finish(null)
        return UnitValue.INSTANCE
    }
}
