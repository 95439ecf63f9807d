/*
 * Implements LibraryDao on top of a RoomDatabase. Writes pass an entity to one of ten adapters
 * built once in init, and reads prepare SQL on a connection, step through the rows and copy each
 * column into entity or row objects. One-shot reads and writes run through performBlocking,
 * observable reads through createFlow, which re-runs the query when one of its named tables
 * changes, and paged lists through LimitOffsetPagingSource, which pages the query and reloads when
 * its watched tables change. observeNote and fullNote read a note and then its note_text row
 * inside one transaction, and fetchNoteText joins the two through an ArrayMap keyed by note id.
 */
package app.dori.database

import androidx.collection.ArrayMap
import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Holds the database handle and one adapter per writable table. Put methods hand an entity to its
 * adapter, and query methods copy result columns into objects by position or by looked-up index.
 * The companion reports that no converter classes are needed. Adapters keep no per-call state
 * apart from the statement each call prepares, so one instance can serve repeated calls.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
class LibraryDao_Impl(
  __db: RoomDatabase,
) : LibraryDao {
  /**
   * Every method goes through this handle. Blocking reads and writes, flows and paging sources all
   * get their connections from it, and flows and paging sources also use it to learn when a table
   * they watch has been written.
   */
  private val db: RoomDatabase

  /**
   * A plain insert adapter rather than an upsert. The OR REPLACE in its SQL lets SQLite settle a
   * key clash itself by dropping the old row and inserting the new one, so no update fallback is
   * attached.
   */
  private val insertAdapterOfNoteSearchEntity: EntityInsertAdapter<NoteSearchEntity>

  /**
   * Upsert adapter for notes. The insert half runs first, and if it fails because a unique or
   * primary key is already taken, the update half rewrites the stored row from the same entity.
   * Any other exception from the insert is not absorbed and reaches the caller.
   */
  private val upsertAdapterOfNoteEntity: EntityUpsertAdapter<NoteEntity>

  /**
   * Upsert for note_text. The update half finds its target by noteId, the column that links a text
   * row to its note.
   */
  private val upsertAdapterOfNoteTextEntity: EntityUpsertAdapter<NoteTextEntity>

  /**
   * Upsert for folders. The update half matches on id.
   */
  private val upsertAdapterOfFolderEntity: EntityUpsertAdapter<FolderEntity>

  /**
   * Upsert for events. The update half matches on id, and the columns it writes feed the window,
   * person and folder-usage queries further down.
   */
  private val upsertAdapterOfEventEntity: EntityUpsertAdapter<EventEntity>

  /**
   * Upsert for event exceptions. The update half matches on eventId and originalDate together, so
   * it rewrites only the exception for that event on that date.
   */
  private val upsertAdapterOfEventExceptionEntity: EntityUpsertAdapter<EventExceptionEntity>

  /**
   * Upsert for commands, matched on id. The mode, state, cancelled and updatedAt values written
   * here decide which list queries below return a command and in what order.
   */
  private val upsertAdapterOfCommandEntity: EntityUpsertAdapter<CommandEntity>

  /**
   * Upsert for receipts. The update half matches on commandId alone and rewrites generation and
   * payload on the matched row.
   */
  private val upsertAdapterOfReceiptEntity: EntityUpsertAdapter<ReceiptEntity>

  /**
   * Upsert for the reminder outbox. When the insert collides on an existing eventId, the update
   * half replaces requestedAt for that event instead of adding a row.
   */
  private val upsertAdapterOfReminderOutboxEntity: EntityUpsertAdapter<ReminderOutboxEntity>

  /**
   * Upsert for audio attachments, matched on id. The deletedAt value written here decides whether
   * attachments(noteId) still lists the row.
   */
  private val upsertAdapterOfAudioAttachmentEntity: EntityUpsertAdapter<AudioAttachmentEntity>
  /**
   * Pairs each SQL string with a bind function. The adapter prepares the string on the connection
   * passed to each call, and bind writes entity fields into the ? slots, where slot n takes the
   * nth column the SQL names. Adding or moving a column means moving every bind slot after it in
   * step.
   */
  init {
    this.db = __db
    // note_search rows are written only through this adapter, from insertSearch, and removed by
    // removeSearch.
    this.insertAdapterOfNoteSearchEntity = object : EntityInsertAdapter<NoteSearchEntity>() {
      // There are three placeholders: noteId, title and body fill slots 1, 2 and 3.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `note_search` (`noteId`,`title`,`body`) VALUES (?,?,?)"

      // bindText takes a non-null String, so all three fields are bound directly with no null
      // branch.
      protected override fun bind(statement: SQLiteStatement, entity: NoteSearchEntity) {
        statement.bindText(1, entity.noteId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.body)
      }
    }
    // This is the insert half of the note upsert. If the id already exists, the update half
    // further down runs instead with the same entity.
    this.upsertAdapterOfNoteEntity = EntityUpsertAdapter<NoteEntity>(object : EntityInsertAdapter<NoteEntity>() {
      // There are twelve columns and twelve placeholders. bind fills slot 1 with id and continues
      // in this order up to slot 12 with kind.
      protected override fun createQuery(): String = "INSERT INTO `notes` (`id`,`title`,`folderId`,`sourceNoteId`,`linkedDate`,`pinned`,`audioPath`,`durationMs`,`revision`,`updatedAt`,`deletedAt`,`kind`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Five columns here are nullable: folderId, sourceNoteId, linkedDate, audioPath and
      // deletedAt. Each gets bindNull when absent, so SQL NULL is stored and the IS NULL tests in
      // the queries below work, while the other seven columns bind directly.
      protected override fun bind(statement: SQLiteStatement, entity: NoteEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        // Reading the property into a local first lets the else branch pass a String rather than a
        // String?, because Kotlin smart-casts a local val but not a property read twice. The same
        // pattern repeats for the nullable columns that follow.
        val _tmpFolderId: String? = entity.folderId
        if (_tmpFolderId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFolderId)
        }
        val _tmpSourceNoteId: String? = entity.sourceNoteId
        if (_tmpSourceNoteId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSourceNoteId)
        }
        // linkedDate is stored as text and notesOnDate matches it with plain equality, so the text
        // a caller passes there has to equal this stored value character for character.
        val _tmpLinkedDate: String? = entity.linkedDate
        if (_tmpLinkedDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLinkedDate)
        }
        // SQLite has no boolean type, so pinned is written as 1 or 0. The readers below turn any
        // nonzero value back into true, and pinned DESC in the list queries puts 1 before 0.
        val _tmp: Int = if (entity.pinned) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpAudioPath: String? = entity.audioPath
        if (_tmpAudioPath == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAudioPath)
        }
        // These three non-null Long columns bind directly. updatedAt also orders notesOnDate,
        // notes and search, newest first after the pinned rows.
        statement.bindLong(8, entity.durationMs)
        statement.bindLong(9, entity.revision)
        statement.bindLong(10, entity.updatedAt)
        // NULL marks a live note. notesOnDate, notes and search keep only rows where deletedAt is
        // null, while trash keeps only rows where it is set and sorts them by this value, largest
        // first.
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpDeletedAt)
        }
        // kind is required text. The list, search and trash queries keep only rows whose kind
        // equals 'NOTE', so a note written with another kind is reachable only through note,
        // fullNote, observeNote and allNotes.
        statement.bindText(12, entity.kind)
      }
    }, object : EntityDeleteOrUpdateAdapter<NoteEntity>() {
      // There are thirteen placeholders: slots 1 to 12 set each column, and slot 13 is the id in
      // WHERE that picks the row.
      protected override fun createQuery(): String = "UPDATE `notes` SET `id` = ?,`title` = ?,`folderId` = ?,`sourceNoteId` = ?,`linkedDate` = ?,`pinned` = ?,`audioPath` = ?,`durationMs` = ?,`revision` = ?,`updatedAt` = ?,`deletedAt` = ?,`kind` = ? WHERE `id` = ?"

      // Slots 1 to 12 repeat the insert bind exactly, and only slot 13 is extra.
      protected override fun bind(statement: SQLiteStatement, entity: NoteEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        val _tmpFolderId: String? = entity.folderId
        if (_tmpFolderId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFolderId)
        }
        val _tmpSourceNoteId: String? = entity.sourceNoteId
        if (_tmpSourceNoteId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSourceNoteId)
        }
        val _tmpLinkedDate: String? = entity.linkedDate
        if (_tmpLinkedDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLinkedDate)
        }
        val _tmp: Int = if (entity.pinned) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpAudioPath: String? = entity.audioPath
        if (_tmpAudioPath == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAudioPath)
        }
        statement.bindLong(8, entity.durationMs)
        statement.bindLong(9, entity.revision)
        statement.bindLong(10, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpDeletedAt)
        }
        statement.bindText(12, entity.kind)
        // Slot 13 binds the same id as slot 1, so the update targets the row it rewrites and the
        // SET on id leaves the key as it was. For id 'n1', the statement sets id = 'n1' WHERE id =
        // 'n1'.
        statement.bindText(13, entity.id)
      }
    })
    // This is the insert half of the note_text upsert. Note text lives in a table apart from
    // notes, and fetchNoteText and text() read it back by noteId.
    this.upsertAdapterOfNoteTextEntity = EntityUpsertAdapter<NoteTextEntity>(object : EntityInsertAdapter<NoteTextEntity>() {
      // There are six columns. noteId in slot 1 is the link to notes.id that the preview
      // subqueries and fetchNoteText use.
      protected override fun createQuery(): String = "INSERT INTO `note_text` (`noteId`,`body`,`originalTranscript`,`editedTranscript`,`waveform`,`documentJson`) VALUES (?,?,?,?,?,?)"

      // body, originalTranscript and waveform are required text. editedTranscript and documentJson
      // are the two nullable columns.
      protected override fun bind(statement: SQLiteStatement, entity: NoteTextEntity) {
        statement.bindText(1, entity.noteId)
        // body feeds the list previews, which keep only its first 180 characters.
        statement.bindText(2, entity.body)
        statement.bindText(3, entity.originalTranscript)
        // NULL is stored when there is no edited transcript, and readers turn it back into null.
        val _tmpEditedTranscript: String? = entity.editedTranscript
        if (_tmpEditedTranscript == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpEditedTranscript)
        }
        statement.bindText(5, entity.waveform)
        val _tmpDocumentJson: String? = entity.documentJson
        if (_tmpDocumentJson == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDocumentJson)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<NoteTextEntity>() {
      // There are seven placeholders, and slot 7 is the noteId in WHERE.
      protected override fun createQuery(): String = "UPDATE `note_text` SET `noteId` = ?,`body` = ?,`originalTranscript` = ?,`editedTranscript` = ?,`waveform` = ?,`documentJson` = ? WHERE `noteId` = ?"

      // This binds the same six values as the insert, followed by the key again.
      protected override fun bind(statement: SQLiteStatement, entity: NoteTextEntity) {
        statement.bindText(1, entity.noteId)
        statement.bindText(2, entity.body)
        statement.bindText(3, entity.originalTranscript)
        val _tmpEditedTranscript: String? = entity.editedTranscript
        if (_tmpEditedTranscript == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpEditedTranscript)
        }
        statement.bindText(5, entity.waveform)
        val _tmpDocumentJson: String? = entity.documentJson
        if (_tmpDocumentJson == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDocumentJson)
        }
        // noteId is bound twice, in SET and in WHERE, with the same value, so this update never
        // changes which note the text belongs to.
        statement.bindText(7, entity.noteId)
      }
    })
    // This is the insert half of the folder upsert.
    this.upsertAdapterOfFolderEntity = EntityUpsertAdapter<FolderEntity>(object : EntityInsertAdapter<FolderEntity>() {
      // There are six columns, in the order bind fills them: id, name, systemKind, revision,
      // updatedAt, deletedAt.
      protected override fun createQuery(): String = "INSERT INTO `folders` (`id`,`name`,`systemKind`,`revision`,`updatedAt`,`deletedAt`) VALUES (?,?,?,?,?,?)"

      // Only systemKind and deletedAt are nullable, and both get bindNull when absent.
      protected override fun bind(statement: SQLiteStatement, entity: FolderEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        // systemKind is NULL for folders that have none. systemFolder tests systemKind=?, which is
        // never true against NULL, so such folders cannot be found that way.
        val _tmpSystemKind: String? = entity.systemKind
        if (_tmpSystemKind == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSystemKind)
        }
        statement.bindLong(4, entity.revision)
        // revision and updatedAt are plain Longs, and no folder query in this class orders by
        // them.
        statement.bindLong(5, entity.updatedAt)
        // Once deletedAt is set, the folder is hidden from folders() and activeFolderByName, but
        // folder(id), systemFolder and allFolders still return it.
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDeletedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<FolderEntity>() {
      // There are seven placeholders, and slot 7 holds the id in WHERE.
      protected override fun createQuery(): String = "UPDATE `folders` SET `id` = ?,`name` = ?,`systemKind` = ?,`revision` = ?,`updatedAt` = ?,`deletedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FolderEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        val _tmpSystemKind: String? = entity.systemKind
        if (_tmpSystemKind == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSystemKind)
        }
        statement.bindLong(4, entity.revision)
        statement.bindLong(5, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDeletedAt)
        }
        // Slot 7 repeats the id, so the update rewrites the matching row without moving its key.
        statement.bindText(7, entity.id)
      }
    })
    // This is the insert half of the event upsert.
    this.upsertAdapterOfEventEntity = EntityUpsertAdapter<EventEntity>(object : EntityInsertAdapter<EventEntity>() {
      // There are sixteen columns. bind fills them in this order, from id in slot 1 to deletedAt
      // in slot 16.
      protected override fun createQuery(): String = "INSERT INTO `events` (`id`,`title`,`date`,`time`,`zone`,`durationMinutes`,`rrule`,`kind`,`personKey`,`folderId`,`sourceNoteId`,`birthYear`,`reminderMinutes`,`revision`,`updatedAt`,`deletedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Eight of the sixteen columns are nullable, and each gets bindNull when absent.
      protected override fun bind(statement: SQLiteStatement, entity: EventEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        // date is required text. events and eventsNow compare it with >= and < as strings, so
        // ordering follows character order: a zero-padded, year-first form sorts chronologically
        // and an unpadded one does not.
        statement.bindText(3, entity.date)
        // time and zone are nullable and are stored as NULL when absent.
        val _tmpTime: String? = entity.time
        if (_tmpTime == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpTime)
        }
        val _tmpZone: String? = entity.zone
        if (_tmpZone == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpZone)
        }
        // durationMinutes is an Int widened to Long for binding. Readers narrow it back with
        // toInt, which keeps only the low 32 bits.
        statement.bindLong(6, entity.durationMinutes.toLong())
        // rrule matters to the window queries: any non-null rrule makes events and eventsNow
        // return the row whatever its date.
        val _tmpRrule: String? = entity.rrule
        if (_tmpRrule == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpRrule)
        }
        // kind is required, and personEvents keeps only rows whose kind is 'BIRTHDAY'.
        statement.bindText(8, entity.kind)
        // personKey, folderId and sourceNoteId are nullable text. personEvents looks rows up by
        // personKey, and folderInUse looks them up by folderId.
        val _tmpPersonKey: String? = entity.personKey
        if (_tmpPersonKey == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPersonKey)
        }
        val _tmpFolderId: String? = entity.folderId
        if (_tmpFolderId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFolderId)
        }
        val _tmpSourceNoteId: String? = entity.sourceNoteId
        if (_tmpSourceNoteId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpSourceNoteId)
        }
        // birthYear and reminderMinutes are nullable Ints. They are widened to Long when present
        // and stored as NULL when absent.
        val _tmpBirthYear: Int? = entity.birthYear
        if (_tmpBirthYear == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpBirthYear.toLong())
        }
        val _tmpReminderMinutes: Int? = entity.reminderMinutes
        if (_tmpReminderMinutes == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpReminderMinutes.toLong())
        }
        // revision and updatedAt are required Longs.
        statement.bindLong(14, entity.revision)
        statement.bindLong(15, entity.updatedAt)
        // Once deletedAt is set, the event is hidden from events, eventsNow, personEvents and
        // folderInUse, but event(id) and allEvents still return it.
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpDeletedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<EventEntity>() {
      // There are seventeen placeholders: sixteen for SET and slot 17 for the id in WHERE.
      protected override fun createQuery(): String = "UPDATE `events` SET `id` = ?,`title` = ?,`date` = ?,`time` = ?,`zone` = ?,`durationMinutes` = ?,`rrule` = ?,`kind` = ?,`personKey` = ?,`folderId` = ?,`sourceNoteId` = ?,`birthYear` = ?,`reminderMinutes` = ?,`revision` = ?,`updatedAt` = ?,`deletedAt` = ? WHERE `id` = ?"

      // Slots 1 to 16 match the insert bind, and only slot 17 is added.
      protected override fun bind(statement: SQLiteStatement, entity: EventEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.date)
        val _tmpTime: String? = entity.time
        if (_tmpTime == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpTime)
        }
        val _tmpZone: String? = entity.zone
        if (_tmpZone == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpZone)
        }
        statement.bindLong(6, entity.durationMinutes.toLong())
        val _tmpRrule: String? = entity.rrule
        if (_tmpRrule == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpRrule)
        }
        statement.bindText(8, entity.kind)
        val _tmpPersonKey: String? = entity.personKey
        if (_tmpPersonKey == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPersonKey)
        }
        val _tmpFolderId: String? = entity.folderId
        if (_tmpFolderId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpFolderId)
        }
        val _tmpSourceNoteId: String? = entity.sourceNoteId
        if (_tmpSourceNoteId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpSourceNoteId)
        }
        val _tmpBirthYear: Int? = entity.birthYear
        if (_tmpBirthYear == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpBirthYear.toLong())
        }
        val _tmpReminderMinutes: Int? = entity.reminderMinutes
        if (_tmpReminderMinutes == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpReminderMinutes.toLong())
        }
        statement.bindLong(14, entity.revision)
        statement.bindLong(15, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpDeletedAt)
        }
        // Slot 17 is the same id as slot 1, so the update keeps the key and touches only that
        // event's row.
        statement.bindText(17, entity.id)
      }
    })
    // This is the insert half of the event exception upsert.
    this.upsertAdapterOfEventExceptionEntity = EntityUpsertAdapter<EventExceptionEntity>(object : EntityInsertAdapter<EventExceptionEntity>() {
      // There are three columns. eventId and originalDate are required, and replacementEventId is
      // nullable.
      protected override fun createQuery(): String = "INSERT INTO `event_exceptions` (`eventId`,`originalDate`,`replacementEventId`) VALUES (?,?,?)"

      // Only the third slot can be NULL.
      protected override fun bind(statement: SQLiteStatement, entity: EventExceptionEntity) {
        statement.bindText(1, entity.eventId)
        statement.bindText(2, entity.originalDate)
        // NULL is stored in the third slot when there is no replacement event id.
        val _tmpReplacementEventId: String? = entity.replacementEventId
        if (_tmpReplacementEventId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpReplacementEventId)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<EventExceptionEntity>() {
      // There are five placeholders: three for SET, then eventId in slot 4 and originalDate in
      // slot 5 for the two-column WHERE.
      protected override fun createQuery(): String = "UPDATE `event_exceptions` SET `eventId` = ?,`originalDate` = ?,`replacementEventId` = ? WHERE `eventId` = ? AND `originalDate` = ?"

      // This binds the same three values as the insert, followed by the two key columns again.
      protected override fun bind(statement: SQLiteStatement, entity: EventExceptionEntity) {
        statement.bindText(1, entity.eventId)
        statement.bindText(2, entity.originalDate)
        val _tmpReplacementEventId: String? = entity.replacementEventId
        if (_tmpReplacementEventId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpReplacementEventId)
        }
        // Slots 4 and 5 repeat eventId and originalDate. With eventId 'e1' and originalDate 'd2',
        // only the row for that pair is updated, and rows for 'e1' on other dates are left alone.
        statement.bindText(4, entity.eventId)
        statement.bindText(5, entity.originalDate)
      }
    })
    // This is the insert half of the command upsert.
    this.upsertAdapterOfCommandEntity = EntityUpsertAdapter<CommandEntity>(object : EntityInsertAdapter<CommandEntity>() {
      // There are fifteen columns. bind fills them in this order, from id in slot 1 to updatedAt
      // in slot 15.
      protected override fun createQuery(): String = "INSERT INTO `commands` (`id`,`noteId`,`mode`,`capturedAt`,`zone`,`locale`,`transcript`,`generation`,`cancelled`,`state`,`proposal`,`requestJson`,`error`,`birthdayReminderMinutes`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Three columns, proposal, requestJson and error, can be NULL. The other twelve bind
      // directly.
      protected override fun bind(statement: SQLiteStatement, entity: CommandEntity) {
        // The first seven columns are required text.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.noteId)
        statement.bindText(3, entity.mode)
        statement.bindText(4, entity.capturedAt)
        statement.bindText(5, entity.zone)
        statement.bindText(6, entity.locale)
        statement.bindText(7, entity.transcript)
        // generation is an Int widened to Long, and readers narrow it back with toInt.
        statement.bindLong(8, entity.generation.toLong())
        // cancelled is written as 1 or 0. pendingCommands requires cancelled=0, so a command saved
        // with true drops out of it.
        val _tmp: Int = if (entity.cancelled) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        // state is free text. interruptedCommands matches 'recording' and pendingCommands matches
        // five other listed values, so the strings stored here have to equal those literals
        // exactly to be picked up.
        statement.bindText(10, entity.state)
        // proposal, requestJson and error are nullable and are stored as NULL when absent.
        val _tmpProposal: String? = entity.proposal
        if (_tmpProposal == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpProposal)
        }
        val _tmpRequestJson: String? = entity.requestJson
        if (_tmpRequestJson == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpRequestJson)
        }
        val _tmpError: String? = entity.error
        if (_tmpError == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpError)
        }
        // birthdayReminderMinutes is a required Int, widened to Long.
        statement.bindLong(14, entity.birthdayReminderMinutes.toLong())
        // updatedAt orders pendingCommands oldest first, and orders pendingFlow and
        // commandsForNote newest first.
        statement.bindLong(15, entity.updatedAt)
      }
    }, object : EntityDeleteOrUpdateAdapter<CommandEntity>() {
      // There are sixteen placeholders, and slot 16 is the id in WHERE.
      protected override fun createQuery(): String = "UPDATE `commands` SET `id` = ?,`noteId` = ?,`mode` = ?,`capturedAt` = ?,`zone` = ?,`locale` = ?,`transcript` = ?,`generation` = ?,`cancelled` = ?,`state` = ?,`proposal` = ?,`requestJson` = ?,`error` = ?,`birthdayReminderMinutes` = ?,`updatedAt` = ? WHERE `id` = ?"

      // Slots 1 to 15 repeat the insert bind.
      protected override fun bind(statement: SQLiteStatement, entity: CommandEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.noteId)
        statement.bindText(3, entity.mode)
        statement.bindText(4, entity.capturedAt)
        statement.bindText(5, entity.zone)
        statement.bindText(6, entity.locale)
        statement.bindText(7, entity.transcript)
        statement.bindLong(8, entity.generation.toLong())
        val _tmp: Int = if (entity.cancelled) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindText(10, entity.state)
        val _tmpProposal: String? = entity.proposal
        if (_tmpProposal == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpProposal)
        }
        val _tmpRequestJson: String? = entity.requestJson
        if (_tmpRequestJson == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpRequestJson)
        }
        val _tmpError: String? = entity.error
        if (_tmpError == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpError)
        }
        statement.bindLong(14, entity.birthdayReminderMinutes.toLong())
        statement.bindLong(15, entity.updatedAt)
        // Slot 16 repeats the id, so the update rewrites only rows whose id equals the entity's
        // and leaves the key unchanged.
        statement.bindText(16, entity.id)
      }
    })
    // This is the insert half of the receipt upsert.
    this.upsertAdapterOfReceiptEntity = EntityUpsertAdapter<ReceiptEntity>(object : EntityInsertAdapter<ReceiptEntity>() {
      // There are three columns, all required: commandId, generation and payload.
      protected override fun createQuery(): String = "INSERT INTO `receipts` (`commandId`,`generation`,`payload`) VALUES (?,?,?)"

      // No nullable columns here, so there are no bindNull branches.
      protected override fun bind(statement: SQLiteStatement, entity: ReceiptEntity) {
        statement.bindText(1, entity.commandId)
        // generation is an Int widened to Long. receipt() looks rows up by commandId and
        // generation together.
        statement.bindLong(2, entity.generation.toLong())
        statement.bindText(3, entity.payload)
      }
    }, object : EntityDeleteOrUpdateAdapter<ReceiptEntity>() {
      // There are four placeholders, and the WHERE in slot 4 matches commandId alone.
      protected override fun createQuery(): String = "UPDATE `receipts` SET `commandId` = ?,`generation` = ?,`payload` = ? WHERE `commandId` = ?"

      // Slots 1 to 3 repeat the insert bind.
      protected override fun bind(statement: SQLiteStatement, entity: ReceiptEntity) {
        statement.bindText(1, entity.commandId)
        statement.bindLong(2, entity.generation.toLong())
        statement.bindText(3, entity.payload)
        // Slot 4 repeats commandId. With commandId 'c1', the update sets generation and payload on
        // the row for 'c1' whatever generation it held before.
        statement.bindText(4, entity.commandId)
      }
    })
    // This is the insert half of the reminder outbox upsert.
    this.upsertAdapterOfReminderOutboxEntity = EntityUpsertAdapter<ReminderOutboxEntity>(object : EntityInsertAdapter<ReminderOutboxEntity>() {
      // There are two columns: eventId and requestedAt.
      protected override fun createQuery(): String = "INSERT INTO `reminder_outbox` (`eventId`,`requestedAt`) VALUES (?,?)"

      // Both values are required and bind directly.
      protected override fun bind(statement: SQLiteStatement, entity: ReminderOutboxEntity) {
        statement.bindText(1, entity.eventId)
        // requestedAt is stored as given. reminderDone deletes a row only when both eventId and
        // this value match.
        statement.bindLong(2, entity.requestedAt)
      }
    }, object : EntityDeleteOrUpdateAdapter<ReminderOutboxEntity>() {
      // There are three placeholders, and slot 3 is eventId in WHERE.
      protected override fun createQuery(): String = "UPDATE `reminder_outbox` SET `eventId` = ?,`requestedAt` = ? WHERE `eventId` = ?"

      // Slots 1 and 2 repeat the insert bind.
      protected override fun bind(statement: SQLiteStatement, entity: ReminderOutboxEntity) {
        statement.bindText(1, entity.eventId)
        statement.bindLong(2, entity.requestedAt)
        // Slot 3 repeats eventId. Suppose 'e1' was queued with requestedAt 100 and is enqueued
        // again with 200, taking the update path. The row then holds 200, and a later
        // reminderDone('e1', 100) removes nothing.
        statement.bindText(3, entity.eventId)
      }
    })
    // This is the insert half of the audio attachment upsert.
    this.upsertAdapterOfAudioAttachmentEntity = EntityUpsertAdapter<AudioAttachmentEntity>(object : EntityInsertAdapter<AudioAttachmentEntity>() {
      // There are ten columns. bind fills them in order from id in slot 1 to deletedAt in slot 10.
      protected override fun createQuery(): String = "INSERT INTO `audio_attachments` (`id`,`noteId`,`audioPath`,`afterBlockId`,`durationMs`,`waveform`,`state`,`revision`,`updatedAt`,`deletedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Only afterBlockId and deletedAt are nullable.
      protected override fun bind(statement: SQLiteStatement, entity: AudioAttachmentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.noteId)
        statement.bindText(3, entity.audioPath)
        // afterBlockId is the only nullable text column here and is stored as NULL when absent.
        val _tmpAfterBlockId: String? = entity.afterBlockId
        if (_tmpAfterBlockId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAfterBlockId)
        }
        // durationMs, revision and updatedAt are Longs bound directly.
        statement.bindLong(5, entity.durationMs)
        statement.bindText(6, entity.waveform)
        // waveform and state are required text.
        statement.bindText(7, entity.state)
        statement.bindLong(8, entity.revision)
        statement.bindLong(9, entity.updatedAt)
        // Once deletedAt is set, the row is hidden from attachments(noteId), but attachment(id)
        // and allAttachments still return it.
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpDeletedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<AudioAttachmentEntity>() {
      // There are eleven placeholders, and slot 11 is the id in WHERE.
      protected override fun createQuery(): String = "UPDATE `audio_attachments` SET `id` = ?,`noteId` = ?,`audioPath` = ?,`afterBlockId` = ?,`durationMs` = ?,`waveform` = ?,`state` = ?,`revision` = ?,`updatedAt` = ?,`deletedAt` = ? WHERE `id` = ?"

      // Slots 1 to 10 repeat the insert bind.
      protected override fun bind(statement: SQLiteStatement, entity: AudioAttachmentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.noteId)
        statement.bindText(3, entity.audioPath)
        val _tmpAfterBlockId: String? = entity.afterBlockId
        if (_tmpAfterBlockId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAfterBlockId)
        }
        statement.bindLong(5, entity.durationMs)
        statement.bindText(6, entity.waveform)
        statement.bindText(7, entity.state)
        statement.bindLong(8, entity.revision)
        statement.bindLong(9, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpDeletedAt)
        }
        // Slot 11 repeats the id, so only the row with the entity's id is updated and its key
        // stays as it was.
        statement.bindText(11, entity.id)
      }
    })
  }

  /**
   * performBlocking with false then true means a writable connection and a transaction around the
   * insert. The call blocks the calling thread until the transaction ends.
   */
  public override fun insertSearch(row: NoteSearchEntity): Unit = performBlocking(db, false, true) { _connection ->
    insertAdapterOfNoteSearchEntity.insert(_connection, row)
  }

  /**
   * Wraps the note upsert in one write transaction, so the failed insert attempt and the update
   * that follows it commit as one unit. Flows and paging sources watching notes are invalidated by
   * the write.
   */
  public override fun putNote(note: NoteEntity): Unit = performBlocking(db, false, true) { _connection ->
    upsertAdapterOfNoteEntity.upsert(_connection, note)
  }

  /**
   * Upserts a note_text row in a write transaction. Readers that watch note_text, such as
   * notesOnDate, observeNote and the paging sources, are invalidated by it.
   */
  public override fun putText(text: NoteTextEntity): Unit = performBlocking(db, false, true) { _connection ->
    upsertAdapterOfNoteTextEntity.upsert(_connection, text)
  }

  /**
   * Upserts a folder in a write transaction. folders() re-emits afterwards because it watches the
   * folders table.
   */
  public override fun putFolder(folder: FolderEntity): Unit = performBlocking(db, false, true) { _connection ->
    upsertAdapterOfFolderEntity.upsert(_connection, folder)
  }

  /**
   * Upserts an event in a write transaction. events() re-emits afterwards because it watches the
   * events table.
   */
  public override fun putEvent(event: EventEntity): Unit = performBlocking(db, false, true) { _connection ->
    upsertAdapterOfEventEntity.upsert(_connection, event)
  }

  /**
   * Upserts an event exception in a write transaction. No flow here watches event_exceptions, so
   * readers see the change only on their next exceptions or allExceptions call.
   */
  public override fun putException(exception: EventExceptionEntity): Unit = performBlocking(db, false, true) { _connection ->
    upsertAdapterOfEventExceptionEntity.upsert(_connection, exception)
  }

  /**
   * Upserts a command in a write transaction. pendingFlow and commandsForNote watch the commands
   * table and re-run after it.
   */
  public override fun putCommand(command: CommandEntity): Unit = performBlocking(db, false, true) { _connection ->
    upsertAdapterOfCommandEntity.upsert(_connection, command)
  }

  /**
   * Upserts a receipt in a write transaction. No flow here watches receipts.
   */
  public override fun putReceipt(receipt: ReceiptEntity): Unit = performBlocking(db, false, true) { _connection ->
    upsertAdapterOfReceiptEntity.upsert(_connection, receipt)
  }

  /**
   * Upserts an outbox row in a write transaction. A collision on eventId takes the update path and
   * replaces requestedAt.
   */
  public override fun enqueueReminder(row: ReminderOutboxEntity): Unit = performBlocking(db, false, true) { _connection ->
    upsertAdapterOfReminderOutboxEntity.upsert(_connection, row)
  }

  /**
   * Upserts an audio attachment in a write transaction. attachments(noteId) re-runs after it.
   */
  public override fun putAttachment(attachment: AudioAttachmentEntity): Unit = performBlocking(db, false, true) { _connection ->
    upsertAdapterOfAudioAttachmentEntity.upsert(_connection, attachment)
  }

  /**
   * Returns a flow of at most 100 live notes of kind 'NOTE' linked to one date, each with a text
   * preview. A new list is emitted whenever notes or note_text is written.
   */
  public override fun notesOnDate(date: String): Flow<List<NoteRow>> {
    // The scalar subquery takes the note's body and keeps characters 1 to 180, so a 500-character
    // body yields 180 characters and a note with no note_text row yields NULL. Pinned notes come
    // first, then newer updatedAt: with A pinned at 5 and B unpinned at 9, A comes before B.
    val _sql: String = "SELECT id,title,folderId,pinned,audioPath,updatedAt,deletedAt,(SELECT substr(t.body,1,180) FROM note_text t WHERE t.noteId=notes.id) AS preview FROM notes WHERE linkedDate=? AND deletedAt IS NULL AND kind='NOTE' ORDER BY pinned DESC,updatedAt DESC LIMIT 100"
    // createFlow with false runs without a transaction, since this is a single statement. It
    // watches note_text and notes, so editing a body refreshes the previews, but note_search is
    // not watched.
    return createFlow(db, false, arrayOf("note_text", "notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try block holds the whole read, so the finally below closes the statement however the
      // read ends.
      try {
        // The date fills the only placeholder.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        // Columns are read by fixed position because the SELECT names them, from 0 for id to 7 for
        // preview. Reordering the SELECT list means renumbering these indices.
        val _columnIndexOfId: Int = 0
        val _columnIndexOfTitle: Int = 1
        val _columnIndexOfFolderId: Int = 2
        val _columnIndexOfPinned: Int = 3
        val _columnIndexOfAudioPath: Int = 4
        val _columnIndexOfUpdatedAt: Int = 5
        val _columnIndexOfDeletedAt: Int = 6
        val _columnIndexOfPreview: Int = 7
        // Rows are added in query order, so the list keeps the pinned-then-newest order.
        val _result: MutableList<NoteRow> = mutableListOf()
        // step returns true once per result row and false after the last, so no matching notes
        // gives an empty list rather than null.
        while (_stmt.step()) {
          val _item: NoteRow
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpFolderId: String?
          if (_stmt.isNull(_columnIndexOfFolderId)) {
            _tmpFolderId = null
          } else {
            _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
          }
          val _tmp: Int
          // pinned arrives as an integer, and any nonzero value reads as true.
          _tmp = _stmt.getLong(_columnIndexOfPinned).toInt()
          val _tmpPinned: Boolean
          _tmpPinned = _tmp != 0
          val _tmpAudioPath: String?
          if (_stmt.isNull(_columnIndexOfAudioPath)) {
            _tmpAudioPath = null
          } else {
            _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          // preview is nullable because the subquery returns NULL when the note has no note_text
          // row.
          val _tmpPreview: String?
          if (_stmt.isNull(_columnIndexOfPreview)) {
            _tmpPreview = null
          } else {
            _tmpPreview = _stmt.getText(_columnIndexOfPreview)
          }
          // NoteRow takes its fields by position, so this argument order has to follow its
          // constructor.
          _item = NoteRow(_tmpId,_tmpTitle,_tmpFolderId,_tmpPinned,_tmpAudioPath,_tmpUpdatedAt,_tmpDeletedAt,_tmpPreview)
          _result.add(_item)
        }
        // The list is the value of the try block and so becomes the value the flow emits.
        _result
      } finally {
        // Closing in finally releases the statement even if a column read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Lists the commands whose state is 'recording', in no set order, as a one-shot blocking read.
   */
  public override fun interruptedCommands(): List<CommandEntity> {
    val _sql: String = "SELECT * FROM commands WHERE state='recording'"
    // performBlocking with true then false means a read-only connection and no transaction.
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SELECT * fixes no column order in this code, so each index is looked up by name. A
        // missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfCapturedAt: Int = getColumnIndexOrThrow(_stmt, "capturedAt")
        val _columnIndexOfZone: Int = getColumnIndexOrThrow(_stmt, "zone")
        val _columnIndexOfLocale: Int = getColumnIndexOrThrow(_stmt, "locale")
        val _columnIndexOfTranscript: Int = getColumnIndexOrThrow(_stmt, "transcript")
        val _columnIndexOfGeneration: Int = getColumnIndexOrThrow(_stmt, "generation")
        val _columnIndexOfCancelled: Int = getColumnIndexOrThrow(_stmt, "cancelled")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfProposal: Int = getColumnIndexOrThrow(_stmt, "proposal")
        val _columnIndexOfRequestJson: Int = getColumnIndexOrThrow(_stmt, "requestJson")
        val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
        val _columnIndexOfBirthdayReminderMinutes: Int = getColumnIndexOrThrow(_stmt, "birthdayReminderMinutes")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<CommandEntity> = mutableListOf()
        // There is no ORDER BY, so rows come in whatever order SQLite scans them.
        while (_stmt.step()) {
          val _item: CommandEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpMode: String
          _tmpMode = _stmt.getText(_columnIndexOfMode)
          val _tmpCapturedAt: String
          _tmpCapturedAt = _stmt.getText(_columnIndexOfCapturedAt)
          val _tmpZone: String
          _tmpZone = _stmt.getText(_columnIndexOfZone)
          val _tmpLocale: String
          _tmpLocale = _stmt.getText(_columnIndexOfLocale)
          val _tmpTranscript: String
          _tmpTranscript = _stmt.getText(_columnIndexOfTranscript)
          val _tmpGeneration: Int
          // generation is stored as a 64-bit integer and narrowed to Int here.
          _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
          val _tmpCancelled: Boolean
          val _tmp: Int
          // cancelled arrives as an integer, and any nonzero value reads as true.
          _tmp = _stmt.getLong(_columnIndexOfCancelled).toInt()
          _tmpCancelled = _tmp != 0
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpProposal: String?
          if (_stmt.isNull(_columnIndexOfProposal)) {
            _tmpProposal = null
          } else {
            _tmpProposal = _stmt.getText(_columnIndexOfProposal)
          }
          val _tmpRequestJson: String?
          if (_stmt.isNull(_columnIndexOfRequestJson)) {
            _tmpRequestJson = null
          } else {
            _tmpRequestJson = _stmt.getText(_columnIndexOfRequestJson)
          }
          val _tmpError: String?
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError)
          }
          val _tmpBirthdayReminderMinutes: Int
          // birthdayReminderMinutes is narrowed to Int in the same way as generation.
          _tmpBirthdayReminderMinutes = _stmt.getLong(_columnIndexOfBirthdayReminderMinutes).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // CommandEntity is built by position, in the same order as the column lists in the
          // command adapters above.
          _item = CommandEntity(_tmpId,_tmpNoteId,_tmpMode,_tmpCapturedAt,_tmpZone,_tmpLocale,_tmpTranscript,_tmpGeneration,_tmpCancelled,_tmpState,_tmpProposal,_tmpRequestJson,_tmpError,_tmpBirthdayReminderMinutes,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a paging source over live notes of kind 'NOTE', optionally limited to one folder,
   * pinned first then newest.
   */
  public override fun notes(folder: String?): PagingSource<Int, NoteRow> {
    // The filter (? IS NULL OR folderId=?) uses the same value twice. A null folder makes the
    // first test true and lists notes from every folder. Folder 'f1' keeps only rows whose
    // folderId is 'f1', and notes with a NULL folderId drop out, because NULL = 'f1' is not true.
    val _sql: String = "SELECT id,title,folderId,pinned,audioPath,updatedAt,deletedAt,(SELECT substr(t.body,1,180) FROM note_text t WHERE t.noteId=notes.id) AS preview FROM notes WHERE kind='NOTE' AND deletedAt IS NULL AND (? IS NULL OR folderId=?) ORDER BY pinned DESC,updatedAt DESC"
    // RoomRawQuery keeps the SQL together with a bind lambda, and the paging source re-runs the
    // lambda for each load, so folder is captured here rather than bound once.
    val _statement: RoomRawQuery = RoomRawQuery(_sql, onBindStatement = {
      var _argIndex: Int = 1
      if (folder == null) {
        // Slot 1 feeds the IS NULL test.
        it.bindNull(_argIndex)
      } else {
        it.bindText(_argIndex, folder)
      }
      _argIndex = 2
      if (folder == null) {
        // Slot 2 feeds the folderId comparison and carries the same value as slot 1.
        it.bindNull(_argIndex)
      } else {
        it.bindText(_argIndex, folder)
      }
    })
    // These are the tables watched for invalidation. A write to notes or note_text invalidates the
    // source so that a fresh one loads.
    val _observedTables: Array<String> = arrayOf("note_text", "notes")
    // LimitOffsetPagingSource counts the query's rows and loads each page by limit and offset.
    // Each page is therefore a separate query, and rows written between loads can shift what a
    // later page holds.
    return object : LimitOffsetPagingSource<NoteRow>(_statement, db, *_observedTables) {
      // Called for each page with a query that already carries that page's limit and offset. That
      // query's SQL is prepared instead of _sql, so the paging applies, and the read is read-only
      // with no transaction.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<NoteRow> = performSuspending(db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        // Re-applies the folder bindings held by the query before any row is read.
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        // The finally below closes the page statement even if a column read throws.
        try {
          // Positions 0 to 7 assume the paged query returns the inner SELECT's columns in the same
          // order.
          val _columnIndexOfId: Int = 0
          val _columnIndexOfTitle: Int = 1
          val _columnIndexOfFolderId: Int = 2
          val _columnIndexOfPinned: Int = 3
          val _columnIndexOfAudioPath: Int = 4
          val _columnIndexOfUpdatedAt: Int = 5
          val _columnIndexOfDeletedAt: Int = 6
          val _columnIndexOfPreview: Int = 7
          val _result: MutableList<NoteRow> = mutableListOf()
          while (_stmt.step()) {
            val _item: NoteRow
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpFolderId: String?
            if (_stmt.isNull(_columnIndexOfFolderId)) {
              _tmpFolderId = null
            } else {
              _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
            }
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfPinned).toInt()
            val _tmpPinned: Boolean
            _tmpPinned = _tmp != 0
            val _tmpAudioPath: String?
            if (_stmt.isNull(_columnIndexOfAudioPath)) {
              _tmpAudioPath = null
            } else {
              _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
            }
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
            val _tmpDeletedAt: Long?
            if (_stmt.isNull(_columnIndexOfDeletedAt)) {
              _tmpDeletedAt = null
            } else {
              _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
            }
            val _tmpPreview: String?
            if (_stmt.isNull(_columnIndexOfPreview)) {
              _tmpPreview = null
            } else {
              _tmpPreview = _stmt.getText(_columnIndexOfPreview)
            }
            // Rows keep the query's order, so each page is pinned first, then newest.
            _item = NoteRow(_tmpId,_tmpTitle,_tmpFolderId,_tmpPinned,_tmpAudioPath,_tmpUpdatedAt,_tmpDeletedAt,_tmpPreview)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  /**
   * Returns a paging source over live notes of kind 'NOTE' whose note_search row matches a
   * full-text query.
   */
  public override fun search(query: String): PagingSource<Int, NoteRow> {
    // The JOIN keeps only notes that have a note_search row, MATCH applies full-text query syntax
    // to the bound text, and the preview still comes from note_text. Each matching note_search row
    // yields one result row.
    val _sql: String = "SELECT n.id,n.title,n.folderId,n.pinned,n.audioPath,n.updatedAt,n.deletedAt,(SELECT substr(t.body,1,180) FROM note_text t WHERE t.noteId=n.id) AS preview FROM notes n JOIN note_search ON note_search.noteId=n.id WHERE note_search MATCH ? AND n.kind='NOTE' AND n.deletedAt IS NULL ORDER BY n.pinned DESC,n.updatedAt DESC"
    // query is bound as text and parsed by MATCH, so full-text query syntax, not substring
    // matching, decides what is found.
    val _statement: RoomRawQuery = RoomRawQuery(_sql, onBindStatement = {
      val _argIndex: Int = 1
      it.bindText(_argIndex, query)
    })
    // note_search is watched as well, so re-indexing through insertSearch or removeSearch
    // invalidates the results.
    val _observedTables: Array<String> = arrayOf("note_text", "notes", "note_search")
    return object : LimitOffsetPagingSource<NoteRow>(_statement, db, *_observedTables) {
      // Called for each page with the paged form of the query, read-only with no transaction.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<NoteRow> = performSuspending(db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        // Re-applies the search text to the paged statement.
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          // Positions 0 to 7 follow the n.-prefixed column list and the preview in the SELECT.
          val _columnIndexOfId: Int = 0
          val _columnIndexOfTitle: Int = 1
          val _columnIndexOfFolderId: Int = 2
          val _columnIndexOfPinned: Int = 3
          val _columnIndexOfAudioPath: Int = 4
          val _columnIndexOfUpdatedAt: Int = 5
          val _columnIndexOfDeletedAt: Int = 6
          val _columnIndexOfPreview: Int = 7
          val _result: MutableList<NoteRow> = mutableListOf()
          while (_stmt.step()) {
            val _item: NoteRow
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpFolderId: String?
            if (_stmt.isNull(_columnIndexOfFolderId)) {
              _tmpFolderId = null
            } else {
              _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
            }
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfPinned).toInt()
            val _tmpPinned: Boolean
            _tmpPinned = _tmp != 0
            val _tmpAudioPath: String?
            if (_stmt.isNull(_columnIndexOfAudioPath)) {
              _tmpAudioPath = null
            } else {
              _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
            }
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
            val _tmpDeletedAt: Long?
            if (_stmt.isNull(_columnIndexOfDeletedAt)) {
              _tmpDeletedAt = null
            } else {
              _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
            }
            val _tmpPreview: String?
            if (_stmt.isNull(_columnIndexOfPreview)) {
              _tmpPreview = null
            } else {
              _tmpPreview = _stmt.getText(_columnIndexOfPreview)
            }
            _item = NoteRow(_tmpId,_tmpTitle,_tmpFolderId,_tmpPinned,_tmpAudioPath,_tmpUpdatedAt,_tmpDeletedAt,_tmpPreview)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  /**
   * Returns a paging source over notes of kind 'NOTE' whose deletedAt is set, with the largest
   * deletedAt first.
   */
  public override fun trash(): PagingSource<Int, NoteRow> {
    // There is no folder filter here, and deletedAt IS NOT NULL inverts the live-note test used by
    // notes and search.
    val _sql: String = "SELECT id,title,folderId,pinned,audioPath,updatedAt,deletedAt,(SELECT substr(t.body,1,180) FROM note_text t WHERE t.noteId=notes.id) AS preview FROM notes WHERE kind='NOTE' AND deletedAt IS NOT NULL ORDER BY deletedAt DESC"
    // No bind lambda is passed, because the SQL has no placeholders of its own.
    val _statement: RoomRawQuery = RoomRawQuery(_sql)
    // Only notes and note_text are watched, which is enough for a query that reads no other table.
    val _observedTables: Array<String> = arrayOf("note_text", "notes")
    return object : LimitOffsetPagingSource<NoteRow>(_statement, db, *_observedTables) {
      // Reads each page read-only with no transaction, using the same fixed positions as the live
      // lists.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<NoteRow> = performSuspending(db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          val _columnIndexOfId: Int = 0
          val _columnIndexOfTitle: Int = 1
          val _columnIndexOfFolderId: Int = 2
          val _columnIndexOfPinned: Int = 3
          val _columnIndexOfAudioPath: Int = 4
          val _columnIndexOfUpdatedAt: Int = 5
          val _columnIndexOfDeletedAt: Int = 6
          val _columnIndexOfPreview: Int = 7
          val _result: MutableList<NoteRow> = mutableListOf()
          while (_stmt.step()) {
            val _item: NoteRow
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpFolderId: String?
            if (_stmt.isNull(_columnIndexOfFolderId)) {
              _tmpFolderId = null
            } else {
              _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
            }
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfPinned).toInt()
            val _tmpPinned: Boolean
            _tmpPinned = _tmp != 0
            val _tmpAudioPath: String?
            if (_stmt.isNull(_columnIndexOfAudioPath)) {
              _tmpAudioPath = null
            } else {
              _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
            }
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
            val _tmpDeletedAt: Long?
            if (_stmt.isNull(_columnIndexOfDeletedAt)) {
              _tmpDeletedAt = null
            } else {
              _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
            }
            val _tmpPreview: String?
            if (_stmt.isNull(_columnIndexOfPreview)) {
              _tmpPreview = null
            } else {
              _tmpPreview = _stmt.getText(_columnIndexOfPreview)
            }
            _item = NoteRow(_tmpId,_tmpTitle,_tmpFolderId,_tmpPinned,_tmpAudioPath,_tmpUpdatedAt,_tmpDeletedAt,_tmpPreview)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  /**
   * Returns a flow of one note together with its note_text row, or null when no note has the id.
   * It re-emits when notes or note_text is written.
   */
  public override fun observeNote(id: String): Flow<FullNote?> {
    // This is a lookup by id, and only the first row is read below.
    val _sql: String = "SELECT * FROM notes WHERE id=?"
    // createFlow with true runs the note query and the note_text query in one transaction, so both
    // reads see the same state of the database.
    return createFlow(db, true, arrayOf("note_text", "notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The id fills the only placeholder.
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfSourceNoteId: Int = getColumnIndexOrThrow(_stmt, "sourceNoteId")
        val _columnIndexOfLinkedDate: Int = getColumnIndexOrThrow(_stmt, "linkedDate")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfAudioPath: Int = getColumnIndexOrThrow(_stmt, "audioPath")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        // The keys are the note ids found, and the values start as null until fetchNoteText fills
        // them. A note without text keeps its null.
        val _collectionText: ArrayMap<String, NoteTextEntity?> = ArrayMap<String, NoteTextEntity?>()
        // The first pass only collects the ids.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          _collectionText.put(_tmpKey, null)
        }
        // reset rewinds the statement so the same rows can be read again. SQLite keeps the bound
        // id across a reset, so no rebinding is needed.
        _stmt.reset()
        // Runs one IN query over the collected ids and stores each found text under its id.
        fetchNoteText(_connection, _collectionText)
        // In the second pass, only the first row becomes the result.
        if (_stmt.step()) {
          val _result: FullNote?
          val _tmpNote: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpFolderId: String?
          if (_stmt.isNull(_columnIndexOfFolderId)) {
            _tmpFolderId = null
          } else {
            _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
          }
          val _tmpSourceNoteId: String?
          if (_stmt.isNull(_columnIndexOfSourceNoteId)) {
            _tmpSourceNoteId = null
          } else {
            _tmpSourceNoteId = _stmt.getText(_columnIndexOfSourceNoteId)
          }
          val _tmpLinkedDate: String?
          if (_stmt.isNull(_columnIndexOfLinkedDate)) {
            _tmpLinkedDate = null
          } else {
            _tmpLinkedDate = _stmt.getText(_columnIndexOfLinkedDate)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPinned).toInt()
          val _tmpPinned: Boolean
          _tmpPinned = _tmp != 0
          val _tmpAudioPath: String?
          if (_stmt.isNull(_columnIndexOfAudioPath)) {
            _tmpAudioPath = null
          } else {
            _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
          }
          val _tmpDurationMs: Long
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          _tmpNote = NoteEntity(_tmpId,_tmpTitle,_tmpFolderId,_tmpSourceNoteId,_tmpLinkedDate,_tmpPinned,_tmpAudioPath,_tmpDurationMs,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt,_tmpKind)
          // The text is looked up by the same id column that keyed the map.
          val _tmpText: NoteTextEntity?
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          // get returns null for a note with no note_text row, so FullNote can carry a null text.
          _tmpText = _collectionText.get(_tmpKey_1)
          _result = FullNote(_tmpNote,_tmpText)
          _result
        } else {
          // No row means no note has that id, and the flow emits null.
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The blocking form of observeNote. performBlocking with true, true gives a read-only connection
   * inside a transaction, so the note and its text come from one state.
   */
  public override fun fullNote(id: String): FullNote? {
    val _sql: String = "SELECT * FROM notes WHERE id=?"
    // Runs read-only inside a transaction.
    return performBlocking(db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfSourceNoteId: Int = getColumnIndexOrThrow(_stmt, "sourceNoteId")
        val _columnIndexOfLinkedDate: Int = getColumnIndexOrThrow(_stmt, "linkedDate")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfAudioPath: Int = getColumnIndexOrThrow(_stmt, "audioPath")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _collectionText: ArrayMap<String, NoteTextEntity?> = ArrayMap<String, NoteTextEntity?>()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          _collectionText.put(_tmpKey, null)
        }
        // Rewinds for the second pass, keeping the id binding.
        _stmt.reset()
        // The same text fetch as in observeNote, on the same connection and transaction.
        fetchNoteText(_connection, _collectionText)
        // Only the first row is turned into the result, and no row gives null.
        if (_stmt.step()) {
          val _result: FullNote?
          val _tmpNote: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpFolderId: String?
          if (_stmt.isNull(_columnIndexOfFolderId)) {
            _tmpFolderId = null
          } else {
            _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
          }
          val _tmpSourceNoteId: String?
          if (_stmt.isNull(_columnIndexOfSourceNoteId)) {
            _tmpSourceNoteId = null
          } else {
            _tmpSourceNoteId = _stmt.getText(_columnIndexOfSourceNoteId)
          }
          val _tmpLinkedDate: String?
          if (_stmt.isNull(_columnIndexOfLinkedDate)) {
            _tmpLinkedDate = null
          } else {
            _tmpLinkedDate = _stmt.getText(_columnIndexOfLinkedDate)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPinned).toInt()
          val _tmpPinned: Boolean
          _tmpPinned = _tmp != 0
          val _tmpAudioPath: String?
          if (_stmt.isNull(_columnIndexOfAudioPath)) {
            _tmpAudioPath = null
          } else {
            _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
          }
          val _tmpDurationMs: Long
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          _tmpNote = NoteEntity(_tmpId,_tmpTitle,_tmpFolderId,_tmpSourceNoteId,_tmpLinkedDate,_tmpPinned,_tmpAudioPath,_tmpDurationMs,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt,_tmpKind)
          val _tmpText: NoteTextEntity?
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          _tmpText = _collectionText.get(_tmpKey_1)
          _result = FullNote(_tmpNote,_tmpText)
          _result
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking lookup of one note by id without its text. It returns deleted notes and notes of any
   * kind, or null when the id is absent.
   */
  public override fun note(id: String): NoteEntity? {
    val _sql: String = "SELECT * FROM notes WHERE id=?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfSourceNoteId: Int = getColumnIndexOrThrow(_stmt, "sourceNoteId")
        val _columnIndexOfLinkedDate: Int = getColumnIndexOrThrow(_stmt, "linkedDate")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfAudioPath: Int = getColumnIndexOrThrow(_stmt, "audioPath")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        // Stays null when step finds no row.
        val _result: NoteEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpFolderId: String?
          if (_stmt.isNull(_columnIndexOfFolderId)) {
            _tmpFolderId = null
          } else {
            _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
          }
          val _tmpSourceNoteId: String?
          if (_stmt.isNull(_columnIndexOfSourceNoteId)) {
            _tmpSourceNoteId = null
          } else {
            _tmpSourceNoteId = _stmt.getText(_columnIndexOfSourceNoteId)
          }
          val _tmpLinkedDate: String?
          if (_stmt.isNull(_columnIndexOfLinkedDate)) {
            _tmpLinkedDate = null
          } else {
            _tmpLinkedDate = _stmt.getText(_columnIndexOfLinkedDate)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPinned).toInt()
          val _tmpPinned: Boolean
          _tmpPinned = _tmp != 0
          val _tmpAudioPath: String?
          if (_stmt.isNull(_columnIndexOfAudioPath)) {
            _tmpAudioPath = null
          } else {
            _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
          }
          val _tmpDurationMs: Long
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          _result = NoteEntity(_tmpId,_tmpTitle,_tmpFolderId,_tmpSourceNoteId,_tmpLinkedDate,_tmpPinned,_tmpAudioPath,_tmpDurationMs,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt,_tmpKind)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking lookup of one note_text row by note id. It returns null when the note has no text
   * row.
   */
  public override fun text(id: String): NoteTextEntity? {
    val _sql: String = "SELECT * FROM note_text WHERE noteId=?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfOriginalTranscript: Int = getColumnIndexOrThrow(_stmt, "originalTranscript")
        val _columnIndexOfEditedTranscript: Int = getColumnIndexOrThrow(_stmt, "editedTranscript")
        val _columnIndexOfWaveform: Int = getColumnIndexOrThrow(_stmt, "waveform")
        val _columnIndexOfDocumentJson: Int = getColumnIndexOrThrow(_stmt, "documentJson")
        // Stays null when no text row exists for the id.
        val _result: NoteTextEntity?
        if (_stmt.step()) {
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpOriginalTranscript: String
          _tmpOriginalTranscript = _stmt.getText(_columnIndexOfOriginalTranscript)
          val _tmpEditedTranscript: String?
          if (_stmt.isNull(_columnIndexOfEditedTranscript)) {
            _tmpEditedTranscript = null
          } else {
            _tmpEditedTranscript = _stmt.getText(_columnIndexOfEditedTranscript)
          }
          val _tmpWaveform: String
          _tmpWaveform = _stmt.getText(_columnIndexOfWaveform)
          val _tmpDocumentJson: String?
          if (_stmt.isNull(_columnIndexOfDocumentJson)) {
            _tmpDocumentJson = null
          } else {
            _tmpDocumentJson = _stmt.getText(_columnIndexOfDocumentJson)
          }
          _result = NoteTextEntity(_tmpNoteId,_tmpBody,_tmpOriginalTranscript,_tmpEditedTranscript,_tmpWaveform,_tmpDocumentJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a flow of live folders sorted by name, which re-emits on any write to folders.
   */
  public override fun folders(): Flow<List<FolderEntity>> {
    // ORDER BY name follows the column's collation. Under SQLite's default BINARY order, 'Zeta'
    // sorts before 'alpha', because uppercase letters have lower codes than lowercase ones.
    val _sql: String = "SELECT * FROM folders WHERE deletedAt IS NULL ORDER BY name"
    // Runs without a transaction and watches folders only.
    return createFlow(db, false, arrayOf("folders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSystemKind: Int = getColumnIndexOrThrow(_stmt, "systemKind")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        // Folders are added in name order.
        val _result: MutableList<FolderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FolderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSystemKind: String?
          if (_stmt.isNull(_columnIndexOfSystemKind)) {
            _tmpSystemKind = null
          } else {
            _tmpSystemKind = _stmt.getText(_columnIndexOfSystemKind)
          }
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _item = FolderEntity(_tmpId,_tmpName,_tmpSystemKind,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking lookup by id with no deletedAt filter, so a deleted folder is still returned.
   */
  public override fun folder(id: String): FolderEntity? {
    val _sql: String = "SELECT * FROM folders WHERE id=?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSystemKind: Int = getColumnIndexOrThrow(_stmt, "systemKind")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: FolderEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSystemKind: String?
          if (_stmt.isNull(_columnIndexOfSystemKind)) {
            _tmpSystemKind = null
          } else {
            _tmpSystemKind = _stmt.getText(_columnIndexOfSystemKind)
          }
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _result = FolderEntity(_tmpId,_tmpName,_tmpSystemKind,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds a folder by systemKind, deleted or not. When several rows share the kind, only the first
   * one returned is used, and the SQL sets no order among them.
   */
  public override fun systemFolder(kind: String): FolderEntity? {
    // With no ORDER BY, which of several matching rows comes first is left to SQLite.
    val _sql: String = "SELECT * FROM folders WHERE systemKind=?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, kind)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSystemKind: Int = getColumnIndexOrThrow(_stmt, "systemKind")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: FolderEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSystemKind: String?
          if (_stmt.isNull(_columnIndexOfSystemKind)) {
            _tmpSystemKind = null
          } else {
            _tmpSystemKind = _stmt.getText(_columnIndexOfSystemKind)
          }
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _result = FolderEntity(_tmpId,_tmpName,_tmpSystemKind,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds a live folder with this name. Deleted folders with the same name are skipped, and LIMIT
   * 1 picks one when several live folders share the name.
   */
  public override fun activeFolderByName(name: String): FolderEntity? {
    // Names compare with BINARY collation, so the match is case-sensitive.
    val _sql: String = "SELECT * FROM folders WHERE name = ? AND deletedAt IS NULL LIMIT 1"
    // A read-only blocking read with no transaction. It returns null when no live folder has the
    // name.
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSystemKind: Int = getColumnIndexOrThrow(_stmt, "systemKind")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: FolderEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSystemKind: String?
          if (_stmt.isNull(_columnIndexOfSystemKind)) {
            _tmpSystemKind = null
          } else {
            _tmpSystemKind = _stmt.getText(_columnIndexOfSystemKind)
          }
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _result = FolderEntity(_tmpId,_tmpName,_tmpSystemKind,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Answers whether a live note or a live event still points at the folder.
   */
  public override fun folderInUse(id: String): Boolean {
    // Two EXISTS subqueries joined by OR yield one row holding 1 or 0. With one live note in
    // folder 'f1' and no events in it, the result is 1. Deleted notes and events do not count.
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM notes WHERE folderId=? AND deletedAt IS NULL) OR EXISTS(SELECT 1 FROM events WHERE folderId=? AND deletedAt IS NULL)"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, id)
        // The same id fills both placeholders, one per subquery.
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        val _result: Boolean
        // A SELECT with no FROM returns exactly one row, so the false branch is only a fallback.
        if (_stmt.step()) {
          val _tmp: Int
          // Any nonzero value reads as true.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a flow of live events in a date window, plus every live recurring event, sorted by
   * date. It re-emits on writes to events only.
   */
  public override fun events(from: String, until: String): Flow<List<EventEntity>> {
    // AND binds tighter than OR, so the test reads rrule IS NOT NULL OR (date >= from AND date <
    // until). The window is half-open: a one-off event dated exactly at until is left out, one
    // dated at from is kept, and a recurring event is kept at any date.
    val _sql: String = "SELECT * FROM events WHERE deletedAt IS NULL AND (rrule IS NOT NULL OR date >= ? AND date < ?) ORDER BY date"
    // Only events is watched, so changes to event_exceptions do not re-run this query.
    return createFlow(db, false, arrayOf("events")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, from)
        _argIndex = 2
        _stmt.bindText(_argIndex, until)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfZone: Int = getColumnIndexOrThrow(_stmt, "zone")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfRrule: Int = getColumnIndexOrThrow(_stmt, "rrule")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfPersonKey: Int = getColumnIndexOrThrow(_stmt, "personKey")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfSourceNoteId: Int = getColumnIndexOrThrow(_stmt, "sourceNoteId")
        val _columnIndexOfBirthYear: Int = getColumnIndexOrThrow(_stmt, "birthYear")
        val _columnIndexOfReminderMinutes: Int = getColumnIndexOrThrow(_stmt, "reminderMinutes")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        // Events are added in date order, and recurring events sort by their stored date among the
        // rest.
        val _result: MutableList<EventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpTime: String?
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime)
          }
          val _tmpZone: String?
          if (_stmt.isNull(_columnIndexOfZone)) {
            _tmpZone = null
          } else {
            _tmpZone = _stmt.getText(_columnIndexOfZone)
          }
          val _tmpDurationMinutes: Int
          // durationMinutes is narrowed from the stored integer to Int.
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpRrule: String?
          if (_stmt.isNull(_columnIndexOfRrule)) {
            _tmpRrule = null
          } else {
            _tmpRrule = _stmt.getText(_columnIndexOfRrule)
          }
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpPersonKey: String?
          if (_stmt.isNull(_columnIndexOfPersonKey)) {
            _tmpPersonKey = null
          } else {
            _tmpPersonKey = _stmt.getText(_columnIndexOfPersonKey)
          }
          val _tmpFolderId: String?
          if (_stmt.isNull(_columnIndexOfFolderId)) {
            _tmpFolderId = null
          } else {
            _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
          }
          val _tmpSourceNoteId: String?
          if (_stmt.isNull(_columnIndexOfSourceNoteId)) {
            _tmpSourceNoteId = null
          } else {
            _tmpSourceNoteId = _stmt.getText(_columnIndexOfSourceNoteId)
          }
          val _tmpBirthYear: Int?
          if (_stmt.isNull(_columnIndexOfBirthYear)) {
            _tmpBirthYear = null
          } else {
            _tmpBirthYear = _stmt.getLong(_columnIndexOfBirthYear).toInt()
          }
          val _tmpReminderMinutes: Int?
          if (_stmt.isNull(_columnIndexOfReminderMinutes)) {
            _tmpReminderMinutes = null
          } else {
            _tmpReminderMinutes = _stmt.getLong(_columnIndexOfReminderMinutes).toInt()
          }
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _item = EventEntity(_tmpId,_tmpTitle,_tmpDate,_tmpTime,_tmpZone,_tmpDurationMinutes,_tmpRrule,_tmpKind,_tmpPersonKey,_tmpFolderId,_tmpSourceNoteId,_tmpBirthYear,_tmpReminderMinutes,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The blocking, one-shot form of events, with the same filter and order, read-only and without a
   * transaction.
   */
  public override fun eventsNow(from: String, until: String): List<EventEntity> {
    val _sql: String = "SELECT * FROM events WHERE deletedAt IS NULL AND (rrule IS NOT NULL OR date >= ? AND date < ?) ORDER BY date"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, from)
        _argIndex = 2
        _stmt.bindText(_argIndex, until)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfZone: Int = getColumnIndexOrThrow(_stmt, "zone")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfRrule: Int = getColumnIndexOrThrow(_stmt, "rrule")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfPersonKey: Int = getColumnIndexOrThrow(_stmt, "personKey")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfSourceNoteId: Int = getColumnIndexOrThrow(_stmt, "sourceNoteId")
        val _columnIndexOfBirthYear: Int = getColumnIndexOrThrow(_stmt, "birthYear")
        val _columnIndexOfReminderMinutes: Int = getColumnIndexOrThrow(_stmt, "reminderMinutes")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: MutableList<EventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpTime: String?
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime)
          }
          val _tmpZone: String?
          if (_stmt.isNull(_columnIndexOfZone)) {
            _tmpZone = null
          } else {
            _tmpZone = _stmt.getText(_columnIndexOfZone)
          }
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpRrule: String?
          if (_stmt.isNull(_columnIndexOfRrule)) {
            _tmpRrule = null
          } else {
            _tmpRrule = _stmt.getText(_columnIndexOfRrule)
          }
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpPersonKey: String?
          if (_stmt.isNull(_columnIndexOfPersonKey)) {
            _tmpPersonKey = null
          } else {
            _tmpPersonKey = _stmt.getText(_columnIndexOfPersonKey)
          }
          val _tmpFolderId: String?
          if (_stmt.isNull(_columnIndexOfFolderId)) {
            _tmpFolderId = null
          } else {
            _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
          }
          val _tmpSourceNoteId: String?
          if (_stmt.isNull(_columnIndexOfSourceNoteId)) {
            _tmpSourceNoteId = null
          } else {
            _tmpSourceNoteId = _stmt.getText(_columnIndexOfSourceNoteId)
          }
          val _tmpBirthYear: Int?
          if (_stmt.isNull(_columnIndexOfBirthYear)) {
            _tmpBirthYear = null
          } else {
            _tmpBirthYear = _stmt.getLong(_columnIndexOfBirthYear).toInt()
          }
          val _tmpReminderMinutes: Int?
          if (_stmt.isNull(_columnIndexOfReminderMinutes)) {
            _tmpReminderMinutes = null
          } else {
            _tmpReminderMinutes = _stmt.getLong(_columnIndexOfReminderMinutes).toInt()
          }
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _item = EventEntity(_tmpId,_tmpTitle,_tmpDate,_tmpTime,_tmpZone,_tmpDurationMinutes,_tmpRrule,_tmpKind,_tmpPersonKey,_tmpFolderId,_tmpSourceNoteId,_tmpBirthYear,_tmpReminderMinutes,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking lookup of one event by id, deleted or not. It returns null when the id is absent.
   */
  public override fun event(id: String): EventEntity? {
    val _sql: String = "SELECT * FROM events WHERE id=?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfZone: Int = getColumnIndexOrThrow(_stmt, "zone")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfRrule: Int = getColumnIndexOrThrow(_stmt, "rrule")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfPersonKey: Int = getColumnIndexOrThrow(_stmt, "personKey")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfSourceNoteId: Int = getColumnIndexOrThrow(_stmt, "sourceNoteId")
        val _columnIndexOfBirthYear: Int = getColumnIndexOrThrow(_stmt, "birthYear")
        val _columnIndexOfReminderMinutes: Int = getColumnIndexOrThrow(_stmt, "reminderMinutes")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: EventEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpTime: String?
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime)
          }
          val _tmpZone: String?
          if (_stmt.isNull(_columnIndexOfZone)) {
            _tmpZone = null
          } else {
            _tmpZone = _stmt.getText(_columnIndexOfZone)
          }
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpRrule: String?
          if (_stmt.isNull(_columnIndexOfRrule)) {
            _tmpRrule = null
          } else {
            _tmpRrule = _stmt.getText(_columnIndexOfRrule)
          }
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpPersonKey: String?
          if (_stmt.isNull(_columnIndexOfPersonKey)) {
            _tmpPersonKey = null
          } else {
            _tmpPersonKey = _stmt.getText(_columnIndexOfPersonKey)
          }
          val _tmpFolderId: String?
          if (_stmt.isNull(_columnIndexOfFolderId)) {
            _tmpFolderId = null
          } else {
            _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
          }
          val _tmpSourceNoteId: String?
          if (_stmt.isNull(_columnIndexOfSourceNoteId)) {
            _tmpSourceNoteId = null
          } else {
            _tmpSourceNoteId = _stmt.getText(_columnIndexOfSourceNoteId)
          }
          val _tmpBirthYear: Int?
          if (_stmt.isNull(_columnIndexOfBirthYear)) {
            _tmpBirthYear = null
          } else {
            _tmpBirthYear = _stmt.getLong(_columnIndexOfBirthYear).toInt()
          }
          val _tmpReminderMinutes: Int?
          if (_stmt.isNull(_columnIndexOfReminderMinutes)) {
            _tmpReminderMinutes = null
          } else {
            _tmpReminderMinutes = _stmt.getLong(_columnIndexOfReminderMinutes).toInt()
          }
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _result = EventEntity(_tmpId,_tmpTitle,_tmpDate,_tmpTime,_tmpZone,_tmpDurationMinutes,_tmpRrule,_tmpKind,_tmpPersonKey,_tmpFolderId,_tmpSourceNoteId,_tmpBirthYear,_tmpReminderMinutes,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the live BIRTHDAY events for one person key, in no set order.
   */
  public override fun personEvents(key: String): List<EventEntity> {
    // Three conditions must all hold: the key matches, kind is 'BIRTHDAY' exactly, and deletedAt
    // is NULL.
    val _sql: String = "SELECT * FROM events WHERE personKey=? AND kind='BIRTHDAY' AND deletedAt IS NULL"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, key)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfZone: Int = getColumnIndexOrThrow(_stmt, "zone")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfRrule: Int = getColumnIndexOrThrow(_stmt, "rrule")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfPersonKey: Int = getColumnIndexOrThrow(_stmt, "personKey")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfSourceNoteId: Int = getColumnIndexOrThrow(_stmt, "sourceNoteId")
        val _columnIndexOfBirthYear: Int = getColumnIndexOrThrow(_stmt, "birthYear")
        val _columnIndexOfReminderMinutes: Int = getColumnIndexOrThrow(_stmt, "reminderMinutes")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: MutableList<EventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpTime: String?
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime)
          }
          val _tmpZone: String?
          if (_stmt.isNull(_columnIndexOfZone)) {
            _tmpZone = null
          } else {
            _tmpZone = _stmt.getText(_columnIndexOfZone)
          }
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpRrule: String?
          if (_stmt.isNull(_columnIndexOfRrule)) {
            _tmpRrule = null
          } else {
            _tmpRrule = _stmt.getText(_columnIndexOfRrule)
          }
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpPersonKey: String?
          if (_stmt.isNull(_columnIndexOfPersonKey)) {
            _tmpPersonKey = null
          } else {
            _tmpPersonKey = _stmt.getText(_columnIndexOfPersonKey)
          }
          val _tmpFolderId: String?
          if (_stmt.isNull(_columnIndexOfFolderId)) {
            _tmpFolderId = null
          } else {
            _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
          }
          val _tmpSourceNoteId: String?
          if (_stmt.isNull(_columnIndexOfSourceNoteId)) {
            _tmpSourceNoteId = null
          } else {
            _tmpSourceNoteId = _stmt.getText(_columnIndexOfSourceNoteId)
          }
          val _tmpBirthYear: Int?
          if (_stmt.isNull(_columnIndexOfBirthYear)) {
            _tmpBirthYear = null
          } else {
            _tmpBirthYear = _stmt.getLong(_columnIndexOfBirthYear).toInt()
          }
          val _tmpReminderMinutes: Int?
          if (_stmt.isNull(_columnIndexOfReminderMinutes)) {
            _tmpReminderMinutes = null
          } else {
            _tmpReminderMinutes = _stmt.getLong(_columnIndexOfReminderMinutes).toInt()
          }
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _item = EventEntity(_tmpId,_tmpTitle,_tmpDate,_tmpTime,_tmpZone,_tmpDurationMinutes,_tmpRrule,_tmpKind,_tmpPersonKey,_tmpFolderId,_tmpSourceNoteId,_tmpBirthYear,_tmpReminderMinutes,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns all exception rows for one event id, in no set order.
   */
  public override fun exceptions(id: String): List<EventExceptionEntity> {
    val _sql: String = "SELECT * FROM event_exceptions WHERE eventId=?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfOriginalDate: Int = getColumnIndexOrThrow(_stmt, "originalDate")
        val _columnIndexOfReplacementEventId: Int = getColumnIndexOrThrow(_stmt, "replacementEventId")
        val _result: MutableList<EventExceptionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventExceptionEntity
          val _tmpEventId: String
          _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          val _tmpOriginalDate: String
          _tmpOriginalDate = _stmt.getText(_columnIndexOfOriginalDate)
          val _tmpReplacementEventId: String?
          if (_stmt.isNull(_columnIndexOfReplacementEventId)) {
            _tmpReplacementEventId = null
          } else {
            _tmpReplacementEventId = _stmt.getText(_columnIndexOfReplacementEventId)
          }
          _item = EventExceptionEntity(_tmpEventId,_tmpOriginalDate,_tmpReplacementEventId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking lookup of one command by id. It returns null when the id is absent.
   */
  public override fun command(id: String): CommandEntity? {
    val _sql: String = "SELECT * FROM commands WHERE id=?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfCapturedAt: Int = getColumnIndexOrThrow(_stmt, "capturedAt")
        val _columnIndexOfZone: Int = getColumnIndexOrThrow(_stmt, "zone")
        val _columnIndexOfLocale: Int = getColumnIndexOrThrow(_stmt, "locale")
        val _columnIndexOfTranscript: Int = getColumnIndexOrThrow(_stmt, "transcript")
        val _columnIndexOfGeneration: Int = getColumnIndexOrThrow(_stmt, "generation")
        val _columnIndexOfCancelled: Int = getColumnIndexOrThrow(_stmt, "cancelled")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfProposal: Int = getColumnIndexOrThrow(_stmt, "proposal")
        val _columnIndexOfRequestJson: Int = getColumnIndexOrThrow(_stmt, "requestJson")
        val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
        val _columnIndexOfBirthdayReminderMinutes: Int = getColumnIndexOrThrow(_stmt, "birthdayReminderMinutes")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: CommandEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpMode: String
          _tmpMode = _stmt.getText(_columnIndexOfMode)
          val _tmpCapturedAt: String
          _tmpCapturedAt = _stmt.getText(_columnIndexOfCapturedAt)
          val _tmpZone: String
          _tmpZone = _stmt.getText(_columnIndexOfZone)
          val _tmpLocale: String
          _tmpLocale = _stmt.getText(_columnIndexOfLocale)
          val _tmpTranscript: String
          _tmpTranscript = _stmt.getText(_columnIndexOfTranscript)
          val _tmpGeneration: Int
          _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
          val _tmpCancelled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCancelled).toInt()
          _tmpCancelled = _tmp != 0
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpProposal: String?
          if (_stmt.isNull(_columnIndexOfProposal)) {
            _tmpProposal = null
          } else {
            _tmpProposal = _stmt.getText(_columnIndexOfProposal)
          }
          val _tmpRequestJson: String?
          if (_stmt.isNull(_columnIndexOfRequestJson)) {
            _tmpRequestJson = null
          } else {
            _tmpRequestJson = _stmt.getText(_columnIndexOfRequestJson)
          }
          val _tmpError: String?
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError)
          }
          val _tmpBirthdayReminderMinutes: Int
          _tmpBirthdayReminderMinutes = _stmt.getLong(_columnIndexOfBirthdayReminderMinutes).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = CommandEntity(_tmpId,_tmpNoteId,_tmpMode,_tmpCapturedAt,_tmpZone,_tmpLocale,_tmpTranscript,_tmpGeneration,_tmpCancelled,_tmpState,_tmpProposal,_tmpRequestJson,_tmpError,_tmpBirthdayReminderMinutes,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to ten commands still waiting to be processed, oldest updatedAt first.
   */
  public override fun pendingCommands(): List<CommandEntity> {
    // mode must be 'COMMAND', state must be one of the five listed values, and cancelled must be
    // exactly 0. Ordering by updatedAt ascending with LIMIT 10 means that with twelve eligible
    // rows, the two most recently updated wait for a later call.
    val _sql: String = "SELECT * FROM commands WHERE mode='COMMAND' AND state IN ('queued','uploading','processing','waiting_connection','waiting_setup') AND cancelled=0 ORDER BY updatedAt LIMIT 10"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfCapturedAt: Int = getColumnIndexOrThrow(_stmt, "capturedAt")
        val _columnIndexOfZone: Int = getColumnIndexOrThrow(_stmt, "zone")
        val _columnIndexOfLocale: Int = getColumnIndexOrThrow(_stmt, "locale")
        val _columnIndexOfTranscript: Int = getColumnIndexOrThrow(_stmt, "transcript")
        val _columnIndexOfGeneration: Int = getColumnIndexOrThrow(_stmt, "generation")
        val _columnIndexOfCancelled: Int = getColumnIndexOrThrow(_stmt, "cancelled")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfProposal: Int = getColumnIndexOrThrow(_stmt, "proposal")
        val _columnIndexOfRequestJson: Int = getColumnIndexOrThrow(_stmt, "requestJson")
        val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
        val _columnIndexOfBirthdayReminderMinutes: Int = getColumnIndexOrThrow(_stmt, "birthdayReminderMinutes")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<CommandEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CommandEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpMode: String
          _tmpMode = _stmt.getText(_columnIndexOfMode)
          val _tmpCapturedAt: String
          _tmpCapturedAt = _stmt.getText(_columnIndexOfCapturedAt)
          val _tmpZone: String
          _tmpZone = _stmt.getText(_columnIndexOfZone)
          val _tmpLocale: String
          _tmpLocale = _stmt.getText(_columnIndexOfLocale)
          val _tmpTranscript: String
          _tmpTranscript = _stmt.getText(_columnIndexOfTranscript)
          val _tmpGeneration: Int
          _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
          val _tmpCancelled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCancelled).toInt()
          _tmpCancelled = _tmp != 0
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpProposal: String?
          if (_stmt.isNull(_columnIndexOfProposal)) {
            _tmpProposal = null
          } else {
            _tmpProposal = _stmt.getText(_columnIndexOfProposal)
          }
          val _tmpRequestJson: String?
          if (_stmt.isNull(_columnIndexOfRequestJson)) {
            _tmpRequestJson = null
          } else {
            _tmpRequestJson = _stmt.getText(_columnIndexOfRequestJson)
          }
          val _tmpError: String?
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError)
          }
          val _tmpBirthdayReminderMinutes: Int
          _tmpBirthdayReminderMinutes = _stmt.getLong(_columnIndexOfBirthdayReminderMinutes).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = CommandEntity(_tmpId,_tmpNoteId,_tmpMode,_tmpCapturedAt,_tmpZone,_tmpLocale,_tmpTranscript,_tmpGeneration,_tmpCancelled,_tmpState,_tmpProposal,_tmpRequestJson,_tmpError,_tmpBirthdayReminderMinutes,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a flow of the twenty most recently updated commands in COMMAND mode, whatever their
   * state or cancelled flag.
   */
  public override fun pendingFlow(): Flow<List<CommandEntity>> {
    // There is no state or cancelled filter, so finished and cancelled commands also appear until
    // newer ones push them out of the top twenty.
    val _sql: String = "SELECT * FROM commands WHERE mode='COMMAND' ORDER BY updatedAt DESC LIMIT 20"
    return createFlow(db, false, arrayOf("commands")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfCapturedAt: Int = getColumnIndexOrThrow(_stmt, "capturedAt")
        val _columnIndexOfZone: Int = getColumnIndexOrThrow(_stmt, "zone")
        val _columnIndexOfLocale: Int = getColumnIndexOrThrow(_stmt, "locale")
        val _columnIndexOfTranscript: Int = getColumnIndexOrThrow(_stmt, "transcript")
        val _columnIndexOfGeneration: Int = getColumnIndexOrThrow(_stmt, "generation")
        val _columnIndexOfCancelled: Int = getColumnIndexOrThrow(_stmt, "cancelled")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfProposal: Int = getColumnIndexOrThrow(_stmt, "proposal")
        val _columnIndexOfRequestJson: Int = getColumnIndexOrThrow(_stmt, "requestJson")
        val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
        val _columnIndexOfBirthdayReminderMinutes: Int = getColumnIndexOrThrow(_stmt, "birthdayReminderMinutes")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<CommandEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CommandEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpMode: String
          _tmpMode = _stmt.getText(_columnIndexOfMode)
          val _tmpCapturedAt: String
          _tmpCapturedAt = _stmt.getText(_columnIndexOfCapturedAt)
          val _tmpZone: String
          _tmpZone = _stmt.getText(_columnIndexOfZone)
          val _tmpLocale: String
          _tmpLocale = _stmt.getText(_columnIndexOfLocale)
          val _tmpTranscript: String
          _tmpTranscript = _stmt.getText(_columnIndexOfTranscript)
          val _tmpGeneration: Int
          _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
          val _tmpCancelled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCancelled).toInt()
          _tmpCancelled = _tmp != 0
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpProposal: String?
          if (_stmt.isNull(_columnIndexOfProposal)) {
            _tmpProposal = null
          } else {
            _tmpProposal = _stmt.getText(_columnIndexOfProposal)
          }
          val _tmpRequestJson: String?
          if (_stmt.isNull(_columnIndexOfRequestJson)) {
            _tmpRequestJson = null
          } else {
            _tmpRequestJson = _stmt.getText(_columnIndexOfRequestJson)
          }
          val _tmpError: String?
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError)
          }
          val _tmpBirthdayReminderMinutes: Int
          _tmpBirthdayReminderMinutes = _stmt.getLong(_columnIndexOfBirthdayReminderMinutes).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = CommandEntity(_tmpId,_tmpNoteId,_tmpMode,_tmpCapturedAt,_tmpZone,_tmpLocale,_tmpTranscript,_tmpGeneration,_tmpCancelled,_tmpState,_tmpProposal,_tmpRequestJson,_tmpError,_tmpBirthdayReminderMinutes,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a flow of all commands for one note, in any mode, newest updatedAt first.
   */
  public override fun commandsForNote(noteId: String): Flow<List<CommandEntity>> {
    // There is no limit here, unlike pendingFlow.
    val _sql: String = "SELECT * FROM commands WHERE noteId=? ORDER BY updatedAt DESC"
    return createFlow(db, false, arrayOf("commands")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, noteId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfCapturedAt: Int = getColumnIndexOrThrow(_stmt, "capturedAt")
        val _columnIndexOfZone: Int = getColumnIndexOrThrow(_stmt, "zone")
        val _columnIndexOfLocale: Int = getColumnIndexOrThrow(_stmt, "locale")
        val _columnIndexOfTranscript: Int = getColumnIndexOrThrow(_stmt, "transcript")
        val _columnIndexOfGeneration: Int = getColumnIndexOrThrow(_stmt, "generation")
        val _columnIndexOfCancelled: Int = getColumnIndexOrThrow(_stmt, "cancelled")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfProposal: Int = getColumnIndexOrThrow(_stmt, "proposal")
        val _columnIndexOfRequestJson: Int = getColumnIndexOrThrow(_stmt, "requestJson")
        val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
        val _columnIndexOfBirthdayReminderMinutes: Int = getColumnIndexOrThrow(_stmt, "birthdayReminderMinutes")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<CommandEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CommandEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpMode: String
          _tmpMode = _stmt.getText(_columnIndexOfMode)
          val _tmpCapturedAt: String
          _tmpCapturedAt = _stmt.getText(_columnIndexOfCapturedAt)
          val _tmpZone: String
          _tmpZone = _stmt.getText(_columnIndexOfZone)
          val _tmpLocale: String
          _tmpLocale = _stmt.getText(_columnIndexOfLocale)
          val _tmpTranscript: String
          _tmpTranscript = _stmt.getText(_columnIndexOfTranscript)
          val _tmpGeneration: Int
          _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
          val _tmpCancelled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCancelled).toInt()
          _tmpCancelled = _tmp != 0
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpProposal: String?
          if (_stmt.isNull(_columnIndexOfProposal)) {
            _tmpProposal = null
          } else {
            _tmpProposal = _stmt.getText(_columnIndexOfProposal)
          }
          val _tmpRequestJson: String?
          if (_stmt.isNull(_columnIndexOfRequestJson)) {
            _tmpRequestJson = null
          } else {
            _tmpRequestJson = _stmt.getText(_columnIndexOfRequestJson)
          }
          val _tmpError: String?
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError)
          }
          val _tmpBirthdayReminderMinutes: Int
          _tmpBirthdayReminderMinutes = _stmt.getLong(_columnIndexOfBirthdayReminderMinutes).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = CommandEntity(_tmpId,_tmpNoteId,_tmpMode,_tmpCapturedAt,_tmpZone,_tmpLocale,_tmpTranscript,_tmpGeneration,_tmpCancelled,_tmpState,_tmpProposal,_tmpRequestJson,_tmpError,_tmpBirthdayReminderMinutes,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one receipt by command id and generation, and returns null when that pair is absent.
   */
  public override fun receipt(id: String, generation: Int): ReceiptEntity? {
    // A receipt stored for generation 1 is not returned for generation 2.
    val _sql: String = "SELECT * FROM receipts WHERE commandId=? AND generation=?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        // The Int generation is widened to Long to match the integer column.
        _stmt.bindLong(_argIndex, generation.toLong())
        val _columnIndexOfCommandId: Int = getColumnIndexOrThrow(_stmt, "commandId")
        val _columnIndexOfGeneration: Int = getColumnIndexOrThrow(_stmt, "generation")
        val _columnIndexOfPayload: Int = getColumnIndexOrThrow(_stmt, "payload")
        val _result: ReceiptEntity?
        if (_stmt.step()) {
          val _tmpCommandId: String
          _tmpCommandId = _stmt.getText(_columnIndexOfCommandId)
          val _tmpGeneration: Int
          _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
          val _tmpPayload: String
          _tmpPayload = _stmt.getText(_columnIndexOfPayload)
          _result = ReceiptEntity(_tmpCommandId,_tmpGeneration,_tmpPayload)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every outbox row, in no set order.
   */
  public override fun reminderOutbox(): List<ReminderOutboxEntity> {
    val _sql: String = "SELECT * FROM reminder_outbox"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfRequestedAt: Int = getColumnIndexOrThrow(_stmt, "requestedAt")
        val _result: MutableList<ReminderOutboxEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReminderOutboxEntity
          val _tmpEventId: String
          _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          val _tmpRequestedAt: Long
          _tmpRequestedAt = _stmt.getLong(_columnIndexOfRequestedAt)
          _item = ReminderOutboxEntity(_tmpEventId,_tmpRequestedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A full table read of notes, including deleted rows and rows of every kind.
   */
  public override fun allNotes(): List<NoteEntity> {
    val _sql: String = "SELECT * FROM notes"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfSourceNoteId: Int = getColumnIndexOrThrow(_stmt, "sourceNoteId")
        val _columnIndexOfLinkedDate: Int = getColumnIndexOrThrow(_stmt, "linkedDate")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfAudioPath: Int = getColumnIndexOrThrow(_stmt, "audioPath")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _result: MutableList<NoteEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpFolderId: String?
          if (_stmt.isNull(_columnIndexOfFolderId)) {
            _tmpFolderId = null
          } else {
            _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
          }
          val _tmpSourceNoteId: String?
          if (_stmt.isNull(_columnIndexOfSourceNoteId)) {
            _tmpSourceNoteId = null
          } else {
            _tmpSourceNoteId = _stmt.getText(_columnIndexOfSourceNoteId)
          }
          val _tmpLinkedDate: String?
          if (_stmt.isNull(_columnIndexOfLinkedDate)) {
            _tmpLinkedDate = null
          } else {
            _tmpLinkedDate = _stmt.getText(_columnIndexOfLinkedDate)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPinned).toInt()
          val _tmpPinned: Boolean
          _tmpPinned = _tmp != 0
          val _tmpAudioPath: String?
          if (_stmt.isNull(_columnIndexOfAudioPath)) {
            _tmpAudioPath = null
          } else {
            _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
          }
          val _tmpDurationMs: Long
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          _item = NoteEntity(_tmpId,_tmpTitle,_tmpFolderId,_tmpSourceNoteId,_tmpLinkedDate,_tmpPinned,_tmpAudioPath,_tmpDurationMs,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt,_tmpKind)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A full table read of note_text, in no set order.
   */
  public override fun allTexts(): List<NoteTextEntity> {
    val _sql: String = "SELECT * FROM note_text"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfOriginalTranscript: Int = getColumnIndexOrThrow(_stmt, "originalTranscript")
        val _columnIndexOfEditedTranscript: Int = getColumnIndexOrThrow(_stmt, "editedTranscript")
        val _columnIndexOfWaveform: Int = getColumnIndexOrThrow(_stmt, "waveform")
        val _columnIndexOfDocumentJson: Int = getColumnIndexOrThrow(_stmt, "documentJson")
        val _result: MutableList<NoteTextEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: NoteTextEntity
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpOriginalTranscript: String
          _tmpOriginalTranscript = _stmt.getText(_columnIndexOfOriginalTranscript)
          val _tmpEditedTranscript: String?
          if (_stmt.isNull(_columnIndexOfEditedTranscript)) {
            _tmpEditedTranscript = null
          } else {
            _tmpEditedTranscript = _stmt.getText(_columnIndexOfEditedTranscript)
          }
          val _tmpWaveform: String
          _tmpWaveform = _stmt.getText(_columnIndexOfWaveform)
          val _tmpDocumentJson: String?
          if (_stmt.isNull(_columnIndexOfDocumentJson)) {
            _tmpDocumentJson = null
          } else {
            _tmpDocumentJson = _stmt.getText(_columnIndexOfDocumentJson)
          }
          _item = NoteTextEntity(_tmpNoteId,_tmpBody,_tmpOriginalTranscript,_tmpEditedTranscript,_tmpWaveform,_tmpDocumentJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a flow of live attachments for a note, which re-emits on writes to audio_attachments.
   */
  public override fun attachments(noteId: String): Flow<List<AudioAttachmentEntity>> {
    // ORDER BY id sorts the ids as text, so 'a10' comes before 'a9'.
    val _sql: String = "SELECT * FROM audio_attachments WHERE noteId=? AND deletedAt IS NULL ORDER BY id"
    return createFlow(db, false, arrayOf("audio_attachments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, noteId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfAudioPath: Int = getColumnIndexOrThrow(_stmt, "audioPath")
        val _columnIndexOfAfterBlockId: Int = getColumnIndexOrThrow(_stmt, "afterBlockId")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfWaveform: Int = getColumnIndexOrThrow(_stmt, "waveform")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: MutableList<AudioAttachmentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AudioAttachmentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpAudioPath: String
          _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
          val _tmpAfterBlockId: String?
          if (_stmt.isNull(_columnIndexOfAfterBlockId)) {
            _tmpAfterBlockId = null
          } else {
            _tmpAfterBlockId = _stmt.getText(_columnIndexOfAfterBlockId)
          }
          val _tmpDurationMs: Long
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          val _tmpWaveform: String
          _tmpWaveform = _stmt.getText(_columnIndexOfWaveform)
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _item = AudioAttachmentEntity(_tmpId,_tmpNoteId,_tmpAudioPath,_tmpAfterBlockId,_tmpDurationMs,_tmpWaveform,_tmpState,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A full table read of audio_attachments, including deleted rows.
   */
  public override fun allAttachments(): List<AudioAttachmentEntity> {
    val _sql: String = "SELECT * FROM audio_attachments"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfAudioPath: Int = getColumnIndexOrThrow(_stmt, "audioPath")
        val _columnIndexOfAfterBlockId: Int = getColumnIndexOrThrow(_stmt, "afterBlockId")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfWaveform: Int = getColumnIndexOrThrow(_stmt, "waveform")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: MutableList<AudioAttachmentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AudioAttachmentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpAudioPath: String
          _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
          val _tmpAfterBlockId: String?
          if (_stmt.isNull(_columnIndexOfAfterBlockId)) {
            _tmpAfterBlockId = null
          } else {
            _tmpAfterBlockId = _stmt.getText(_columnIndexOfAfterBlockId)
          }
          val _tmpDurationMs: Long
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          val _tmpWaveform: String
          _tmpWaveform = _stmt.getText(_columnIndexOfWaveform)
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _item = AudioAttachmentEntity(_tmpId,_tmpNoteId,_tmpAudioPath,_tmpAfterBlockId,_tmpDurationMs,_tmpWaveform,_tmpState,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking lookup of one attachment by id, deleted or not. It returns null when the id is
   * absent.
   */
  public override fun attachment(id: String): AudioAttachmentEntity? {
    val _sql: String = "SELECT * FROM audio_attachments WHERE id=?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfAudioPath: Int = getColumnIndexOrThrow(_stmt, "audioPath")
        val _columnIndexOfAfterBlockId: Int = getColumnIndexOrThrow(_stmt, "afterBlockId")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfWaveform: Int = getColumnIndexOrThrow(_stmt, "waveform")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: AudioAttachmentEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpAudioPath: String
          _tmpAudioPath = _stmt.getText(_columnIndexOfAudioPath)
          val _tmpAfterBlockId: String?
          if (_stmt.isNull(_columnIndexOfAfterBlockId)) {
            _tmpAfterBlockId = null
          } else {
            _tmpAfterBlockId = _stmt.getText(_columnIndexOfAfterBlockId)
          }
          val _tmpDurationMs: Long
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          val _tmpWaveform: String
          _tmpWaveform = _stmt.getText(_columnIndexOfWaveform)
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _result = AudioAttachmentEntity(_tmpId,_tmpNoteId,_tmpAudioPath,_tmpAfterBlockId,_tmpDurationMs,_tmpWaveform,_tmpState,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A full table read of folders, including deleted rows.
   */
  public override fun allFolders(): List<FolderEntity> {
    val _sql: String = "SELECT * FROM folders"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSystemKind: Int = getColumnIndexOrThrow(_stmt, "systemKind")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: MutableList<FolderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FolderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSystemKind: String?
          if (_stmt.isNull(_columnIndexOfSystemKind)) {
            _tmpSystemKind = null
          } else {
            _tmpSystemKind = _stmt.getText(_columnIndexOfSystemKind)
          }
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _item = FolderEntity(_tmpId,_tmpName,_tmpSystemKind,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A full table read of events, including deleted and recurring rows.
   */
  public override fun allEvents(): List<EventEntity> {
    val _sql: String = "SELECT * FROM events"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfZone: Int = getColumnIndexOrThrow(_stmt, "zone")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfRrule: Int = getColumnIndexOrThrow(_stmt, "rrule")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfPersonKey: Int = getColumnIndexOrThrow(_stmt, "personKey")
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfSourceNoteId: Int = getColumnIndexOrThrow(_stmt, "sourceNoteId")
        val _columnIndexOfBirthYear: Int = getColumnIndexOrThrow(_stmt, "birthYear")
        val _columnIndexOfReminderMinutes: Int = getColumnIndexOrThrow(_stmt, "reminderMinutes")
        val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: MutableList<EventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpTime: String?
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime)
          }
          val _tmpZone: String?
          if (_stmt.isNull(_columnIndexOfZone)) {
            _tmpZone = null
          } else {
            _tmpZone = _stmt.getText(_columnIndexOfZone)
          }
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpRrule: String?
          if (_stmt.isNull(_columnIndexOfRrule)) {
            _tmpRrule = null
          } else {
            _tmpRrule = _stmt.getText(_columnIndexOfRrule)
          }
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpPersonKey: String?
          if (_stmt.isNull(_columnIndexOfPersonKey)) {
            _tmpPersonKey = null
          } else {
            _tmpPersonKey = _stmt.getText(_columnIndexOfPersonKey)
          }
          val _tmpFolderId: String?
          if (_stmt.isNull(_columnIndexOfFolderId)) {
            _tmpFolderId = null
          } else {
            _tmpFolderId = _stmt.getText(_columnIndexOfFolderId)
          }
          val _tmpSourceNoteId: String?
          if (_stmt.isNull(_columnIndexOfSourceNoteId)) {
            _tmpSourceNoteId = null
          } else {
            _tmpSourceNoteId = _stmt.getText(_columnIndexOfSourceNoteId)
          }
          val _tmpBirthYear: Int?
          if (_stmt.isNull(_columnIndexOfBirthYear)) {
            _tmpBirthYear = null
          } else {
            _tmpBirthYear = _stmt.getLong(_columnIndexOfBirthYear).toInt()
          }
          val _tmpReminderMinutes: Int?
          if (_stmt.isNull(_columnIndexOfReminderMinutes)) {
            _tmpReminderMinutes = null
          } else {
            _tmpReminderMinutes = _stmt.getLong(_columnIndexOfReminderMinutes).toInt()
          }
          val _tmpRevision: Long
          _tmpRevision = _stmt.getLong(_columnIndexOfRevision)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _item = EventEntity(_tmpId,_tmpTitle,_tmpDate,_tmpTime,_tmpZone,_tmpDurationMinutes,_tmpRrule,_tmpKind,_tmpPersonKey,_tmpFolderId,_tmpSourceNoteId,_tmpBirthYear,_tmpReminderMinutes,_tmpRevision,_tmpUpdatedAt,_tmpDeletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A full table read of event_exceptions.
   */
  public override fun allExceptions(): List<EventExceptionEntity> {
    val _sql: String = "SELECT * FROM event_exceptions"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfOriginalDate: Int = getColumnIndexOrThrow(_stmt, "originalDate")
        val _columnIndexOfReplacementEventId: Int = getColumnIndexOrThrow(_stmt, "replacementEventId")
        val _result: MutableList<EventExceptionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventExceptionEntity
          val _tmpEventId: String
          _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          val _tmpOriginalDate: String
          _tmpOriginalDate = _stmt.getText(_columnIndexOfOriginalDate)
          val _tmpReplacementEventId: String?
          if (_stmt.isNull(_columnIndexOfReplacementEventId)) {
            _tmpReplacementEventId = null
          } else {
            _tmpReplacementEventId = _stmt.getText(_columnIndexOfReplacementEventId)
          }
          _item = EventExceptionEntity(_tmpEventId,_tmpOriginalDate,_tmpReplacementEventId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A full table read of commands, in every mode and state.
   */
  public override fun allCommands(): List<CommandEntity> {
    val _sql: String = "SELECT * FROM commands"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfCapturedAt: Int = getColumnIndexOrThrow(_stmt, "capturedAt")
        val _columnIndexOfZone: Int = getColumnIndexOrThrow(_stmt, "zone")
        val _columnIndexOfLocale: Int = getColumnIndexOrThrow(_stmt, "locale")
        val _columnIndexOfTranscript: Int = getColumnIndexOrThrow(_stmt, "transcript")
        val _columnIndexOfGeneration: Int = getColumnIndexOrThrow(_stmt, "generation")
        val _columnIndexOfCancelled: Int = getColumnIndexOrThrow(_stmt, "cancelled")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfProposal: Int = getColumnIndexOrThrow(_stmt, "proposal")
        val _columnIndexOfRequestJson: Int = getColumnIndexOrThrow(_stmt, "requestJson")
        val _columnIndexOfError: Int = getColumnIndexOrThrow(_stmt, "error")
        val _columnIndexOfBirthdayReminderMinutes: Int = getColumnIndexOrThrow(_stmt, "birthdayReminderMinutes")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<CommandEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CommandEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpMode: String
          _tmpMode = _stmt.getText(_columnIndexOfMode)
          val _tmpCapturedAt: String
          _tmpCapturedAt = _stmt.getText(_columnIndexOfCapturedAt)
          val _tmpZone: String
          _tmpZone = _stmt.getText(_columnIndexOfZone)
          val _tmpLocale: String
          _tmpLocale = _stmt.getText(_columnIndexOfLocale)
          val _tmpTranscript: String
          _tmpTranscript = _stmt.getText(_columnIndexOfTranscript)
          val _tmpGeneration: Int
          _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
          val _tmpCancelled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCancelled).toInt()
          _tmpCancelled = _tmp != 0
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          val _tmpProposal: String?
          if (_stmt.isNull(_columnIndexOfProposal)) {
            _tmpProposal = null
          } else {
            _tmpProposal = _stmt.getText(_columnIndexOfProposal)
          }
          val _tmpRequestJson: String?
          if (_stmt.isNull(_columnIndexOfRequestJson)) {
            _tmpRequestJson = null
          } else {
            _tmpRequestJson = _stmt.getText(_columnIndexOfRequestJson)
          }
          val _tmpError: String?
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError)
          }
          val _tmpBirthdayReminderMinutes: Int
          _tmpBirthdayReminderMinutes = _stmt.getLong(_columnIndexOfBirthdayReminderMinutes).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = CommandEntity(_tmpId,_tmpNoteId,_tmpMode,_tmpCapturedAt,_tmpZone,_tmpLocale,_tmpTranscript,_tmpGeneration,_tmpCancelled,_tmpState,_tmpProposal,_tmpRequestJson,_tmpError,_tmpBirthdayReminderMinutes,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A full table read of receipts, across all generations.
   */
  public override fun allReceipts(): List<ReceiptEntity> {
    val _sql: String = "SELECT * FROM receipts"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCommandId: Int = getColumnIndexOrThrow(_stmt, "commandId")
        val _columnIndexOfGeneration: Int = getColumnIndexOrThrow(_stmt, "generation")
        val _columnIndexOfPayload: Int = getColumnIndexOrThrow(_stmt, "payload")
        val _result: MutableList<ReceiptEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReceiptEntity
          val _tmpCommandId: String
          _tmpCommandId = _stmt.getText(_columnIndexOfCommandId)
          val _tmpGeneration: Int
          _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
          val _tmpPayload: String
          _tmpPayload = _stmt.getText(_columnIndexOfPayload)
          _item = ReceiptEntity(_tmpCommandId,_tmpGeneration,_tmpPayload)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the note_search rows whose noteId matches the bound text under full-text MATCH rules,
   * inside a write transaction.
   */
  public override fun removeSearch(query: String): Unit {
    // MATCH restricted to the noteId column parses the argument as a full-text query, so it does
    // not behave like noteId = ?.
    val _sql: String = "DELETE FROM note_search WHERE noteId MATCH ?"
    // Runs on a writable connection inside a transaction, which invalidates readers watching
    // note_search, such as search.
    return performBlocking(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, query)
        // One step runs the DELETE. It returns no rows, so the result of step is not used.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the outbox row for an event, but only if its requestedAt still equals the given value.
   */
  public override fun reminderDone(id: String, requestedAt: Long): Unit {
    // Matching requestedAt as well as eventId means that a row re-queued with a newer time
    // survives a completion for the older time.
    val _sql: String = "DELETE FROM reminder_outbox WHERE eventId=? AND requestedAt=?"
    return performBlocking(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        _stmt.bindLong(_argIndex, requestedAt)
        // One step runs the DELETE, and when nothing matches, no row changes.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Fills the values of [map] with the note_text rows for its keys; maps over 999 keys are loaded in chunks.
  private fun fetchNoteText(_connection: SQLiteConnection, map: ArrayMap<String, NoteTextEntity?>) {
    // The map's keys are the note ids whose text is wanted.
    val _mapKeySet: Set<String> = map.keys
    // With no keys there is no query to run, and every value stays null.
    if (_mapKeySet.isEmpty()) return
    // More than 999 keys would exceed the bound-parameter count the IN list is built for. So the
    // map is split into parts, this method runs on each part, and each part's results are written
    // back into map.
    if (map.size > 999) {
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        fetchNoteText(_connection, _tmpMap)
      }
      // Returning here means the single-query path below never sees more than 999 keys.
      return
    }
    // The SQL is built on each call, because the number of placeholders depends on the number of
    // keys.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `noteId`,`body`,`originalTranscript`,`editedTranscript`,`waveform`,`documentJson` FROM `note_text` WHERE `noteId` IN (")
    val _inputSize: Int = _mapKeySet.size
    // appendPlaceholders writes one ? per key, separated by commas, so three keys give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in iteration order to slots 1, 2, 3 and so on, matching the placeholders.
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Finds the noteId column by name. -1 means it is absent, in which case nothing is filled
      // and the statement is still closed.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "noteId")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions follow the column list in the SELECT built above.
      val _columnIndexOfNoteId: Int = 0
      val _columnIndexOfBody: Int = 1
      val _columnIndexOfOriginalTranscript: Int = 2
      val _columnIndexOfEditedTranscript: Int = 3
      val _columnIndexOfWaveform: Int = 4
      val _columnIndexOfDocumentJson: Int = 5
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Only ids that are keys in map get a value, and a row for any other id is skipped.
        if (_tmpKey in map) {
          val _item_1: NoteTextEntity
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpOriginalTranscript: String
          _tmpOriginalTranscript = _stmt.getText(_columnIndexOfOriginalTranscript)
          val _tmpEditedTranscript: String?
          if (_stmt.isNull(_columnIndexOfEditedTranscript)) {
            _tmpEditedTranscript = null
          } else {
            _tmpEditedTranscript = _stmt.getText(_columnIndexOfEditedTranscript)
          }
          val _tmpWaveform: String
          _tmpWaveform = _stmt.getText(_columnIndexOfWaveform)
          val _tmpDocumentJson: String?
          if (_stmt.isNull(_columnIndexOfDocumentJson)) {
            _tmpDocumentJson = null
          } else {
            _tmpDocumentJson = _stmt.getText(_columnIndexOfDocumentJson)
          }
          _item_1 = NoteTextEntity(_tmpNoteId,_tmpBody,_tmpOriginalTranscript,_tmpEditedTranscript,_tmpWaveform,_tmpDocumentJson)
          // Fills the map in place, and callers read the values from the same map after the call.
          map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      // Closes the IN statement on both the normal and the early return.
      _stmt.close()
    }
  }

  /**
   * The companion exposes the converter classes this DAO needs.
   */
  public companion object {
    /**
     * The list is empty because every field here is bound with bindText, bindLong or bindNull
     * directly and read back with getText, getLong or isNull.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
