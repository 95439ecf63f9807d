/*
 * Opens, creates and checks the app's SQLite schema through Room, and hands out its single data
 * access object. Room calls createOpenDelegate when it opens the database. The delegate builds all
 * ten tables and their indexes on a fresh file and turns on foreign keys on each open. It also
 * compares the live schema with the expected one table by table. createInvalidationTracker names
 * the tables whose writes notify observers, including the search table's shadow table, and
 * clearAllTables empties the same tables. library() returns the shared LibraryDao, which is built
 * lazily on first use.
 */
package app.dori.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.FtsTableInfo
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

/**
 * Concrete Room database behind DoriDatabase; Room reaches the schema and DAO through the
 * overrides below, and callers use only library().
 */
internal class DoriDatabase_Impl : DoriDatabase() {
  /**
   * Built on the first library() call and then reused, so every caller shares one LibraryDao_Impl;
   * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
   * instance. Passing this binds the DAO's queries to this database.
   */
  private val _libraryDao: Lazy<LibraryDao> = lazy {
    LibraryDao_Impl(this)
  }

  /**
   * The first argument is the schema version, 2. The first hash is also written into
   * room_master_table by createAllTables, and Room compares the stored value on open to see
   * whether the file was built for this schema.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "3a62241270e0acb27da0bae15a82e0d3", "43e0e99fc989195065428b77c7024064") {
      // Runs on an empty database. Every statement uses IF NOT EXISTS, so a repeated run leaves
      // existing tables and indexes alone. Referenced tables such as folders, notes and events are
      // created before the tables that point at them.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `systemKind` TEXT, `revision` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, PRIMARY KEY(`id`))")
        // A unique index lets at most one folder hold each non-null systemKind, so a second folder
        // with the same value fails on insert. SQLite treats NULLs as distinct in unique indexes,
        // so any number of ordinary folders with a null systemKind can coexist.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_folders_systemKind` ON `folders` (`systemKind`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_folders_deletedAt` ON `folders` (`deletedAt`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_folders_updatedAt` ON `folders` (`updatedAt`)")
        // The NO ACTION foreign key means a folder row that notes still reference cannot be
        // hard-deleted while foreign keys are on; deletedAt is an ordinary column and does not
        // trigger this. An insert that leaves out kind gets 'NOTE', and onValidateSchema expects
        // exactly that default text.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `folderId` TEXT, `sourceNoteId` TEXT, `linkedDate` TEXT, `pinned` INTEGER NOT NULL, `audioPath` TEXT, `durationMs` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `kind` TEXT NOT NULL DEFAULT 'NOTE', PRIMARY KEY(`id`), FOREIGN KEY(`folderId`) REFERENCES `folders`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_folderId` ON `notes` (`folderId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_sourceNoteId` ON `notes` (`sourceNoteId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_linkedDate` ON `notes` (`linkedDate`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_deletedAt` ON `notes` (`deletedAt`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_updatedAt` ON `notes` (`updatedAt`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_pinned` ON `notes` (`pinned`)")
        // A composite index is usable from its leftmost column onward. A query that filters
        // deletedAt and sorts by pinned then updatedAt can use it, but a query on pinned alone
        // cannot and falls back to index_notes_pinned.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_deletedAt_pinned_updatedAt` ON `notes` (`deletedAt`, `pinned`, `updatedAt`)")
        // Same ordering as the index above with folderId in front, so a listing restricted to one
        // folder can use it. A query that skips folderId cannot use it.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_folderId_deletedAt_pinned_updatedAt` ON `notes` (`folderId`, `deletedAt`, `pinned`, `updatedAt`)")
        // noteId is both the primary key and the foreign key, so a note has at most one text row.
        // ON DELETE CASCADE removes that row when the note row itself is deleted, which the soft
        // deletedAt marker does not do.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `note_text` (`noteId` TEXT NOT NULL, `body` TEXT NOT NULL, `originalTranscript` TEXT NOT NULL, `editedTranscript` TEXT, `waveform` TEXT NOT NULL, `documentJson` TEXT, PRIMARY KEY(`noteId`), FOREIGN KEY(`noteId`) REFERENCES `notes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // An FTS4 table has no foreign key, so nothing in this schema deletes or updates its rows
        // when a note changes. FTS4 stores the indexed text in its own shadow tables, which is why
        // the invalidation tracker maps it to note_search_content.
        connection.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `note_search` USING FTS4(`noteId` TEXT NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `transcript` TEXT NOT NULL)")
        // folderId points at folders with NO ACTION, like notes. sourceNoteId is only indexed and
        // has no foreign key, so an event can keep a sourceNoteId whose note no longer exists.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `date` TEXT NOT NULL, `time` TEXT, `zone` TEXT, `durationMinutes` INTEGER NOT NULL, `rrule` TEXT, `kind` TEXT NOT NULL, `personKey` TEXT, `folderId` TEXT, `sourceNoteId` TEXT, `birthYear` INTEGER, `reminderMinutes` INTEGER, `revision` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`folderId`) REFERENCES `folders`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_events_folderId` ON `events` (`folderId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_events_sourceNoteId` ON `events` (`sourceNoteId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_events_date` ON `events` (`date`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_events_personKey` ON `events` (`personKey`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_events_rrule` ON `events` (`rrule`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_events_deletedAt` ON `events` (`deletedAt`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_events_updatedAt` ON `events` (`updatedAt`)")
        // The composite primary key allows one exception row per (eventId, originalDate) pair; a
        // second row for the same event and date conflicts. Deleting the event cascades to its
        // exceptions. replacementEventId has no foreign key and is only indexed.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `event_exceptions` (`eventId` TEXT NOT NULL, `originalDate` TEXT NOT NULL, `replacementEventId` TEXT, PRIMARY KEY(`eventId`, `originalDate`), FOREIGN KEY(`eventId`) REFERENCES `events`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_event_exceptions_replacementEventId` ON `event_exceptions` (`replacementEventId`)")
        // noteId is required and uses NO ACTION. While foreign keys are on, hard-deleting a note
        // that still has commands fails the whole statement, including the cascades it would have
        // made into note_text and audio_attachments.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `commands` (`id` TEXT NOT NULL, `noteId` TEXT NOT NULL, `mode` TEXT NOT NULL, `capturedAt` TEXT NOT NULL, `zone` TEXT NOT NULL, `locale` TEXT NOT NULL, `transcript` TEXT NOT NULL, `generation` INTEGER NOT NULL, `cancelled` INTEGER NOT NULL, `state` TEXT NOT NULL, `proposal` TEXT, `requestJson` TEXT, `error` TEXT, `birthdayReminderMinutes` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`noteId`) REFERENCES `notes`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_commands_noteId` ON `commands` (`noteId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_commands_state` ON `commands` (`state`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_commands_updatedAt` ON `commands` (`updatedAt`)")
        // One receipt per command per generation; for example, generations 1 and 2 of the same
        // command are two rows, and a repeat of generation 2 conflicts. commandId leads the
        // primary key, so lookups by commandId alone can use the key's index.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `receipts` (`commandId` TEXT NOT NULL, `generation` INTEGER NOT NULL, `payload` TEXT NOT NULL, PRIMARY KEY(`commandId`, `generation`), FOREIGN KEY(`commandId`) REFERENCES `commands`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        // eventId is the primary key, so at most one outbox row exists per event. There is no
        // foreign key, so a row here outlives the deletion of its event.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reminder_outbox` (`eventId` TEXT NOT NULL, `requestedAt` INTEGER NOT NULL, PRIMARY KEY(`eventId`))")
        // Deleting a note cascades to its attachment rows. deletedAt here is a separate soft
        // marker and does not cascade.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audio_attachments` (`id` TEXT NOT NULL, `noteId` TEXT NOT NULL, `audioPath` TEXT NOT NULL, `afterBlockId` TEXT, `durationMs` INTEGER NOT NULL, `waveform` TEXT NOT NULL, `state` TEXT NOT NULL, `revision` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`noteId`) REFERENCES `notes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_audio_attachments_noteId` ON `audio_attachments` (`noteId`)")
        // Holds the identity hash that Room reads on later opens to compare against the delegate's
        // hash.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id overwrites the single row, so running this again never
        // leaves two hashes.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a62241270e0acb27da0bae15a82e0d3')")
      }

      // Drops the ten app tables, and their indexes go with them. room_master_table is not dropped
      // here, so createAllTables overwrites its row afterward.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `folders`")
        connection.execSQL("DROP TABLE IF EXISTS `notes`")
        connection.execSQL("DROP TABLE IF EXISTS `note_text`")
        connection.execSQL("DROP TABLE IF EXISTS `note_search`")
        connection.execSQL("DROP TABLE IF EXISTS `events`")
        connection.execSQL("DROP TABLE IF EXISTS `event_exceptions`")
        connection.execSQL("DROP TABLE IF EXISTS `commands`")
        connection.execSQL("DROP TABLE IF EXISTS `receipts`")
        connection.execSQL("DROP TABLE IF EXISTS `reminder_outbox`")
        connection.execSQL("DROP TABLE IF EXISTS `audio_attachments`")
      }

      // Left empty, so a new database starts with no rows, including no folder with a systemKind.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Before a migration runs, Room's helper removes any FTS sync triggers it created.
      // createAllTables here creates none, because note_search is declared without a content table
      // option.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing to rebuild after a migration, since no FTS sync triggers are created.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table in the fixed order folders, notes, note_text, note_search, events,
      // event_exceptions, commands, receipts, reminder_outbox, audio_attachments, this builds the
      // expected TableInfo and reads the live one from the connection. It returns a failure at the
      // first difference, so later tables are not checked once one mismatches.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsFolders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, type affinity, not-null, primary key position and default
        // SQL. For example, id is TEXT, NOT NULL and position 1, the sole key column, while
        // position 0 marks a non-key column.
        _columnsFolders.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsFolders.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsFolders.put("systemKind", TableInfo.Column("systemKind", "TEXT", false, 0, null, 1))
        _columnsFolders.put("revision", TableInfo.Column("revision", "INTEGER", true, 0, null, 1))
        _columnsFolders.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        _columnsFolders.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, 1))
        val _foreignKeysFolders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFolders: MutableSet<TableInfo.Index> = mutableSetOf()
        // The true flag marks the index as unique and must match the CREATE UNIQUE INDEX in
        // createAllTables; a plain index with the same name would fail validation.
        _indicesFolders.add(TableInfo.Index("index_folders_systemKind", true,
            listOf("systemKind"), listOf("ASC")))
        _indicesFolders.add(TableInfo.Index("index_folders_deletedAt", false,
            listOf("deletedAt"), listOf("ASC")))
        _indicesFolders.add(TableInfo.Index("index_folders_updatedAt", false,
            listOf("updatedAt"), listOf("ASC")))
        val _infoFolders: TableInfo = TableInfo("folders", _columnsFolders, _foreignKeysFolders,
            _indicesFolders)
        // Reads the table's current columns, foreign keys and indexes from the open database
        // rather than from the entity.
        val _existingFolders: TableInfo = read(connection, "folders")
        // Any difference in columns, foreign keys or indexes makes the two TableInfo values
        // unequal, and validation stops here.
        if (!_infoFolders.equals(_existingFolders)) {
          // The message names the table and its entity class, followed by the Expected and Found
          // dumps. trimMargin strips each line up to its '|' marker.
          return RoomOpenDelegate.ValidationResult(false, """
              |folders(app.dori.database.FolderEntity).
              | Expected:
              |""".trimMargin() + _infoFolders + """
              |
              | Found:
              |""".trimMargin() + _existingFolders)
        }
        val _columnsNotes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsNotes.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsNotes.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsNotes.put("folderId", TableInfo.Column("folderId", "TEXT", false, 0, null, 1))
        _columnsNotes.put("sourceNoteId", TableInfo.Column("sourceNoteId", "TEXT", false, 0, null,
            1))
        _columnsNotes.put("linkedDate", TableInfo.Column("linkedDate", "TEXT", false, 0, null, 1))
        _columnsNotes.put("pinned", TableInfo.Column("pinned", "INTEGER", true, 0, null, 1))
        _columnsNotes.put("audioPath", TableInfo.Column("audioPath", "TEXT", false, 0, null, 1))
        _columnsNotes.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0, null, 1))
        _columnsNotes.put("revision", TableInfo.Column("revision", "INTEGER", true, 0, null, 1))
        _columnsNotes.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        _columnsNotes.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, 1))
        // The default is compared as SQL text including its quotes, so it must stay "'NOTE'" to
        // match DEFAULT 'NOTE' in the CREATE statement.
        _columnsNotes.put("kind", TableInfo.Column("kind", "TEXT", true, 0, "'NOTE'", 1))
        val _foreignKeysNotes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey arguments are the referenced table, the on-delete action, the on-update
        // action, the local columns and the referenced columns.
        _foreignKeysNotes.add(TableInfo.ForeignKey("folders", "NO ACTION", "NO ACTION",
            listOf("folderId"), listOf("id")))
        val _indicesNotes: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesNotes.add(TableInfo.Index("index_notes_folderId", false, listOf("folderId"),
            listOf("ASC")))
        _indicesNotes.add(TableInfo.Index("index_notes_sourceNoteId", false, listOf("sourceNoteId"),
            listOf("ASC")))
        _indicesNotes.add(TableInfo.Index("index_notes_linkedDate", false, listOf("linkedDate"),
            listOf("ASC")))
        _indicesNotes.add(TableInfo.Index("index_notes_deletedAt", false, listOf("deletedAt"),
            listOf("ASC")))
        _indicesNotes.add(TableInfo.Index("index_notes_updatedAt", false, listOf("updatedAt"),
            listOf("ASC")))
        _indicesNotes.add(TableInfo.Index("index_notes_pinned", false, listOf("pinned"),
            listOf("ASC")))
        _indicesNotes.add(TableInfo.Index("index_notes_deletedAt_pinned_updatedAt", false,
            listOf("deletedAt", "pinned", "updatedAt"), listOf("ASC", "ASC", "ASC")))
        _indicesNotes.add(TableInfo.Index("index_notes_folderId_deletedAt_pinned_updatedAt", false,
            listOf("folderId", "deletedAt", "pinned", "updatedAt"), listOf("ASC", "ASC", "ASC",
            "ASC")))
        val _infoNotes: TableInfo = TableInfo("notes", _columnsNotes, _foreignKeysNotes,
            _indicesNotes)
        val _existingNotes: TableInfo = read(connection, "notes")
        if (!_infoNotes.equals(_existingNotes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |notes(app.dori.database.NoteEntity).
              | Expected:
              |""".trimMargin() + _infoNotes + """
              |
              | Found:
              |""".trimMargin() + _existingNotes)
        }
        val _columnsNoteText: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsNoteText.put("noteId", TableInfo.Column("noteId", "TEXT", true, 1, null, 1))
        _columnsNoteText.put("body", TableInfo.Column("body", "TEXT", true, 0, null, 1))
        _columnsNoteText.put("originalTranscript", TableInfo.Column("originalTranscript", "TEXT",
            true, 0, null, 1))
        _columnsNoteText.put("editedTranscript", TableInfo.Column("editedTranscript", "TEXT",
            false, 0, null, 1))
        _columnsNoteText.put("waveform", TableInfo.Column("waveform", "TEXT", true, 0, null, 1))
        _columnsNoteText.put("documentJson", TableInfo.Column("documentJson", "TEXT", false, 0, null,
            1))
        val _foreignKeysNoteText: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // CASCADE here is the on-delete action and matches ON DELETE CASCADE in the note_text
        // CREATE statement.
        _foreignKeysNoteText.add(TableInfo.ForeignKey("notes", "CASCADE", "NO ACTION",
            listOf("noteId"), listOf("id")))
        val _indicesNoteText: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNoteText: TableInfo = TableInfo("note_text", _columnsNoteText, _foreignKeysNoteText,
            _indicesNoteText)
        val _existingNoteText: TableInfo = read(connection, "note_text")
        if (!_infoNoteText.equals(_existingNoteText)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |note_text(app.dori.database.NoteTextEntity).
              | Expected:
              |""".trimMargin() + _infoNoteText + """
              |
              | Found:
              |""".trimMargin() + _existingNoteText)
        }
        // The FTS table is checked with FtsTableInfo instead of TableInfo. The expected side is
        // built from the column names plus the same CREATE VIRTUAL TABLE text used in
        // createAllTables, so the two strings must change together.
        val _columnsNoteSearch: MutableSet<String> = mutableSetOf()
        _columnsNoteSearch.add("noteId")
        _columnsNoteSearch.add("title")
        _columnsNoteSearch.add("body")
        _columnsNoteSearch.add("transcript")
        val _infoNoteSearch: FtsTableInfo = FtsTableInfo("note_search", _columnsNoteSearch,
            "CREATE VIRTUAL TABLE IF NOT EXISTS `note_search` USING FTS4(`noteId` TEXT NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `transcript` TEXT NOT NULL)")
        val _existingNoteSearch: FtsTableInfo = FtsTableInfo.read(connection, "note_search")
        if (!_infoNoteSearch.equals(_existingNoteSearch)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |note_search(app.dori.database.NoteSearchEntity).
              | Expected:
              |""".trimMargin() + _infoNoteSearch + """
              |
              | Found:
              |""".trimMargin() + _existingNoteSearch)
        }
        val _columnsEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEvents.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsEvents.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsEvents.put("date", TableInfo.Column("date", "TEXT", true, 0, null, 1))
        _columnsEvents.put("time", TableInfo.Column("time", "TEXT", false, 0, null, 1))
        _columnsEvents.put("zone", TableInfo.Column("zone", "TEXT", false, 0, null, 1))
        _columnsEvents.put("durationMinutes", TableInfo.Column("durationMinutes", "INTEGER", true, 0,
            null, 1))
        _columnsEvents.put("rrule", TableInfo.Column("rrule", "TEXT", false, 0, null, 1))
        _columnsEvents.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, 1))
        _columnsEvents.put("personKey", TableInfo.Column("personKey", "TEXT", false, 0, null, 1))
        _columnsEvents.put("folderId", TableInfo.Column("folderId", "TEXT", false, 0, null, 1))
        _columnsEvents.put("sourceNoteId", TableInfo.Column("sourceNoteId", "TEXT", false, 0, null,
            1))
        _columnsEvents.put("birthYear", TableInfo.Column("birthYear", "INTEGER", false, 0, null, 1))
        _columnsEvents.put("reminderMinutes", TableInfo.Column("reminderMinutes", "INTEGER", false,
            0, null, 1))
        _columnsEvents.put("revision", TableInfo.Column("revision", "INTEGER", true, 0, null, 1))
        _columnsEvents.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        _columnsEvents.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, 1))
        val _foreignKeysEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysEvents.add(TableInfo.ForeignKey("folders", "NO ACTION", "NO ACTION",
            listOf("folderId"), listOf("id")))
        val _indicesEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesEvents.add(TableInfo.Index("index_events_folderId", false, listOf("folderId"),
            listOf("ASC")))
        _indicesEvents.add(TableInfo.Index("index_events_sourceNoteId", false,
            listOf("sourceNoteId"), listOf("ASC")))
        _indicesEvents.add(TableInfo.Index("index_events_date", false, listOf("date"),
            listOf("ASC")))
        _indicesEvents.add(TableInfo.Index("index_events_personKey", false, listOf("personKey"),
            listOf("ASC")))
        _indicesEvents.add(TableInfo.Index("index_events_rrule", false, listOf("rrule"),
            listOf("ASC")))
        _indicesEvents.add(TableInfo.Index("index_events_deletedAt", false, listOf("deletedAt"),
            listOf("ASC")))
        _indicesEvents.add(TableInfo.Index("index_events_updatedAt", false, listOf("updatedAt"),
            listOf("ASC")))
        val _infoEvents: TableInfo = TableInfo("events", _columnsEvents, _foreignKeysEvents,
            _indicesEvents)
        val _existingEvents: TableInfo = read(connection, "events")
        if (!_infoEvents.equals(_existingEvents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |events(app.dori.database.EventEntity).
              | Expected:
              |""".trimMargin() + _infoEvents + """
              |
              | Found:
              |""".trimMargin() + _existingEvents)
        }
        val _columnsEventExceptions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEventExceptions.put("eventId", TableInfo.Column("eventId", "TEXT", true, 1, null, 1))
        // Positions 1 and 2 make eventId then originalDate the two primary key columns, in the
        // same order as PRIMARY KEY(eventId, originalDate).
        _columnsEventExceptions.put("originalDate", TableInfo.Column("originalDate", "TEXT", true, 2,
            null, 1))
        _columnsEventExceptions.put("replacementEventId", TableInfo.Column("replacementEventId",
            "TEXT", false, 0, null, 1))
        val _foreignKeysEventExceptions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysEventExceptions.add(TableInfo.ForeignKey("events", "CASCADE", "NO ACTION",
            listOf("eventId"), listOf("id")))
        val _indicesEventExceptions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesEventExceptions.add(TableInfo.Index("index_event_exceptions_replacementEventId",
            false, listOf("replacementEventId"), listOf("ASC")))
        val _infoEventExceptions: TableInfo = TableInfo("event_exceptions", _columnsEventExceptions,
            _foreignKeysEventExceptions, _indicesEventExceptions)
        val _existingEventExceptions: TableInfo = read(connection, "event_exceptions")
        if (!_infoEventExceptions.equals(_existingEventExceptions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |event_exceptions(app.dori.database.EventExceptionEntity).
              | Expected:
              |""".trimMargin() + _infoEventExceptions + """
              |
              | Found:
              |""".trimMargin() + _existingEventExceptions)
        }
        val _columnsCommands: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCommands.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsCommands.put("noteId", TableInfo.Column("noteId", "TEXT", true, 0, null, 1))
        _columnsCommands.put("mode", TableInfo.Column("mode", "TEXT", true, 0, null, 1))
        _columnsCommands.put("capturedAt", TableInfo.Column("capturedAt", "TEXT", true, 0, null, 1))
        _columnsCommands.put("zone", TableInfo.Column("zone", "TEXT", true, 0, null, 1))
        _columnsCommands.put("locale", TableInfo.Column("locale", "TEXT", true, 0, null, 1))
        _columnsCommands.put("transcript", TableInfo.Column("transcript", "TEXT", true, 0, null, 1))
        _columnsCommands.put("generation", TableInfo.Column("generation", "INTEGER", true, 0, null,
            1))
        _columnsCommands.put("cancelled", TableInfo.Column("cancelled", "INTEGER", true, 0, null, 1))
        _columnsCommands.put("state", TableInfo.Column("state", "TEXT", true, 0, null, 1))
        _columnsCommands.put("proposal", TableInfo.Column("proposal", "TEXT", false, 0, null, 1))
        _columnsCommands.put("requestJson", TableInfo.Column("requestJson", "TEXT", false, 0, null,
            1))
        _columnsCommands.put("error", TableInfo.Column("error", "TEXT", false, 0, null, 1))
        _columnsCommands.put("birthdayReminderMinutes", TableInfo.Column("birthdayReminderMinutes",
            "INTEGER", true, 0, null, 1))
        _columnsCommands.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysCommands: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysCommands.add(TableInfo.ForeignKey("notes", "NO ACTION", "NO ACTION",
            listOf("noteId"), listOf("id")))
        val _indicesCommands: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesCommands.add(TableInfo.Index("index_commands_noteId", false, listOf("noteId"),
            listOf("ASC")))
        _indicesCommands.add(TableInfo.Index("index_commands_state", false, listOf("state"),
            listOf("ASC")))
        _indicesCommands.add(TableInfo.Index("index_commands_updatedAt", false, listOf("updatedAt"),
            listOf("ASC")))
        val _infoCommands: TableInfo = TableInfo("commands", _columnsCommands, _foreignKeysCommands,
            _indicesCommands)
        val _existingCommands: TableInfo = read(connection, "commands")
        if (!_infoCommands.equals(_existingCommands)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |commands(app.dori.database.CommandEntity).
              | Expected:
              |""".trimMargin() + _infoCommands + """
              |
              | Found:
              |""".trimMargin() + _existingCommands)
        }
        val _columnsReceipts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReceipts.put("commandId", TableInfo.Column("commandId", "TEXT", true, 1, null, 1))
        // commandId is key column 1 and generation is key column 2, matching the composite key
        // declared for receipts.
        _columnsReceipts.put("generation", TableInfo.Column("generation", "INTEGER", true, 2, null,
            1))
        _columnsReceipts.put("payload", TableInfo.Column("payload", "TEXT", true, 0, null, 1))
        val _foreignKeysReceipts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysReceipts.add(TableInfo.ForeignKey("commands", "NO ACTION", "NO ACTION",
            listOf("commandId"), listOf("id")))
        val _indicesReceipts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReceipts: TableInfo = TableInfo("receipts", _columnsReceipts, _foreignKeysReceipts,
            _indicesReceipts)
        val _existingReceipts: TableInfo = read(connection, "receipts")
        if (!_infoReceipts.equals(_existingReceipts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |receipts(app.dori.database.ReceiptEntity).
              | Expected:
              |""".trimMargin() + _infoReceipts + """
              |
              | Found:
              |""".trimMargin() + _existingReceipts)
        }
        val _columnsReminderOutbox: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReminderOutbox.put("eventId", TableInfo.Column("eventId", "TEXT", true, 1, null, 1))
        _columnsReminderOutbox.put("requestedAt", TableInfo.Column("requestedAt", "INTEGER", true, 0,
            null, 1))
        // Both sets are left empty, so the live table must also have no foreign keys and no
        // indexes to pass.
        val _foreignKeysReminderOutbox: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReminderOutbox: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReminderOutbox: TableInfo = TableInfo("reminder_outbox", _columnsReminderOutbox,
            _foreignKeysReminderOutbox, _indicesReminderOutbox)
        val _existingReminderOutbox: TableInfo = read(connection, "reminder_outbox")
        if (!_infoReminderOutbox.equals(_existingReminderOutbox)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |reminder_outbox(app.dori.database.ReminderOutboxEntity).
              | Expected:
              |""".trimMargin() + _infoReminderOutbox + """
              |
              | Found:
              |""".trimMargin() + _existingReminderOutbox)
        }
        val _columnsAudioAttachments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAudioAttachments.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsAudioAttachments.put("noteId", TableInfo.Column("noteId", "TEXT", true, 0, null, 1))
        _columnsAudioAttachments.put("audioPath", TableInfo.Column("audioPath", "TEXT", true, 0, null,
            1))
        _columnsAudioAttachments.put("afterBlockId", TableInfo.Column("afterBlockId", "TEXT", false,
            0, null, 1))
        _columnsAudioAttachments.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0,
            null, 1))
        _columnsAudioAttachments.put("waveform", TableInfo.Column("waveform", "TEXT", true, 0, null,
            1))
        _columnsAudioAttachments.put("state", TableInfo.Column("state", "TEXT", true, 0, null, 1))
        _columnsAudioAttachments.put("revision", TableInfo.Column("revision", "INTEGER", true, 0,
            null, 1))
        _columnsAudioAttachments.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, 1))
        _columnsAudioAttachments.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0,
            null, 1))
        val _foreignKeysAudioAttachments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysAudioAttachments.add(TableInfo.ForeignKey("notes", "CASCADE", "NO ACTION",
            listOf("noteId"), listOf("id")))
        val _indicesAudioAttachments: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAudioAttachments.add(TableInfo.Index("index_audio_attachments_noteId", false,
            listOf("noteId"), listOf("ASC")))
        val _infoAudioAttachments: TableInfo = TableInfo("audio_attachments",
            _columnsAudioAttachments, _foreignKeysAudioAttachments, _indicesAudioAttachments)
        val _existingAudioAttachments: TableInfo = read(connection, "audio_attachments")
        if (!_infoAudioAttachments.equals(_existingAudioAttachments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |audio_attachments(app.dori.database.AudioAttachmentEntity).
              | Expected:
              |""".trimMargin() + _infoAudioAttachments + """
              |
              | Found:
              |""".trimMargin() + _existingAudioAttachments)
        }
        // Reached only when all ten tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Observers of the listed tables are told when those tables change. The shadow map reports
   * writes to note_search_content as changes to note_search. The view map is empty because the
   * schema has no views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    _shadowTablesMap.put("note_search", "note_search_content")
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "folders", "notes", "note_text",
        "note_search", "events", "event_exceptions", "commands", "receipts", "reminder_outbox",
        "audio_attachments")
  }

  /**
   * The true flag tells Room that the schema uses foreign keys, so it defers key checks until the
   * clearing transaction ends. The listed order, with notes before folders, then does not have to
   * follow parent and child order.
   */
  public override fun clearAllTables() {
    super.performClear(true, "notes", "folders", "note_text", "note_search", "events",
        "event_exceptions", "receipts", "commands", "reminder_outbox", "audio_attachments")
  }

  /**
   * Lists the converter classes LibraryDao_Impl reports it needs, keyed by the DAO interface, so
   * Room can match them against the converters supplied when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(LibraryDao::class, LibraryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so no auto-migration spec classes are requested.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so this class registers no automatic migrations, and the specs map it
   * receives is not read.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Hands out the single lazily created DAO, so repeated calls return the same instance.
   */
  public override fun library(): LibraryDao = _libraryDao.value
}
