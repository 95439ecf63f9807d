/*
 * A suspending block over a view model and a name. Kind 0 runs a CoroutineTask in the app
 * dispatchers' context. Otherwise it reloads the name and waits for the reload. If the editor's
 * current draft has that id, it then launches SettingsSyncCoroutine and waits for it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SessionCheck(
    val model: CalendarEventViewModel,
    val name: String,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val dispatchers = model.app.dispatchers()
                withContext(dispatchers.context, CoroutineTask(name, null, 15))
            }
            else -> {
                model.reload(name).join()
                val draft = model.editor.state.value
                // A null draft gives a null id, which never equals name, so no sync runs.
                if (draft?.id == name) {
                    model.scope.launch(block = SettingsSyncCoroutine(true, model, null)).join()
                }
            }
        }
    }
}
