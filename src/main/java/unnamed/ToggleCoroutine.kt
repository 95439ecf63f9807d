/*
 * Reacts to a boolean flag through an Action: kind 0 sends ActivatedEvent when the flag is true,
 * and kind 1 awaits the Action when the flag is false. invoke reads the Action and the flag from
 * its second and third arguments and starts a fresh instance, always with arity 4.
 */
package unnamed

class ToggleCoroutine(
    arity: Int,
    completion: Continuation3,
    val kind: Int,
) : CoroutineImpl(arity, completion), SuspendFunction4 {

    var label: Int = 0
    var session: Action? = null
    /**
     * Copied from invoke's flag argument; it decides whether either kind does any work.
     */
    var enabled: Boolean = false

    override fun invoke(owner: Any?, value: Any?, flag: Any?, completion: Any?): Any? {
        val session = value as Action
        val enabled = flag as Boolean
        when (kind) {
            0 -> {
                val coroutine = ToggleCoroutine(4, completion as Continuation3, 0)
                coroutine.session = session
                coroutine.enabled = enabled
                return coroutine.resume(UnitValue.INSTANCE)
            }
            else -> {
                val coroutine = ToggleCoroutine(4, completion as Continuation3, 1)
                coroutine.session = session
                coroutine.enabled = enabled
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
                    // When enabled is false, kind 0 returns Unit at once without touching the
                    // session.
                    if (enabled) {
                        label = 1
                        val outcome = session!!.invoke(ActivatedEvent.INSTANCE, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                }
                return UnitValue.INSTANCE
            }
            else -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        // After await has suspended, its result is returned unchanged as this
                        // coroutine's result.
                        return result
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                } else {
                    ResultChecks.throwOnFailure(result)
                    val session = this.session
                    if (!enabled) {
                        label = 1
                        // await's value is passed straight through, so a direct return ends the
                        // coroutine with that value. When enabled is true, kind 1 returns null
                        // instead.
                        return session!!.await(this)
                    }
                }
                return null
            }
        }
    }
}
