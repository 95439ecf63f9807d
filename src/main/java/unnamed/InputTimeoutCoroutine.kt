/*
 * Static entry points that forward a holder's inputLogic calls: offset handling, collecting user
 * input at UserInput priority, and waiting on input with or without force.
 */
package unnamed

object InputTimeoutCoroutine {

    @JvmStatic
    suspend fun onOffset(holder: AccountViewModel, offset: PackedOffset): Any? {
        return InputGestures.handleOffset(holder.inputLogic, offset)
    }

    @JvmStatic
    suspend fun collectExecuting(holder: AccountViewModel, delay: Long) {
        holder.inputLogic.collectUserInput(InputPriority.UserInput, UserInputBlock(delay, null))
    }

    @JvmStatic
    suspend fun awaitEnd(holder: AccountViewModel, delay: Long) {
        holder.inputLogic.awaitInput(delay, force = true)
    }

    /**
     * Performs the same wait as awaitEnd, but passes force = false.
     */
    @JvmStatic
    suspend fun deleteCached(holder: AccountViewModel, delay: Long) {
        holder.inputLogic.awaitInput(delay, force = false)
    }
}
