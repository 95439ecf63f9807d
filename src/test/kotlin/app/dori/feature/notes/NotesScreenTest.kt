/*
 * Exercises Notes and NoteEditor over the real view model. One test opens, titles and closes a
 * note through the view model, then reopens it from the list; the other types into the editor and
 * checks that the title and body reach the database after a pause. Whether "Done" is on screen
 * tells the tests whether the editor is open.
 */
package app.dori.feature.notes

import android.os.Looper
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.dori.DoriApp
import app.dori.feature.DeclareComponentActivity
import app.dori.feature.screenViewModel
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotesScreenTest {
    @get:Rule(order = 0) val activity = DeclareComponentActivity()
    @get:Rule(order = 1) val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<DoriApp>()
    private val vm = screenViewModel(app)

    @Test fun createdNoteIsListedAndOpensInTheEditor() {
        // The list and the editor share one composition, so a note opened from the list shows its
        // editor in the same tree.
        rule.setContent { Column { Notes(vm) }; NoteEditor(vm) { } }
        vm.newNote()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Done").fetchSemanticsNodes().isNotEmpty() }
        vm.edit(title = "Groceries")
        vm.closeNote()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Done").fetchSemanticsNodes().isEmpty() }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Groceries").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Groceries").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Done").fetchSemanticsNodes().isNotEmpty() }
        // Two Groceries nodes, the list entry and the editor's title, show that the reopened note
        // is the one created.
        rule.onAllNodesWithText("Groceries").assertCountEquals(2)
    }

    @Test fun typedTitleAndBlockAreSavedAfterAPause() {
        vm.newNote()
        rule.setContent { NoteEditor(vm) { } }
        rule.waitUntil(5_000) { vm.draft.value != null }
        val id = vm.draft.value!!.id
        rule.onNodeWithText("Title").performTextInput("Trip")
        rule.onNodeWithText("Start writing").performTextInput("Pack bags")
        // Advances the main looper's clock by 400 ms, so the pause after typing passes and the
        // save can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val dao = app.database.library()
        // The title is stored in the note row and the block's text in the separate text row.
        rule.waitUntil(5_000) { runBlocking(Dispatchers.IO) { dao.note(id)?.title == "Trip" && dao.text(id)?.body == "Pack bags" } }
    }
}
