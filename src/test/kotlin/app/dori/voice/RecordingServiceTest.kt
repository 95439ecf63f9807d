/*
 * Drives RecordingService through its start and stop intents under Robolectric and checks the rows
 * each capture leaves. Each send fires a call, takes the intent it queued, feeds it to one service
 * instance built on first use, then waits on the shared state flow. DAO work runs through io, and
 * processing counts unique work named dori-processing so a test can compare before and after. The
 * cases cover a command capture, a memo attached after a block, a refused second start, and a
 * start arriving just after a stop.
 */
package app.dori.voice

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.dori.database.NoteEntity
import app.dori.database.NoteTextEntity
import app.dori.testWorkManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecordingServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use looks the DAO up again from the host database.
     */
    private val dao get() = (context as VoiceHost).database.library()
    /**
     * Kept across sends within a test so start and stop reach the same instance.
     */
    private var service: RecordingService? = null

    /**
     * Installs a test WorkManager before each test so the service can enqueue processing.
     */
    @Before fun workManager() = testWorkManager(context)

    // Hands the intent that start or stop sent to the one service and waits until active is as given.
    private fun send(active: Boolean, call: () -> Unit) {
        call()
        val intent = shadowOf(context).nextStartedService
        // Only the first intent builds and creates the service; later intents go to the same
        // instance.
        val running = service ?: Robolectric.buildService(RecordingService::class.java, intent).create().get().also { service = it }
        running.onStartCommand(intent, 0, 0)
        // The 10 second timeout fails the test instead of hanging if active never reaches the
        // wanted value.
        runBlocking { withTimeout(10_000) { RecordingService.state.first { it.active == active } } }
    }

    /**
     * Room rejects queries on the main thread by default, so DAO calls run on the IO dispatcher.
     */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun processing() = io { WorkManager.getInstance(context).getWorkInfosForUniqueWork("dori-processing").get().size }

    @Test fun commandCaptureBecomesAQueuedCommand() {
        // A baseline, since the test WorkManager may already hold work under that name.
        val enqueued = processing()
        send(true) { RecordingService.start(context, CaptureRequest()) }
        send(false) { RecordingService.stop(context) }
        io {
            val note = dao.allNotes().single()
            // The audio path is built from the note id, so a note with id X expects audio/X.m4a.
            assertEquals("COMMAND" to "audio/${note.id}.m4a", note.kind to note.audioPath)
            assertEquals(note.id to "queued", dao.allCommands().single().let { it.noteId to it.state })
        }
        assertTrue(File(context.filesDir, "capture-journal").list()!!.isEmpty())
        // The finished command capture must add exactly one entry under the unique work name.
        assertEquals(enqueued + 1, processing())
    }

    @Test fun memoCaptureBecomesAReadyAttachmentAfterItsBlock() {
        io {
            // The memo targets an existing note, so the note and its text row are stored first.
            dao.putNote(NoteEntity("0192f0a0-0000-7000-8000-000000000001", "Plan", updatedAt = 1))
            dao.putText(NoteTextEntity("0192f0a0-0000-7000-8000-000000000001"))
        }
        send(true) { RecordingService.start(context, CaptureRequest("MEMO", "0192f0a0-0000-7000-8000-000000000001", "block-2")) }
        send(false) { RecordingService.stop(context) }
        val attachment = io { dao.allAttachments().single() }
        assertEquals(
            listOf("0192f0a0-0000-7000-8000-000000000001", "block-2", "ready"),
            listOf(attachment.noteId, attachment.afterBlockId, attachment.state),
        )
    }

    @Test fun secondStartWhileRecordingIsRefused() {
        send(true) { RecordingService.start(context, CaptureRequest()) }
        // This send still waits for active to be true, which already holds from the first capture.
        send(true) { RecordingService.start(context, CaptureRequest()) }
        send(false) { RecordingService.stop(context) }
        // A single command row shows the refused start created nothing.
        assertEquals(1, io { dao.allCommands().size })
    }

    @Test fun startRightAfterAStopKeepsTheService() {
        send(true) { RecordingService.start(context, CaptureRequest()) }
        // Remembers the first capture's note id so the later wait can tell the new capture apart.
        val first = runBlocking { withTimeout(10_000) { RecordingService.state.first { it.noteId != null } } }.noteId
        val running = service!!
        RecordingService.stop(context)
        // The stop is delivered by hand with start id 2, without waiting for the service to go
        // inactive.
        running.onStartCommand(shadowOf(context).nextStartedService, 0, 2)
        RecordingService.start(context, CaptureRequest())
        // The new start arrives with id 3, after the stop's id 2.
        running.onStartCommand(shadowOf(context).nextStartedService, 0, 3)
        // Waits until the state names a note that is neither empty nor the first capture's.
        runBlocking { withTimeout(10_000) { RecordingService.state.first { it.noteId !in listOf(null, first) } } }
        // The stop ends the service only by its own start id, which the later start outdates.
        assertEquals(2, shadowOf(running).stopSelfResultId)
        send(false) { RecordingService.stop(context) }
        // Both captures must end as queued commands despite the overlap.
        assertEquals(2, io { dao.allCommands().count { it.state == "queued" } })
    }
}
