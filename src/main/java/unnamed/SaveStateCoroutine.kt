/*
 * Forwards a payload to an Action as a single event and waits for it: kind 0 wraps a Bundle in a
 * BundleEvent, and kind 1 wraps a String in a TextEvent. invoke takes the Action from its second
 * argument, ignores the first and third, and starts a fresh instance that holds the same payload.
 */
package unnamed

import android.os.Bundle

class SaveStateCoroutine(
    val payload: Any?,
    completion: Continuation3,
    val kind: Int,
) : CoroutineImpl(4, completion), SuspendFunction4 {

    var label: Int = 0
    /**
     * Set by invoke before resume runs; resume requires it to be non-null.
     */
    var session: Action? = null

    override fun invoke(owner: Any?, value: Any?, flag: Any?, completion: Any?): Any? {
        val session = value as Action
        val continuation = completion as Continuation3
        when (kind) {
            0 -> {
                // The payload cast happens here, so a payload of the wrong type for the kind fails
                // before the action runs.
                val coroutine = SaveStateCoroutine(payload as Bundle, continuation, 0)
                coroutine.session = session
                return coroutine.resume(UnitValue.INSTANCE)
            }
            else -> {
                val coroutine = SaveStateCoroutine(payload as String, continuation, 1)
                coroutine.session = session
                return coroutine.resume(UnitValue.INSTANCE)
            }
        }
    }

    override fun resume(result: Any?): Any? {
        val suspended = CoroutineSignal.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val session = this.session
                    val state = payload as Bundle
                    // label 1 is set before the action is invoked, so a suspended action resumes
                    // into the branch that only checks the result and returns Unit.
                    label = 1
                    val outcome = session!!.invoke(BundleEvent(state), this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            else -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val session = this.session
                    val encoded = payload as String
                    label = 1
                    val outcome = session!!.invoke(TextEvent(encoded), this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
