/*
 * Runs one refresh of the given settings binding.
 */
package unnamed

suspend fun CoroutineScope.suspendInvocation(binding: SettingsBinding) {
    binding.refresh()
}
