/*
 * Implements ActionStore on top of a Room database and its library DAO, translating between the
 * action layer's records and the stored entities. Receipts are stored as JSON text keyed by
 * command id and generation. Note writes go through putNote, which merges into existing rows,
 * reconciles the rich document with the plain body, and refreshes search. Callers that need
 * several reads and writes to commit together wrap them in transaction, which runs the block on
 * the IO dispatcher inside a Room transaction, so an exception rolls the whole block back.
 */
package app.dori.database

import app.dori.actions.ActionStore
import app.dori.actions.CommandState
import app.dori.actions.EventRecord
import app.dori.actions.FolderRecord
import app.dori.actions.NoteRecord
import app.dori.actions.Receipt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.util.concurrent.Callable

class RoomActionStore(private val db: DoriDatabase): ActionStore {
    /**
     * encodeDefaults makes stored receipts include fields left at their default values.
     */
    private val dao = db.library(); private val json = Json { encodeDefaults = true }
    override suspend fun <T> transaction(block: ActionStore.() -> T): T = withContext(Dispatchers.IO) { db.runInTransaction (Callable { block(this@RoomActionStore) }) }
    override fun command(id: String) = dao.command(id)?.run { CommandState(this.id, generation, cancelled, transcript, capturedAt, zone, noteId, mode, birthdayReminderMinutes) }
    override fun receipt(commandId: String, generation: Int) = dao.receipt(commandId, generation)?.let { with(json) { decodeFromString<Receipt>(it.payload) } }
    override fun putReceipt(receipt: Receipt) = dao.putReceipt(ReceiptEntity(receipt.commandId, receipt.generation, with(json) { encodeToString(receipt) }))
    override fun folder(id: String) = dao.folder(id)?.record()
    override fun systemFolder(kind: String) = dao.systemFolder(kind)?.record()
    override fun folderInUse(id: String) = dao.folderInUse(id)
    override fun putFolder(folder: FolderRecord) = dao.putFolder(FolderEntity(folder.id, folder.name, folder.systemKind, folder.revision, folder.updatedAt, folder.deletedAt))
    override fun event(id: String) = dao.event(id)?.record(); override fun personEvents(key: String) = dao.personEvents(key).map { it.record() }
    override fun putEvent(event: EventRecord) = dao.putEvent(event.entity())
    /**
     * A note without a text row reads back with an empty body and no document JSON.
     */
    override fun note(id: String) = dao.fullNote(id)?.run { NoteRecord(note.id, note.title, text?.body.orEmpty(), note.folderId, note.sourceNoteId, note.revision, note.updatedAt, note.deletedAt, text?.documentJson) }
    override fun putNote(note: NoteRecord) {
        // Existing rows are copied, not replaced, so stored columns that NoteRecord lacks keep
        // their values.
        val old = dao.note(note.id) ?: NoteEntity(note.id, note.title, updatedAt = note.updatedAt); dao.putNote(old.copy(title = note.title, folderId = note.folderId, sourceNoteId = note.sourceNoteId, revision = note.revision, updatedAt = note.updatedAt, deletedAt = note.deletedAt))
        val oldText = dao.text(note.id) ?: NoteTextEntity(note.id); val document = note.documentJson?.let { NoteDocument.read(oldText.copy(documentJson = it)) }
        // The body is authoritative: if the document's plain text is "eggs" but the body is
        // "milk", the document text is replaced with "milk".
        val bodyDocument = document?.let { if (it.plainText() == note.body) it.encode() else it.replaceText(note.body).encode() }
        // Reindexing comes last, so search sees the just-written title and body.
        dao.putText(oldText.copy(body = note.body, documentJson = bodyDocument)); reindex(dao, note.id)
    }
    /**
     * requestedAt comes from the wall clock at enqueue time.
     */
    override fun enqueueReminder(eventId: String) = dao.enqueueReminder(ReminderOutboxEntity(eventId, System.currentTimeMillis()))
}
