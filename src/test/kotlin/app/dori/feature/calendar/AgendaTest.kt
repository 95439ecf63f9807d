/*
 * Shows Agenda over the real view model, with a command stored directly in the database, and
 * checks that pressing Cancel updates both the command row and the state shown on screen.
 * DeclareComponentActivity runs first, so the activity that the compose rule starts is declared.
 */
package app.dori.feature.calendar

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.dori.DoriApp
import app.dori.feature.DeclareComponentActivity
import app.dori.feature.screenViewModel
import app.dori.database.CommandEntity
import app.dori.database.NoteEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgendaTest {
    /**
     * Order 0 declares ComponentActivity before the compose rule at order 1 starts it.
     */
    @get:Rule(order = 0) val activity = DeclareComponentActivity()
    @get:Rule(order = 1) val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<DoriApp>()
    private val vm = screenViewModel(app)

    @Test fun queuedCommandShowsItsStateAndCancelMarksItCancelled() {
        val dao = app.database.library()
        runBlocking(Dispatchers.IO) {
            // The command row names note-1, so that note is stored first.
            dao.putNote(NoteEntity("note-1", "", updatedAt = 1, kind = "COMMAND"))
            dao.putCommand(CommandEntity("command-1", "note-1", "COMMAND", "2026-12-17T10:00", "UTC", "en", transcript = "call Anna", updatedAt = 1))
        }
        rule.setContent { Agenda(vm, true, { }, { }) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Command queued").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Cancel").performClick()
        // Cancel must set both the cancelled flag and the state text; the read runs on
        // Dispatchers.IO because Room refuses the main thread.
        rule.waitUntil(5_000) { runBlocking(Dispatchers.IO) { dao.command("command-1")!!.let { it.cancelled && it.state == "cancelled" } } }
        // The screen then has to reflect the changed row.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Cancelled").fetchSemanticsNodes().isNotEmpty() }
    }
}
