/*
 * Starts one of two long-running observations of a view model, chosen by kind. Kind 0 launches an
 * ObserveBlock in the view model's context, and kind 1 collects the events of the view model's
 * source through a callback collector. invoke goes through create, which copies the view model and
 * kind into a new instance, and then starts it.
 */
package unnamed

class ObserveCoroutine(
    val viewModel: CoroutineBlock,
    completion: Continuation3,
    val kind: Int,
) : CoroutineImpl(2, completion), SuspendFunction2 {

    var label: Int = 0

    override fun invoke(value: Any?, completion: Any?): Any? {
        val continuation = completion as Continuation3
        return when (kind) {
            0 -> (create(continuation, value) as ObserveCoroutine).resume(UnitValue.INSTANCE)
            else -> (create(continuation, value) as ObserveCoroutine).resume(UnitValue.INSTANCE)
        }
    }

    override fun create(completion: Continuation3, value: Any?): Continuation3 {
        return when (kind) {
            0 -> ObserveCoroutine(viewModel, completion, 0)
            else -> ObserveCoroutine(viewModel, completion, 1)
        }
    }

    override fun resume(result: Any?): Any? {
        val viewModel = this.viewModel
        val suspended = CoroutineSignal.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                // Labels 1 and 2 are both accepted as a resume, and either one finishes the
                // coroutine once the result has been checked.
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    label = 1
                    // label is set to 1 before launch, so a later resume takes the completion
                    // branch.
                    val outcome = CoroutineBuilders.launch(viewModel.context, ObserveBlock(viewModel, null, 0), this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            else -> {
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    label = 1
                    val events = viewModel.source.events
                    val callback = IndexedCallback(7, viewModel)
                    // Kind 1 returns suspended right after starting collection, so it finishes
                    // only when this coroutine is resumed.
                    events.collect(CallbackCollector(callback, 3), this)
                    return suspended
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
