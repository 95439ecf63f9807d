/*
 * Backs the note library screen. It turns database queries into StateFlows and a paged, filtered
 * note list, and keeps one open note as an in-memory draft. Edits to the draft are saved after a
 * 300 ms pause, or at once through flush, in a transaction that checks the revision. Opening,
 * closing, trashing and new notes each call flush first, so pending edits are stored before the
 * draft changes. Startup repairs records left by an unfinished recording. Other methods queue,
 * retry, cancel or undo commands, save and delete events, and update settings.
 */
package app.dori

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.work.Operation
import androidx.work.WorkManager

import app.dori.calendar.Ids
import app.dori.database.AudioAttachmentEntity
import app.dori.database.CommandEntity
import app.dori.database.DoriDatabase
import app.dori.database.EventEntity
import app.dori.database.FolderEntity
import app.dori.database.LibraryDao
import app.dori.database.NoteDocument
import app.dori.database.NoteEntity
import app.dori.database.NoteRow
import app.dori.database.NoteTextEntity
import app.dori.database.ReminderOutboxEntity
import app.dori.database.TextBlock
import app.dori.database.reindex
import app.dori.reminders.Reliability
import app.dori.reminders.Reminders
import app.dori.voice.CaptureJournal
import app.dori.voice.CaptureRequest
import app.dori.voice.ProcessingWorker
import app.dori.voice.RecordingService
import app.dori.voice.ServerPreferences

import java.time.DateTimeException
import java.time.LocalDate
import java.time.YearMonth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LibraryViewModel(internal val app: DoriApp) : ViewModel() {
    /**
     * Read through app on every access rather than stored, so each call uses whatever database app
     * currently holds.
     */
    internal val db: DoriDatabase get() = app.database
    internal val dao: LibraryDao get() = db.library()
    /**
     * The one pending save. Each edit cancels it and starts a new one, so a burst of edits
     * produces a single save.
     */
    private var autosave: Job? = null
    /**
     * These three inputs feed the paged notes flow below.
     */
    val query = MutableStateFlow(""); val folderFilter = MutableStateFlow<String?>(null); val showTrash = MutableStateFlow(false)
    val month = MutableStateFlow(YearMonth.now())
    /**
     * selectedId drives noteCommands and noteAttachments. Callers can only read the draft; changes
     * go through the edit methods.
     */
    private val selectedId = MutableStateFlow<String?>(null); private val mutableDraft = MutableStateFlow<NoteDraft?>(null); val draft = mutableDraft.asStateFlow()
    val message = MutableStateFlow<String?>(null); val settingsRequested = MutableStateFlow(false); val commandsRequested = MutableStateFlow(false)
    // Set when a reminder asks to open an event; the UI opens it in the editor and clears it.
    val eventRequested = MutableStateFlow<EventEntity?>(null)

    /**
     * LocalDate.now() is evaluated when the upstream starts. A collection that stays active across
     * midnight keeps the earlier date.
     */
    val todayNotes: StateFlow<List<NoteRow>> = flow { emitAll(dao.notesOnDate(LocalDate.now().toString())) }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val folders: StateFlow<List<FolderEntity>> = flow { emitAll(dao.folders()) }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val pending: StateFlow<List<CommandEntity>> = flow { emitAll(dao.pendingFlow()) }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    /**
     * flatMapLatest drops the previous note's collector when the selection changes. No selection
     * yields an empty list.
     */
    val noteCommands: StateFlow<List<CommandEntity>> = selectedId.flatMapLatest { id -> if (id == null) flowOf(emptyList()) else flow { NoteCommandsCollector(this@LibraryViewModel, id).collectInto(this) } }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val noteAttachments: StateFlow<List<AudioAttachmentEntity>> = selectedId.flatMapLatest { id -> if (id == null) flowOf(emptyList()) else flow { NoteAttachmentsCollector(this@LibraryViewModel, id).collectInto(this) } }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val settings: StateFlow<ServerPreferences> = app.preferences.flow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ServerPreferences())
    /**
     * The 120 ms debounce lets typing in the query settle before a new Pager is built. Any change
     * to query, folder or trash replaces the Pager. Pages hold 45 rows with placeholders off, and
     * cachedIn keeps the loaded pages in viewModelScope.
     */
    val notes: Flow<PagingData<NoteRow>> = combine(query.debounce(120), folderFilter, showTrash) { q, folder, trash -> NotesTriple()(q, folder, trash) }
        .flatMapLatest { (q, folder, trash) ->
            Pager(PagingConfig(45, prefetchDistance = 45, enablePlaceholders = false, initialLoadSize = 45), pagingSourceFactory = { NotesPagingSourceFactory(q, trash, this@LibraryViewModel, folder)() }).flow
        }.flowOn(Dispatchers.IO).cachedIn(viewModelScope)
    /**
     * Recomputed when the visible month changes or its events change.
     */
    val calendar: StateFlow<CalendarState> = month.flatMapLatest { visible ->
        calendarFlow(visible)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), CalendarState(month.value))

    init {
        viewModelScope.launch(Dispatchers.IO) { app.updates.start() }
        viewModelScope.launch(Dispatchers.IO) {
            // Runs before the repair passes below, in the same coroutine.
            CaptureJournal.recover(app, db)
            // Captures left mid-recording are marked interrupted unless a recording is still running.
            dao.interruptedCommands().forEach { command ->
                if (!RecordingService.state.value.active) dao.putCommand(command.copy(
                    state = "needs_answer", error = "recording_interrupted"
                ))
            }
            // Attachments still marked recording are set to interrupted, but only when no
            // recording is active.
            dao.allAttachments().filter { it.state == "recording" }.forEach { attachment ->
                if (!RecordingService.state.value.active) dao.putAttachment(attachment.copy(
                    state = "interrupted"
                ))
            }
            // Reminder scheduling, reconciliation and the processing worker start only after the
            // repairs above, so they see the repaired states.
            Reminders.periodic(app)
            app.reconcileReminders()
            ProcessingWorker.enqueue(app)
        }
    }

    /**
     * The note row, its empty text row and the index entry are written in one transaction.
     * openNote then loads the new note as the draft.
     */
    fun newNote() = viewModelScope.launch(Dispatchers.IO) {
        flush(); val id = Ids.newId(); val now = System.currentTimeMillis()
        db.runInTransaction {
            dao.putNote(NoteEntity(id = id, title = "", updatedAt = now))
            dao.putText(NoteTextEntity(noteId = id))
            dao.reindex(id)
        }
        openNote(id)
    }
    fun openNote(id: String) = viewModelScope.launch(Dispatchers.IO) {
        // A missing note returns early and leaves the current selection and draft unchanged.
        flush(); val note = dao.fullNote(id) ?: return@launch
        selectedId.value = id
        // The transcript prefers the edited text over the original. With no text row, the document
        // is read from an empty NoteTextEntity.
        mutableDraft.value = NoteDraft(id, note.note.title, note.text?.body ?: "", note.text?.editedTranscript ?: note.text?.originalTranscript ?: "", note.note.audioPath, note.note.revision, note.note.linkedDate, note.note.folderId, note.note.pinned, NoteDocument.read(note.text ?: NoteTextEntity(id)))
    }
    /**
     * A null argument keeps the current value. A blank linkedDate clears the date: edit(linkedDate
     * = "") stores null, while edit() keeps it. The document is rebuilt only when body is given.
     */
    fun edit(title: String? = null, body: String? = null, linkedDate: String? = null, folderId: String? = null, pinned: Boolean? = null) {
        val current = draft.value ?: return
        val replacementBody = body ?: current.body
        mutableDraft.value = current.copy(
            title = title?.take(240) ?: current.title,
            body = replacementBody,
            linkedDate = if (linkedDate == null) current.linkedDate else linkedDate.ifBlank { null },
            folderId = folderId ?: current.folderId,
            pinned = pinned ?: current.pinned,
            document = if (body == null) current.document else current.document.replaceText(replacementBody)
        )
        // For example, edits at 0, 100 and 200 ms cause one save at about 500 ms.
        autosave?.cancel()
        autosave = viewModelScope.launch { delay(300); saveCurrent() }
    }
    /**
     * cancelAndJoin waits for the pending job to end, so the save that follows does not overlap it
     * and sees the latest draft.
     */
    suspend fun flush() { autosave?.cancelAndJoin(); saveCurrent() }

    fun editBlock(
        id: String,
        text: String? = null,
        bold: Boolean? = null,
        italic: Boolean? = null,
        checklist: Boolean? = null,
        checked: Boolean? = null
    ) {
        // Only the block with a matching id changes. An unknown id leaves the document as it was,
        // but a save is still scheduled.
        val current = draft.value ?: return
        val document = current.document.copy(blocks = current.document.blocks.map { block ->
            if (block.id != id) block else block.copy(
                text = text ?: block.text,
                bold = bold ?: block.bold,
                italic = italic ?: block.italic,
                checklist = checklist ?: block.checklist,
                checked = checked ?: block.checked
            )
        })
        // An edit that would push the plain text past 50,000 characters is dropped, and the draft
        // stays as it was.
        if (document.plainText().length > 50_000) return
        // body is derived from the document, so the two cannot drift apart.
        mutableDraft.value = current.copy(document = document, body = document.plainText())
        autosave?.cancel(); autosave = viewModelScope.launch { delay(300); saveCurrent() }
    }
    fun addParagraph(after: String) {
        val current = draft.value ?: return
        // At 1,000 blocks, no more paragraphs are added.
        if (current.document.blocks.size >= 1_000) return
        val blocks = current.document.blocks.toMutableList()
        // An unknown anchor appends at the end. With blocks [a, b, c] and after = "x", the index
        // is 2 and the new block goes in at 3. With an empty list, the index is -1 and the block
        // goes in at 0.
        val index = blocks.indexOfFirst { it.id == after }.takeIf { it >= 0 } ?: blocks.lastIndex
        blocks.add(index + 1, TextBlock(Ids.newId()))
        val document = current.document.copy(blocks = blocks)
        mutableDraft.value = current.copy(document = document, body = document.plainText())
        // Saves without the 300 ms delay.
        autosave?.cancel(); autosave = viewModelScope.launch { saveCurrent() }
    }
    fun recordMemo(after: String, start: (CaptureRequest) -> Unit) = viewModelScope.launch {
        // current is captured before the paragraph is added. The second flush stores the new
        // paragraph before capture starts. The request carries the anchor block id, not the id of
        // the new block.
        flush(); val current = draft.value ?: return@launch
        addParagraph(after); flush(); start(CaptureRequest("MEMO", current.id, after))
    }
    private suspend fun saveCurrent() = withContext(Dispatchers.IO) {
        val current = draft.value ?: return@withContext
        // An unparsable date stops the whole save and shows a message; nothing is written.
        current.linkedDate?.takeIf(String::isNotBlank)?.let { date ->
            try { LocalDate.parse(date) } catch (_: DateTimeException) {
                message.value = app.getString(R.string.invalid_date); return@withContext
            }
        }
        db.runInTransaction {
            // If the note row is gone, nothing is written.
            val entity = dao.note(current.id) ?: return@runInTransaction
            // The draft is stale when the stored revision moved on since it was opened.
            if (entity.revision != current.revision) {
                message.value = app.getString(R.string.changed_elsewhere)
                return@runInTransaction
            }
            val text = dao.text(current.id) ?: NoteTextEntity(current.id)
            val linkedDate = current.linkedDate?.takeIf(String::isNotBlank)
            // When nothing differs from the stored rows, the save ends here, so the revision is
            // not bumped.
            if (entity.title == current.title && text.body == current.body && entity.folderId == current.folderId && entity.linkedDate == linkedDate && entity.pinned == current.pinned && NoteDocument.read(text) == current.document) return@runInTransaction
            // The stored revision goes up by one. The title is cut to 240 characters here as well.
            val updated = entity.copy(title = current.title.take(240), folderId = current.folderId, linkedDate = linkedDate, pinned = current.pinned, revision = entity.revision + 1, updatedAt = System.currentTimeMillis())
            // Transcripts and waveform are carried over from the stored text row. Only the body
            // and document come from the draft.
            dao.putNote(updated); dao.putText(NoteTextEntity(current.id, current.body, text.originalTranscript, text.editedTranscript, text.waveform, current.document.encode()))
            dao.reindex(current.id)
            // The draft takes on the new revision only if it is still the same note at the
            // revision that was saved. For example, a draft at revision 4 is stored as 5 and
            // becomes 5, so the next save passes the check above.
            mutableDraft.update { latest -> if (latest?.id == current.id && latest.revision == current.revision) latest.copy(revision = updated.revision) else latest }
        }
    }
    /**
     * Ignored while a recording is active. The row is read again so the soft delete builds on the
     * stored revision.
     */
    fun removeAttachment(attachment: AudioAttachmentEntity) = viewModelScope.launch(Dispatchers.IO) {
        if (RecordingService.state.value.active) return@launch
        dao.attachment(attachment.id)?.let { latest -> dao.putAttachment(latest.copy(deletedAt = System.currentTimeMillis(), revision = latest.revision + 1)) }
    }

    /**
     * Null when the command's note no longer exists.
     */
    suspend fun commandAudio(command: CommandEntity): String? = withContext(Dispatchers.IO) {
        dao.note(command.noteId)?.audioPath
    }

    /**
     * The command is read again inside the transaction. Cancelled commands and those still
     * recording are left as they are. The worker is enqueued either way.
     */
    fun retry(command: CommandEntity) = viewModelScope.launch(Dispatchers.IO) {
        db.runInTransaction {
            dao.command(command.id)?.takeIf { !it.cancelled && it.state != "recording" }?.let {
                dao.putCommand(it.copy(state = "queued", error = null))
            }
        }
        ProcessingWorker.enqueue(app, true)
    }
    fun retryAll(): Operation = ProcessingWorker.enqueue(app, true)
    fun microphone(profile: String, device: String) = viewModelScope.launch { app.preferences.microphone(profile, device) }
    /**
     * Flushes before clearing the selection and draft, so the last edits are stored.
     */
    fun closeNote() = viewModelScope.launch { flush(); selectedId.value = null; mutableDraft.value = null }
    fun saveOnPause() { viewModelScope.launch { flush() } }
    /**
     * With restore set, deletedAt is cleared. Either way the revision is bumped and the
     * draft is closed.
     */
    fun trashNote(restore: Boolean = false) = viewModelScope.launch(Dispatchers.IO) { flush(); draft.value?.id?.let { id -> db.runInTransaction { dao.note(id)?.let { dao.putNote(it.copy(revision = it.revision + 1, updatedAt = System.currentTimeMillis(), deletedAt = if (restore) null else System.currentTimeMillis())) } }; selectedId.value = null; mutableDraft.value = null } }

    fun createFolder(name: String) = viewModelScope.launch(Dispatchers.IO) {
        // For example, "  Work  " becomes "Work". An empty name, or one matching an existing
        // active folder, is ignored.
        val clean = name.trim().take(80); if (clean.isEmpty() || dao.activeFolderByName(clean) != null) return@launch
        CreateFolderCoroutine(clean, this@LibraryViewModel).run()
    }
    /**
     * The same save with the parameters in the order of the extension in
     * LibraryViewModelSaveEvent.kt.
     */
    fun saveEvent(existing: EventEntity?, title: String, date: String, time: String, rule: String, birthday: Boolean, reminder: Boolean) = saveEvent(title, date, time, birthday, rule, existing, reminder)
    /**
     * The delete applies only if the stored revision still equals the one passed in. It
     * soft-deletes the event and adds a reminder outbox row in the same transaction.
     * Reconciliation runs after the transaction.
     */
    fun deleteEvent(event: EventEntity) = viewModelScope.launch(Dispatchers.IO) { db.runInTransaction { dao.event(event.id)?.takeIf { it.revision == event.revision }?.let { dao.putEvent(it.copy(deletedAt = System.currentTimeMillis(), revision = it.revision + 1, updatedAt = System.currentTimeMillis())); dao.enqueueReminder(ReminderOutboxEntity(it.id, System.currentTimeMillis())) } }; app.reconcileReminders() }

    /**
     * A deleted or missing event leaves eventRequested unchanged.
     */
    fun openEvent(id: String) = viewModelScope.launch(Dispatchers.IO) { dao.event(id)?.takeIf { it.deletedAt == null }?.let { eventRequested.value = it } }

    fun interpret(text: String) = viewModelScope.launch(Dispatchers.IO) {
        // The text becomes a COMMAND note with a queued command for ProcessingWorker.
        InterpretCoroutine(text, this@LibraryViewModel).run()
    }
    /**
     * Swaps the arguments to call the overload that takes the transcript first.
     */
    fun rerun(command: CommandEntity, transcript: String) = rerun(transcript, command)
    /**
     * Sets the cancelled flag and the cancelled state together. retry skips any command that has
     * the flag.
     */
    fun cancel(command: CommandEntity) = viewModelScope.launch(Dispatchers.IO) { db.runInTransaction { dao.command(command.id)?.let { dao.putCommand(it.copy(cancelled = true, state = "cancelled")) } } }
    /**
     * The command's generation is passed along with its id. The message shows whether the undo
     * succeeded, and reminders are reconciled either way.
     */
    fun undo(command: CommandEntity) = viewModelScope.launch(Dispatchers.IO) { val result = app.actionEngine.undo(command.id, command.generation); message.value = app.getString(if (result) R.string.undone else R.string.undo_conflict); app.reconcileReminders() }
    fun connect(url: String, code: String, consent: Boolean) = viewModelScope.launch(Dispatchers.IO) { ConnectCoroutine(consent, this@LibraryViewModel, url, code).run() }
    fun processingConsent(consent: Boolean) = viewModelScope.launch {
        // The consent is stored first. Granting it enqueues processing; withdrawing it cancels the
        // unique work named dori-processing.
        app.preferences.processingConsent(consent)
        if (consent) ProcessingWorker.enqueue(app)
        else WorkManager.getInstance(app).cancelUniqueWork("dori-processing")
    }
    fun language(language: String) = viewModelScope.launch { app.preferences.speechLanguage(language) }
    /**
     * Builds a new Reminders object on each call.
     */
    fun remindersReliability(): Reliability = Reminders(app, db).reliability()

}
