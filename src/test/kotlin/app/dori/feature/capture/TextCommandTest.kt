/*
 * Puts TextCommand on screen before each test and checks that Interpret submits typed text as a
 * stored command and ignores an empty field. The submit callback only sets a flag, and the command
 * row arrives in the database later, so the two are checked separately.
 */
package app.dori.feature.capture

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.dori.DoriApp
import app.dori.feature.DeclareComponentActivity
import app.dori.feature.screenViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextCommandTest {
    @get:Rule(order = 0) val activity = DeclareComponentActivity()
    @get:Rule(order = 1) val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<DoriApp>()
    private val vm = screenViewModel(app)
    /**
     * Set by onSubmit; JUnit builds a new instance for each test, so it starts false every time.
     */
    private var submitted = false

    @Before fun setUp() {
        rule.setContent { TextCommand(vm, onSubmit = { submitted = true }, onDismiss = { }) }
    }

    @Test fun submitsItsText() {
        rule.onNodeWithText("Command entry hint").performTextInput("Lunch with Anna tomorrow")
        rule.onNodeWithText("Interpret").performClick()
        assertTrue(submitted)
        // The row is written asynchronously, so the test polls the database until some command
        // carries the typed transcript.
        rule.waitUntil(5_000) { runBlocking(Dispatchers.IO) { app.database.library().allCommands().any { it.transcript == "Lunch with Anna tomorrow" } } }
    }

    @Test fun emptyTextIsNotSubmitted() {
        rule.onNodeWithText("Interpret").performClick()
        assertFalse(submitted)
        // Empty input stores no command either.
        assertTrue(runBlocking(Dispatchers.IO) { app.database.library().allCommands().isEmpty() })
    }
}
