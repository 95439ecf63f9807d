/*
 * Runs ActionEngine over a Room store on the app's database and checks the rows that applying a
 * Proposal creates and that undo marks deleted. Each test first stores a command with command(),
 * since apply is tied to a command id. proposal() builds three actions in which the note depends
 * on the folder through its ref "f". The stored command has generation 1, so proposal(1) applies
 * and proposal(2) is rejected without writing. The last test checks that undo keeps a shared
 * birthdays folder that another command still uses.
 */
package app.dori.actions

import androidx.test.core.app.ApplicationProvider
import app.dori.calendar.DateSpec
import app.dori.calendar.Ids
import app.dori.database.CommandEntity
import app.dori.database.DoriDatabase
import app.dori.database.FolderEntity
import app.dori.database.NoteEntity
import app.dori.database.RoomActionStore
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionEngineTest {
    /**
     * Each test opens its own handle on the database and close() releases it afterwards.
     */
    private val db = DoriDatabase.open(ApplicationProvider.getApplicationContext())
    private val dao = db.library()
    private val engine = ActionEngine(RoomActionStore(db))
    private val commandId = UUID.randomUUID().toString()

    @After fun close() = db.close()

    /**
     * The folder's ref "f" is what the note's dependsOn and folderRef point at, so the note lands
     * in the folder created by the same apply; the event carries a full date and time, so the
     * stored values can be compared exactly.
     */
    private fun proposal(generation: Int) = Proposal(
        commandId = commandId, generation = generation, status = "ready",
        actions = listOf(
            Action("create_folder", "f", Evidence(0, 4), name = "Trips"),
            Action("create_note", "n", Evidence(0, 4), dependsOn = listOf("f"), title = "Packing", body = "passport", folderRef = "f"),
            Action("create_event", "e", Evidence(5, 9), title = "Flight", date = DateSpec(day = 20, month = 12, year = 2026, time = "09:30")),
        ),
    )

    private fun command(id: String = commandId) {
        // The command row names cmd-note, so that note is stored first.
        dao.putNote(NoteEntity("cmd-note", "", updatedAt = 1, kind = "COMMAND"))
        dao.putCommand(CommandEntity(id, "cmd-note", "COMMAND", "2026-12-17T10:00:00+01:00", "Europe/Berlin", "en", "plan trip", generation = 1, updatedAt = 1))
    }

    private fun single(id: String, action: Action) = Proposal(commandId = id, generation = 1, status = "ready", actions = listOf(action))

    /**
     * A yearless yearly birthday with a person; these events end up in the folder with id
     * Ids.birthdaysFolder, as the last test checks.
     */
    private fun birthday(person: String) = Action("create_event", "b", Evidence(0, 4), title = person, kind = "BIRTHDAY", person = person, rrule = "FREQ=YEARLY", date = DateSpec(day = 12, month = 5))

    @Test fun appliesCreatesAndUndoesThem() = runBlocking(Dispatchers.IO) {
        command()
        // The cast fails the test unless apply returned Applied.
        val result = engine.apply(proposal(1), commandId) as ApplyResult.Applied
        val folder = dao.allFolders().single { it.name == "Trips" }
        val note = dao.allNotes().single { it.title == "Packing" }
        val event = dao.allEvents().single()
        assertEquals(folder.id, note.folderId)
        assertEquals("2026-12-20" to "09:30", event.date to event.time)
        assertNotNull(dao.receipt(commandId, 1))
        // The receipt stored for generation 1 lists the one event created.
        assertEquals(listOf(event.id), result.receipt.eventIds)

        // Undo soft-deletes: each row stays and gets a deletedAt.
        assertTrue(engine.undo(commandId, 1))
        assertNotNull(dao.folder(folder.id)!!.deletedAt)
        assertNotNull(dao.note(note.id)!!.deletedAt)
        assertNotNull(dao.event(event.id)!!.deletedAt)
    }

    @Test fun rejectsAnotherGeneration() = runBlocking(Dispatchers.IO) {
        command()
        assertTrue(engine.apply(proposal(2), commandId) is ApplyResult.Rejected)
        // A rejected proposal writes no folder and no event.
        assertTrue(dao.allFolders().isEmpty() && dao.allEvents().isEmpty())
    }

    @Test fun yearlessTwentyNinthOfFebruaryIsTheNextLeapDay() = runBlocking(Dispatchers.IO) {
        command()
        engine.apply(single(commandId, Action("create_event", "e", Evidence(0, 4), title = "Leap", date = DateSpec(day = 29, month = 2))), commandId) as ApplyResult.Applied
        // With no year, 29 February goes to the next date that exists: run in 2026 or 2027, that
        // is 2028-02-29, since neither of those years has one.
        assertEquals("2028-02-29", dao.allEvents().single().date)
    }

    @Test fun undoLeavesTheRevivedBirthdaysFolderThatAnotherCommandFilled() = runBlocking(Dispatchers.IO) {
        // The birthdays folder starts soft-deleted (deletedAt = 1), so the first birthday applied
        // has to revive it.
        dao.putFolder(FolderEntity(Ids.birthdaysFolder, "Birthdays", "BIRTHDAYS", 1, 1, deletedAt = 1))
        val other = UUID.randomUUID().toString()
        command()
        command(other)
        engine.apply(single(commandId, birthday("Anna")), commandId) as ApplyResult.Applied
        engine.apply(single(other, birthday("Boris")), other) as ApplyResult.Applied
        // Undoing the first command must not delete the folder again, because the other command's
        // birthday is still in it.
        assertTrue(engine.undo(commandId, 1))
        assertNull(dao.folder(Ids.birthdaysFolder)!!.deletedAt)
        // Exactly one live event remains, and it sits in the birthdays folder.
        assertEquals(Ids.birthdaysFolder, dao.allEvents().single { it.deletedAt == null }.folderId)
    }
}
