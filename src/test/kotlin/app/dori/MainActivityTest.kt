/*
 * Launches MainActivity under Robolectric with each intent it handles and checks the outcome
 * through the Compose semantics tree, the shadow application's started services, or the database.
 * Every launch goes through launch(), which keeps the scenario so close() shuts it after the test.
 * localFeed() runs before each test, so the view model's update checks use a fresh WorkManager and
 * a feed base on the local machine. The record tests set microphone permissions on the shadow
 * application before launching, and the refusal test answers the activity's own permission request
 * by hand.
 */
package app.dori

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.dori.database.EventEntity
import app.dori.voice.RecordingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * An empty rule starts no activity of its own, so it sees the compositions of whatever
     * ActivityScenario launches.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    // The activity's view model starts the update checks: they go to this machine, never to the default hosts.
    @Before fun localFeed() {
        // A fresh WorkManager for each test, so work the view model queues runs against this
        // test's application.
        testWorkManager(app)
        // commit() writes synchronously, so the feed base is stored before any activity is
        // launched and its view model reads it.
        app.getSharedPreferences("app-updates", Context.MODE_PRIVATE).edit().putString("feed-bases", "http://127.0.0.1:9").commit()
    }

    /**
     * Every scenario this test launched, kept for close().
     */
    private val launched = mutableListOf<ActivityScenario<MainActivity>>()

    // Each activity is closed after its test, so its compositions don't run on into later tests.
    @After fun close() = launched.forEach { it.close() }

    private fun launch(intent: Intent) = ActivityScenario.launch<MainActivity>(intent).also { launched += it }

    private fun record() = launch(Intent(app, MainActivity::class.java).setAction("app.dori.RECORD"))

    @Test fun launcherIntentShowsTabsAndRecordButton() {
        // The package manager's launcher intent; the !! fails the test if the manifest declares no
        // launcher activity.
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        for (tab in listOf("Today", "Calendar", "Notes")) {
            // Matching text and the Tab role together requires each label to be a tab, not just
            // the same text elsewhere on screen.
            rule.onNode(hasText(tab) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).assertExists()
        }
        rule.onNode(hasText("Record command") and hasClickAction()).assertExists()
    }

    @Test fun openEventIntentOpensTheEventInTheEditor() {
        // Room refuses the main thread, so the event is written on Dispatchers.IO before the
        // activity starts and looks it up by id.
        runBlocking(Dispatchers.IO) { (app as DoriApp).database.library().putEvent(EventEntity("e1", "Dentist", "2026-12-20", updatedAt = 1)) }
        launch(Intent(app, MainActivity::class.java).setAction("app.dori.OPEN_EVENT").putExtra("eventId", "e1"))
        // The event loads asynchronously; the wait passes once any node shows its title, and it
        // fails after 5 seconds.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Dentist")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun updateIntentOpensTheSettingsDialog() {
        launch(Intent(app, MainActivity::class.java).setAction("app.dori.UPDATE"))
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Готово")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun recordIntentWithMicrophoneStartsRecording() {
        // Grants microphone and notification permissions up front, so the record intent can lead
        // straight to RecordingService.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        record()
        // A null intent or component gives a null class name and fails the comparison.
        assertEquals(RecordingService::class.java.name, shadowOf(app).peekNextStartedService()?.component?.className)
    }

    @Test fun refusedMicrophoneRecordsNothingAndTellsWhy() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        record().onActivity { activity ->
            val asked = shadowOf(activity).lastRequestedPermission
            val refused = IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused)
        }
        // No service was started, so nothing is recording.
        assertNull(shadowOf(app).peekNextStartedService())
        rule.onNodeWithText("Microphone permission").assertExists()
    }
}
