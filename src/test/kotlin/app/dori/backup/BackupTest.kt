/*
 * Round-trips the library through Backup. exported() fills a fresh database with a folder, a note
 * with its text, and an event, exports them encrypted under a passphrase into memory, then closes
 * and deletes the database. Each test then opens an empty database and restores that archive, once
 * with the right passphrase and once with a wrong one.
 */
package app.dori.backup

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.dori.database.DoriDatabase
import app.dori.database.EventEntity
import app.dori.database.FolderEntity
import app.dori.database.NoteEntity
import app.dori.database.NoteTextEntity
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Deleting dori.db after closing leaves the next open with an empty library, so anything found
     * after a restore comes from the archive.
     */
    private fun exported(): ByteArray = runBlocking(Dispatchers.IO) {
        val db = DoriDatabase.open(context)
        val dao = db.library()
        dao.putFolder(FolderEntity("3f1c2d4e-0000-4000-8000-000000000001", "Work", updatedAt = 1))
        // The note's folderId points at the folder above, and its body is a separate text row
        // keyed by the same id.
        dao.putNote(NoteEntity("3f1c2d4e-0000-4000-8000-000000000002", "Plan", folderId = "3f1c2d4e-0000-4000-8000-000000000001", updatedAt = 1))
        dao.putText(NoteTextEntity("3f1c2d4e-0000-4000-8000-000000000002", body = "ship it"))
        dao.putEvent(EventEntity("3f1c2d4e-0000-4000-8000-000000000003", "Review", "2026-12-20", updatedAt = 1))
        val out = ByteArrayOutputStream()
        Backup(context, db).export(out, "correct horse".toCharArray())
        db.close()
        context.deleteDatabase("dori.db")
        out.toByteArray()
    }

    @Test fun restoresIntoAnEmptyLibrary() = runBlocking(Dispatchers.IO) {
        val archive = exported()
        val db = DoriDatabase.open(context)
        Backup(context, db).restore(archive.inputStream(), "correct horse".toCharArray())
        val dao = db.library()
        assertEquals(listOf("Work"), dao.allFolders().map { it.name })
        assertEquals("ship it", dao.text("3f1c2d4e-0000-4000-8000-000000000002")!!.body)
        assertEquals(listOf("Review"), dao.allEvents().map { it.title })
        db.close()
    }

    @Test fun wrongPassphraseChangesNothing() = runBlocking(Dispatchers.IO) {
        val archive = exported()
        val db = DoriDatabase.open(context)
        // runCatching turns the restore failure into a result, so the test can go on to check that
        // nothing was written.
        assertTrue(runCatching { Backup(context, db).restore(archive.inputStream(), "wrong horse".toCharArray()) }.isFailure)
        assertTrue(db.library().allNotes().isEmpty() && db.library().allFolders().isEmpty())
        db.close()
    }
}
