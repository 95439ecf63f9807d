/*
 * Runs ProcessingWorker by hand, outside WorkManager scheduling, against a command the test leaves
 * waiting with no consent set up. It stores a note and its command through the application's
 * VoiceHost database, builds the WorkerParameters itself, awaits doWork and then reads the command
 * back. The expected outcome is a successful result with the command parked in waiting_setup.
 */
package app.dori.voice

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.dori.database.CommandEntity
import app.dori.database.NoteEntity
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProcessingWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun withoutConsentPendingCommandsWaitForSetup() = runBlocking(Dispatchers.IO) {
        // The application context is cast to VoiceHost, so the test application must implement it
        // or this throws ClassCastException.
        val dao = (context as VoiceHost).database.library()
        dao.putNote(NoteEntity("0192f0a0-0000-7000-8000-000000000001", "Voice note", updatedAt = 1, kind = "COMMAND"))
        // No state is passed, so the command starts in whatever CommandEntity uses by default.
        dao.putCommand(CommandEntity("0192f0a0-0000-7000-8000-000000000002", "0192f0a0-0000-7000-8000-000000000001", "COMMAND", "2026-12-17T09:30+01:00", "Europe/Berlin", "en", updatedAt = 1))
        // The parameters WorkManager would hand over; the network constraint keeps an enqueued
        // worker from running under Robolectric.
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, { it.run() }, Dispatchers.IO,
            WorkManagerTaskExecutor { it.run() }, object : WorkerFactory() {
                // The test constructs the worker itself rather than through this factory, so it
                // returns no worker.
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") },
        )
        // Success means the worker ended without asking for a retry, even though the command could
        // not run.
        assertEquals(ListenableWorker.Result.success(), ProcessingWorker(context, parameters).doWork())
        assertEquals("waiting_setup", dao.command("0192f0a0-0000-7000-8000-000000000002")!!.state)
    }
}
