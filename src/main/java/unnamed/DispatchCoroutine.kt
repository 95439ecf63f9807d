/*
 * Runs one of four single-step suspend operations chosen by kind, each on the shared source. Kind
 * 0 loads from a PreferenceTarget and returns the loaded value. Kind 1 hands a FlowSource's
 * current selection to its handler. Kind 2 prepares a DeviceSource, delivers its pending selection
 * and then marks it done. Any other kind puts a pending continuation on a DeviceEntry and waits on
 * it. invoke builds a new instance with the same source and kind and starts it, and resume uses
 * label to tell the first call from a resume after a suspension.
 */
package unnamed

class DispatchCoroutine(
    val source: Any?,
    completion: Continuation3,
    val kind: Int,
) : CoroutineImpl(1, completion), SuspendFunction1 {

    var label: Int = 0

    /**
     * The cast to the kind's source type happens here, so a source of the wrong type fails with a
     * ClassCastException before any work starts; every kind above 2 is handled as 3.
     */
    override fun invoke(completion: Any?): Any? {
        val continuation = completion as Continuation3
        return when (kind) {
            0 -> DispatchCoroutine(source as PreferenceTarget, continuation, 0).resume(UnitValue.INSTANCE)
            1 -> DispatchCoroutine(source as FlowSource, continuation, 1).resume(UnitValue.INSTANCE)
            2 -> DispatchCoroutine(source as DeviceSource, continuation, 2).resume(UnitValue.INSTANCE)
            else -> DispatchCoroutine(source as DeviceEntry, continuation, 3).resume(UnitValue.INSTANCE)
        }
    }

    override fun resume(result: Any?): Any? {
        val suspended = CoroutineSignal.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        // On resume, kind 0 passes the loaded value through unchanged as its own
                        // result.
                        return result
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(result)
                val repository = source as PreferenceTarget
                label = 1
                return repository.load(this)
            }
            1 -> {
                val flowSource = source as FlowSource
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        return UnitValue.INSTANCE
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(result)
                // If there is no selection or no handler, the coroutine finishes at once without
                // suspending, and label stays 0.
                val selection = flowSource.currentSelection()
                if (selection != null) {
                    val text = selection.first as TextSnapshot
                    val packed = (selection.second as PackedValue).raw
                    val handler = flowSource.handler
                    if (handler != null) {
                        label = 1
                        val outcome = handler.deliver(text, packed, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                }
                return UnitValue.INSTANCE
            }
            2 -> {
                val deviceSource = source as DeviceSource
                if (label != 0) {
                    // Kind 2 has two suspension points: label 1 resumes after prepare and goes on
                    // to read the selection, while label 2 resumes after delivery and only marks
                    // the source done.
                    if (label != 1) {
                        if (label == 2) {
                            ResultChecks.throwOnFailure(result)
                            deviceSource.isDone = true
                            return UnitValue.INSTANCE
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    label = 1
                    if (deviceSource.prepare(this) === suspended) {
                        return suspended
                    }
                }
                val selection = DeviceSource.pendingSelection(deviceSource)
                if (selection != null) {
                    val text = selection.first as String
                    val packed = (selection.second as PackedValue).raw
                    val handler = deviceSource.handler
                    if (handler != null) {
                        label = 2
                        val outcome = handler.deliver(text, packed, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                }
                // isDone is set on every normal finish, including when there is no selection or no
                // handler. It is not set when prepare or delivery fails, because throwOnFailure
                // throws first.
                deviceSource.isDone = true
                return UnitValue.INSTANCE
            }
            else -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        return UnitValue.INSTANCE
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(result)
                val entry = source as DeviceEntry
                label = 1
                // The pending continuation wraps the intercepted form of this coroutine, and its
                // cancellation is set up before it is handed to the entry.
                val continuation = PendingContinuation(1, ContinuationUtils.intercepted(this))
                continuation.setupCancellation()
                val state = entry.state
                // The active flag and the entry's continuation are both in place before
                // resultOrSuspend is checked.
                state.active.value = true
                entry.continuation = continuation
                if (continuation.resultOrSuspend() === suspended) {
                    return suspended
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
