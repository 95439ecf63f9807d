/*
 * Runs an export action and writes a localized success or failure message into Compose state,
 * clearing the done state however it ends.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.runtime.MutableState
import app.dori.R
import java.util.concurrent.CancellationException

private suspend fun runExport(
    action: suspend () -> Unit,
    resources: Resources,
    successState: MutableState<String?>,
    failureState: MutableState<String?>,
    doneState: MutableState<String?>,
) {
    try {
        action()
        successState.value = resources.getString(R.string.export_complete)
    } catch (error: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of falling into the generic
        // Exception branch below.
        throw error
    } catch (error: ExportException) {
        // Pick a message by the position of the failure reason in its enum
        failureState.value = resources.getString(
            when (error.reason.ordinal) {
                0 -> R.string.export_limit
                3 -> R.string.export_capture_active
                // Reason ordinals 1, 2 and anything above 4 fall through to the generic failure
                // message.
                4 -> R.string.export_calendar_unsupported
                else -> R.string.export_failed
            },
        )
    } catch (error: Exception) {
        failureState.value = resources.getString(R.string.export_failed)
    } finally {
        // Runs on success, failure and cancellation alike.
        doneState.value = null
    }
}
