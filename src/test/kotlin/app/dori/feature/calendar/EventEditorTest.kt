/*
 * Drives EventEditor with the real view model: a saved event closes the editor and appears on the
 * Agenda, and an empty title is refused with a message and no stored row. In the first test,
 * Agenda and the editor are composed together; the editor stays while open is true, and its close
 * callback sets it false.
 */
package app.dori.feature.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.dori.DoriApp
import app.dori.feature.DeclareComponentActivity
import app.dori.feature.screenViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventEditorTest {
    @get:Rule(order = 0) val activity = DeclareComponentActivity()
    @get:Rule(order = 1) val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<DoriApp>()
    private val vm = screenViewModel(app)

    @Test fun savedEventShowsOnTheCalendarDay() {
        rule.setContent {
            // Remembered across recompositions; once the close callback clears it, the editor
            // leaves the composition.
            var open by remember { mutableStateOf(true) }
            Column { Agenda(vm, false, { }, { }) }
            if (open) EventEditor(vm, null, false) { open = false }
        }
        rule.onNodeWithText("Title").performTextInput("Dentist")
        rule.onNodeWithText("Save").performClick()
        // Fetching nodes lets the main thread take the saved event into the calendar state.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Save").fetchSemanticsNodes().isEmpty() && vm.calendar.value.events.isNotEmpty() }
        // The event's day may lie off screen, so the scrollable node is scrolled to the title
        // before checking that it is displayed.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Dentist"))
        rule.onNodeWithText("Dentist").assertIsDisplayed()
    }

    @Test fun emptyTitleIsRefused() {
        var closed = false
        rule.setContent { EventEditor(vm, null, false) { closed = true } }
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Invalid event").assertExists()
        // Both must hold: the close callback never ran, and no event row exists.
        assertTrue(!closed && runBlocking(Dispatchers.IO) { app.database.library().allEvents().isEmpty() })
    }
}
