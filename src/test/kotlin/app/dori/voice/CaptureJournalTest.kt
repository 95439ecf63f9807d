/*
 * Checks that a capture journaled on disk but never written to the database is rebuilt by
 * CaptureJournal.recover. The test journals a note and a recording command, opens the database,
 * recovers, then expects the note back unchanged, the command moved to needs_answer with error
 * recording_interrupted, and no entries left in the capture-journal directory.
 */
package app.dori.voice

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.dori.database.CommandEntity
import app.dori.database.DoriDatabase
import app.dori.database.NoteEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CaptureJournalTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun recoverRestoresAnInterruptedCaptureNeedingAnAnswer() = runBlocking(Dispatchers.IO) {
        val note = NoteEntity("0192f0a0-0000-7000-8000-000000000001", "Voice note", audioPath = "audio/0192f0a0-0000-7000-8000-000000000001.m4a", updatedAt = 1, kind = "COMMAND")
        val command = CommandEntity("0192f0a0-0000-7000-8000-000000000002", note.id, "COMMAND", "2026-12-17T09:30+01:00", "Europe/Berlin", "en", state = "recording", updatedAt = 1)
        // What the service journals before it records; the process then died before the rows.
        CaptureJournal.write(context, PendingCapture(note, command))
        val db = DoriDatabase.open(context)
        // Recover takes the already open database, so the journal can only be replayed after
        // DoriDatabase.open.
        CaptureJournal.recover(context, db)
        assertEquals(note, db.library().note(note.id))
        assertEquals("needs_answer" to "recording_interrupted", db.library().command(command.id)!!.let { it.state to it.error })
        // An empty directory shows the entry was consumed by recovery rather than left for another
        // pass.
        assertTrue(File(context.filesDir, "capture-journal").list()!!.isEmpty())
        db.close()
    }
}
