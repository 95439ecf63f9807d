package app.dori

import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import app.dori.database.EventEntity
import app.dori.database.LibraryDao
import app.dori.database.NoteDocument
import app.dori.database.NoteRow
import java.time.Duration
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryViewModelTest {
    private lateinit var app: DoriApp
    private lateinit var vm: LibraryViewModel

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // The view model starts the update checks: they go to this machine, never to the default hosts.
        app.getSharedPreferences("app-updates", Context.MODE_PRIVATE).edit().putString("feed-bases", "http://127.0.0.1:9").commit()
        // No worker runs, so the reminder outbox keeps what the view model queued.
        testWorkManager(app, runWork = false)
        vm = LibraryViewModel(app)
    }

    /** Runs the main looper's due tasks until [done] holds; IO work finishes on its own threads. */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < until) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Room refuses the main thread, which runs the tests. */
    private fun <T> read(query: LibraryDao.() -> T): T = runBlocking(Dispatchers.IO) { vm.dao.query() }

    private fun newDraft(): NoteDraft {
        vm.newNote()
        waitFor { vm.draft.value != null }
        return vm.draft.value!!
    }

    @Test
    fun editedNoteIsSavedOnceAfterThePauseAndFoundBySearchOfTwoWordsStarts() {
        val draft = newDraft()
        val block = draft.document.blocks.single().id
        vm.edit(title = "Shopping")
        vm.editBlock(block, text = "buy apples", bold = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1L, read { note(draft.id) }!!.revision)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        waitFor { vm.draft.value!!.revision == 2L }
        val note = read { fullNote(draft.id)!! }
        assertEquals("Shopping" to 2L, note.note.title to note.note.revision)
        val saved = NoteDocument.read(note.text!!).blocks.single()
        assertEquals("buy apples" to true, saved.text to saved.bold)
        val presenter = object : PagingDataPresenter<NoteRow>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<NoteRow>) {}
        }
        vm.query.value = "buy appl"
        val collector = vm.viewModelScope.launch { vm.notes.collectLatest { presenter.collectFrom(it) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120))
        waitFor { presenter.snapshot().items.isNotEmpty() }
        assertEquals(listOf(draft.id), presenter.snapshot().items.map { it.id })
        collector.cancel()
    }

    @Test
    fun staleDraftIsNotSaved() {
        val draft = newDraft()
        val stored = read { note(draft.id) }!!
        read { putNote(stored.copy(revision = 5)) }
        vm.edit(title = "Mine")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitFor { vm.message.value != null }
        assertEquals(app.getString(R.string.changed_elsewhere), vm.message.value)
        assertEquals("", read { note(draft.id) }!!.title)
    }

    @Test
    fun createFolderTrimsAndIgnoresBlankAndTakenNames() = runBlocking {
        vm.createFolder("  Work  ").join()
        vm.createFolder("   ").join()
        vm.createFolder("Work").join()
        assertEquals(listOf("Work"), read { allFolders() }.map { it.name })
    }

    @Test
    fun birthdayIsSavedInItsFolderWithAnOutboxRowAndABadDateIsRefused() {
        vm.saveEvent(null, "Anna", "1990-05-12", "", "", true, true)
        waitFor { read { allEvents() }.isNotEmpty() }
        val event = read { allEvents() }.single()
        assertEquals("BIRTHDAY", event.kind)
        assertEquals("FREQ=YEARLY", event.rrule)
        assertEquals(read { systemFolder("BIRTHDAYS") }!!.id, event.folderId)
        assertEquals(listOf(event.id), read { reminderOutbox() }.map { it.eventId })
        vm.saveEvent(null, "Ben", "12.05.1990", "", "", true, true)
        waitFor { vm.message.value != null }
        assertEquals(app.getString(R.string.invalid_event), vm.message.value)
        assertEquals(1, read { allEvents() }.size)
    }

    @Test
    fun calendarOfAMonthHoldsTheBirthdayAndTheGridsLastDayWithTheirCellCounts() {
        vm.saveEvent(null, "Anna", "1990-05-12", "", "", true, true)
        // The grid of May 2031 ends on 8 June, 8 days after the month.
        vm.saveEvent(null, "Swim", "2031-06-08", "", "", false, false)
        waitFor { read { allEvents() }.size == 2 }
        val collector = vm.viewModelScope.launch { vm.calendar.collect {} }
        vm.month.value = YearMonth.of(2031, 5)
        waitFor { vm.calendar.value.month == YearMonth.of(2031, 5) && vm.calendar.value.events.isNotEmpty() }
        val day = LocalDate.of(2031, 5, 12)
        val last = LocalDate.of(2031, 6, 8)
        assertEquals(listOf("Anna" to day, "Swim" to last), vm.calendar.value.events.map { it.event.title to it.date })
        assertEquals(last to 1, vm.calendar.value.cells.last().let { it.date to it.count })
        assertEquals(1, vm.calendar.value.cells.single { it.date == day }.count)
        collector.cancel()
    }

    @Test
    fun calendarOrdersADaysTimedEventsByTheirTimeInThisZone() {
        val day = LocalDate.of(2031, 5, 20)
        // 08:00 three hours west of this zone is 11:00 here, after 09:00 here.
        val here = ZoneId.systemDefault()
        val west = ZoneOffset.ofTotalSeconds(here.rules.getOffset(day.atTime(9, 0)).totalSeconds - 3 * 3600)
        read {
            putEvent(EventEntity("tea", "Tea", day.toString(), "08:00", west.id, updatedAt = 1))
            putEvent(EventEntity("run", "Run", day.toString(), "09:00", here.id, updatedAt = 1))
        }
        val collector = vm.viewModelScope.launch { vm.calendar.collect {} }
        vm.month.value = YearMonth.of(2031, 5)
        waitFor { vm.calendar.value.events.size == 2 }
        assertEquals(listOf("Run", "Tea"), vm.calendar.value.events.map { it.event.title })
        collector.cancel()
    }

    @Test
    fun interpretMakesACommandNoteWithAQueuedCommandThatRerunRequeuesWithoutItsOldRequest() = runBlocking {
        vm.interpret("Call Anna tomorrow").join()
        val note = read { allNotes() }.single()
        assertEquals("COMMAND", note.kind)
        assertEquals("Call Anna tomorrow", read { text(note.id) }!!.body)
        val command = read { allCommands() }.single()
        assertEquals(note.id to "COMMAND", command.noteId to command.mode)
        assertEquals("queued" to "Call Anna tomorrow", command.state to command.transcript)
        read { putCommand(command.copy(state = "failed", requestJson = "{}")) }
        vm.rerun("Call Ben tomorrow", command)
        waitFor { read { command(command.id) }!!.generation == 2 }
        val rerun = read { command(command.id) }!!
        assertEquals("queued" to "Call Ben tomorrow", rerun.state to rerun.transcript)
        assertNull(rerun.requestJson)
    }

    @Test
    fun trashNoteMovesTheNoteToTheTrashAndBack() {
        val draft = newDraft()
        vm.trashNote()
        waitFor { vm.draft.value == null }
        assertTrue(read { note(draft.id) }!!.deletedAt != null)
        vm.openNote(draft.id)
        waitFor { vm.draft.value != null }
        vm.trashNote(restore = true)
        waitFor { vm.draft.value == null }
        assertNull(read { note(draft.id) }!!.deletedAt)
    }
}
