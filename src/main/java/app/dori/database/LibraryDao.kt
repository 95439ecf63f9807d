/*
 * Room DAO over notes, folders, commands, receipts, events, event exceptions, audio attachments,
 * the note search index and a reminder outbox. Lists meant for scrolling come back as
 * PagingSource, screens observe Flow queries that Room re-runs when a queried table changes, and
 * the plain return types are synchronous calls that Room refuses on the main thread. Every insert
 * uses REPLACE, so writing a row whose key already exists overwrites it rather than failing. Rows
 * are soft-deleted through deletedAt: the browsing queries skip them, while the all* snapshots and
 * the by-id lookups return them too.
 */
package app.dori.database

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface LibraryDao {
    /**
     * Pinned notes come first, then by pinnedAt newest first with null treated as 0, then by
     * updatedAt, and id breaks ties so pages keep a stable order. A null folder matches no rows,
     * since = NULL is never true in SQL.
     */
    @Transaction
    @Query("SELECT * FROM notes WHERE folderId = :folder AND deletedAt IS NULL ORDER BY pinned DESC, COALESCE(pinnedAt, 0) DESC, updatedAt DESC, id DESC")
    fun notes(folder: String?): PagingSource<Int, NoteRow>

    /**
     * Most recently trashed first; no tiebreaker is given for equal deletedAt values.
     */
    @Query("SELECT * FROM notes WHERE deletedAt IS NOT NULL ORDER BY deletedAt DESC")
    fun trash(): PagingSource<Int, NoteRow>

    /**
     * MATCH runs a full-text query against note_search, so the argument must be in full-text query
     * syntax, and only notes not in the trash are kept.
     */
    @Query(
        """SELECT n.* FROM note_search s JOIN notes n ON n.id = s.noteId
           WHERE note_search MATCH :query AND n.deletedAt IS NULL""",
    )
    /**
     * No ORDER BY is given, so the order of hits is not set by this query.
     */
    fun search(query: String): PagingSource<Int, NoteRow>

    @Transaction
    @Query("SELECT * FROM notes WHERE id = :id")
    fun observeNote(id: String): Flow<FullNote?>

    /**
     * No deletedAt filter, so a trashed note is still returned; null only when the id is absent.
     */
    @Query("SELECT * FROM notes WHERE id = :id")
    fun note(id: String): NoteEntity?

    @Transaction
    @Query("SELECT * FROM notes WHERE id = :id")
    fun fullNote(id: String): FullNote?

    @Insert(onConflict = OnConflictStrategy.REPLACE) fun putNote(note: NoteEntity)

    /**
     * A text row with the same primary key as an existing one replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun putText(text: NoteTextEntity)

    /**
     * Null when the note has no stored text.
     */
    @Query("SELECT * FROM note_text WHERE noteId = :id")
    fun text(id: String): NoteTextEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE) fun putFolder(folder: FolderEntity)

    /**
     * The comparison yields 1 for the inbox, 0 for other system folders and NULL for user folders,
     * and DESC puts NULL last, so the inbox comes first, then other system folders, then user
     * folders. Within each group, names sort with the default case-sensitive collation.
     */
    @Query("SELECT * FROM folders WHERE deletedAt IS NULL ORDER BY systemKind=\"inbox\" DESC, name")
    fun folders(): Flow<List<FolderEntity>>

    /**
     * Looks up by id whether or not the folder is deleted.
     */
    @Query("SELECT * FROM folders WHERE id = :id")
    fun folder(id: String): FolderEntity?

    @Query("SELECT * FROM folders WHERE systemKind = :kind")
    fun systemFolder(kind: String): FolderEntity?

    /**
     * A folder that is not deleted and has exactly this name, or null.
     */
    @Query("SELECT * FROM folders WHERE name = :name AND deletedAt IS NULL LIMIT 1")
    fun activeFolderByName(name: String): FolderEntity?

    @Query("SELECT deletedAt IS NOT NULL OR EXISTS(SELECT 1 FROM notes WHERE folderId = :id AND deletedAt IS NULL) FROM folders WHERE id = :id")
    fun folderInUse(id: String): Boolean

    /**
     * Re-putting a command with an existing id overwrites it, which is how its state moves between
     * QUEUED, RUNNING and other values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun putCommand(command: CommandEntity)

    /**
     * Higher priority first, then oldest createdAt first among equal priorities.
     */
    @Query("SELECT * FROM commands WHERE state IN ('QUEUED','RUNNING') ORDER BY priority DESC, createdAt")
    fun pendingFlow(): Flow<List<CommandEntity>>

    /**
     * Null when no command has this id.
     */
    @Query("SELECT * FROM commands WHERE id = :id")
    fun command(id: String): CommandEntity?

    @Query("SELECT * FROM commands WHERE state IN ('QUEUED','RUNNING') ORDER BY priority DESC, createdAt")
    fun pendingCommands(): List<CommandEntity>

    /**
     * Only rows still marked RUNNING, in the same order as pendingCommands, so the result is a
     * subset of that list.
     */
    @Query("SELECT * FROM commands WHERE state=\"RUNNING\" ORDER BY priority DESC, createdAt")
    fun interruptedCommands(): List<CommandEntity>

    /**
     * Only commands that carry a sourceRevision are returned, newest first.
     */
    @Query("SELECT * FROM commands WHERE sourceNoteId = :noteId AND sourceRevision IS NOT NULL ORDER BY createdAt DESC")
    fun commandsForNote(noteId: String): Flow<List<CommandEntity>>

    /**
     * A receipt with the same key as an existing one replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun putReceipt(receipt: ReceiptEntity)

    /**
     * Matches one command and one generation, so a receipt for another generation of the same
     * command yields null.
     */
    @Query("SELECT * FROM receipts WHERE commandId = :id AND generation = :generation")
    fun receipt(id: String, generation: Int): ReceiptEntity?

    @Query("SELECT * FROM notes WHERE createdAt=:date COLLATE NOCASE AND deletedAt IS NULL ORDER BY pinned DESC, COALESCE(pinnedAt, 0) DESC, updatedAt DESC")
    fun notesOnDate(date: String): Flow<List<NoteRow>>

    // Unfiltered snapshots, deleted rows included.
    @Query("SELECT * FROM notes") fun allNotes(): List<NoteEntity>

    /**
     * Like the other all* queries, this loads the whole table into memory at once, with no paging.
     */
    @Query("SELECT * FROM note_text") fun allTexts(): List<NoteTextEntity>

    @Query("SELECT * FROM attachments") fun allAttachments(): List<AudioAttachmentEntity>

    @Query("SELECT * FROM commands") fun allCommands(): List<CommandEntity>

    @Query("SELECT * FROM receipts") fun allReceipts(): List<ReceiptEntity>

    @Query("SELECT * FROM folders") fun allFolders(): List<FolderEntity>

    /**
     * Replaces any event with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun putEvent(event: EventEntity)

    /**
     * A one-off event counts if its date is at or after from and before until. Every recurring
     * event counts, whatever its date. Dates compare as strings, so they must sort lexically.
     */
    @Query("SELECT * FROM events WHERE deletedAt IS NULL AND (rrule IS NOT NULL OR date >= :from AND date < :until) ORDER BY date")
    fun events(from: String, until: String): Flow<List<EventEntity>>

    // Synchronous variant of events().
    @Query("SELECT * FROM events WHERE deletedAt IS NULL AND (rrule IS NOT NULL OR date >= :from AND date < :until) ORDER BY date")
    fun eventsNow(from: String, until: String): List<EventEntity>

    // Includes deleted rows.
    @Query("SELECT * FROM events") fun allEvents(): List<EventEntity>

    // Non-deleted birthdays of one person, by its person key.
    @Query("SELECT * FROM events WHERE personKey = :key AND kind = 'BIRTHDAY' AND deletedAt IS NULL")
    fun personEvents(key: String): List<EventEntity>

    /**
     * The composite key allows at most one row per original date of this event; the eventId index
     * serves this lookup.
     */
    @Query("SELECT * FROM event_exceptions WHERE eventId = :id") fun exceptions(id: String): List<EventExceptionEntity>

    @Query("SELECT * FROM event_exceptions") fun allExceptions(): List<EventExceptionEntity>

    /**
     * Returns deleted events as well; null only when the id is absent.
     */
    @Query("SELECT * FROM events WHERE id = :id") fun event(id: String): EventEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE) fun putException(exception: EventExceptionEntity)

    /**
     * Replaces any attachment with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun putAttachment(attachment: AudioAttachmentEntity)

    /**
     * Attachments of one note, oldest first.
     */
    @Query("SELECT * FROM attachments WHERE noteId = :noteId ORDER BY createdAt")
    fun attachments(noteId: String): Flow<List<AudioAttachmentEntity>>

    /**
     * Null when no attachment has this id.
     */
    @Query("SELECT * FROM attachments WHERE id = :id") fun attachment(id: String): AudioAttachmentEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSearch(row: NoteSearchEntity)

    /**
     * Deletes every index row whose uuid equals the argument; when nothing matches, nothing
     * changes.
     */
    @Query("DELETE FROM note_search WHERE uuid = :query") fun removeSearch(query: String)

    // Durable outbox of pending reminders.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun enqueueReminder(row: ReminderOutboxEntity)

    /**
     * Removes only requests made at or before requestedAt. If the outbox row was stamped 120 and
     * the call passes 100, the row stays; passing 120 or later removes it.
     */
    @Query("DELETE FROM reminder_outbox WHERE eventId = :id AND requestedAt <= :requestedAt")
    fun reminderDone(id: String, requestedAt: Long)

    /**
     * Whole outbox in no set order.
     */
    @Query("SELECT * FROM reminder_outbox") fun reminderOutbox(): List<ReminderOutboxEntity>
}

/**
 * Extension form so callers can write dao.reindex(id); it forwards to the two-argument reindex
 * with this DAO.
 */
fun LibraryDao.reindex(id: String) = reindex(this, id)
