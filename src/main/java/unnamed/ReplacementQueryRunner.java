/*
 * Runs one database query, one statement bind or one settings write, chosen by the tag fixed at
 * construction and applied to the object passed to run, with value as the single argument. Most
 * branches cast the input to SqlConnection, prepare a statement, bind value as parameter 1, map
 * the rows into row objects and close the statement in a finally block. Cases 12 and 15 instead
 * bind value into a statement the caller supplies, and the settings branches cast the input to
 * SettingsEditor and pass value to SettingsWriters or to the editor's set. Lookups that can match
 * many rows return an ArrayList, single-row lookups return the first row or null, the three
 * existence checks return a Boolean, and writes and deletes return UnitValue.INSTANCE. Cases 19 to
 * 26 and 28 delegate to private helpers with the same prepare, bind, read and close shape, and any
 * throwable leaves run unwrapped through rethrowUnchecked.
 */
package unnamed;

import java.util.ArrayList;

/** Database queries and settings updates bound to one string argument; {@code tag} selects which one runs. */
public final class ReplacementQueryRunner implements Continuation2 {
  /**
   * Selects the branch of run. It is final, so one instance always performs the same operation;
   * values 0 to 28 each have a case, and any other value falls to the default branch.
   */
  public final int tag;
  /**
   * The one argument every branch uses: the bound query parameter for the SQL branches and the
   * string handed to the settings writers for the others. Only case 12 checks it for null before
   * binding.
   */
  public final String value;

  /**
   * Takes the string before the tag, the reverse of the field order, so callers must pass value
   * first.
   */
  public ReplacementQueryRunner(String value, int tag) {
    this.tag = tag;
    this.value = value;
  }

  /**
   * Lists every event_exceptions row whose replacementEventId equals value as EventExceptionRow
   * objects, in the order the database returns them; an empty list means no match. The list is
   * returned only after a full pass and after the statement is closed.
   */
  private final Object findExceptionsByReplacementId(Object input) throws Exception {
    String value = this.value;
    SqlConnection connection = (SqlConnection) input;
    SqlCursor statement = connection.prepare("SELECT * FROM event_exceptions WHERE replacementEventId=?");
    ArrayList list;
    try {
      // Placeholders are numbered from 1, so this fills the single ? in the query; bindText takes
      // the value first and the index second.
      statement.bindText(value, 1);
      // Column positions are resolved by name once, before stepping, so each row read uses plain
      // indexes and stays correct whatever order SELECT * yields the columns in.
      int eventIdColumn = CursorColumns.columnIndex(statement, "eventId");
      int originalDateColumn = CursorColumns.columnIndex(statement, "originalDate");
      int replacementEventIdColumn = CursorColumns.columnIndex(statement, "replacementEventId");
      list = new ArrayList<>();
      // Each step moves to the next row and returns false past the last one, which ends the loop.
      while (statement.step()) {
        String eventId = statement.getText(eventIdColumn);
        String originalDate = statement.getText(originalDateColumn);
        // replacementEventId can be NULL in the table, so it is checked before reading; eventId
        // and originalDate are read without that check.
        String replacementEventId = statement.isNull(replacementEventIdColumn) ? null : statement.getText(replacementEventIdColumn);
        list.add(new EventExceptionRow(eventId, originalDate, replacementEventId));
      }
    } finally {
      // Closing in finally releases the prepared statement even when binding or a read throws; the
      // exception then continues out to run, which rethrows it.
      statement.close();
    }
    return list;
  }

  /**
   * Looks up the commands row whose id equals value and maps all nineteen columns into a Command,
   * or returns null when none matches.
   */
  private final Object findCommandById(Object input) throws Exception {
    String value = this.value;
    SqlConnection connection = (SqlConnection) input;
    SqlCursor statement = connection.prepare("SELECT * FROM commands WHERE id=?");
    Object result;
    try {
      statement.bindText(value, 1);
      int idColumn = CursorColumns.columnIndex(statement, "id");
      int noteIdColumn = CursorColumns.columnIndex(statement, "noteId");
      int modeColumn = CursorColumns.columnIndex(statement, "mode");
      int capturedAtColumn = CursorColumns.columnIndex(statement, "capturedAt");
      int zoneColumn = CursorColumns.columnIndex(statement, "zone");
      int localeColumn = CursorColumns.columnIndex(statement, "locale");
      int transcriptColumn = CursorColumns.columnIndex(statement, "transcript");
      int generationColumn = CursorColumns.columnIndex(statement, "generation");
      int cancelledColumn = CursorColumns.columnIndex(statement, "cancelled");
      int stateColumn = CursorColumns.columnIndex(statement, "state");
      int proposalColumn = CursorColumns.columnIndex(statement, "proposal");
      int requestJsonColumn = CursorColumns.columnIndex(statement, "requestJson");
      int errorColumn = CursorColumns.columnIndex(statement, "error");
      int birthdayReminderColumn = CursorColumns.columnIndex(statement, "birthdayReminderMinutes");
      int updatedAtColumn = CursorColumns.columnIndex(statement, "updatedAt");
      int requestServerUrlColumn = CursorColumns.columnIndex(statement, "requestServerUrl");
      int requestDeviceIdColumn = CursorColumns.columnIndex(statement, "requestDeviceId");
      int conversationJsonColumn = CursorColumns.columnIndex(statement, "conversationJson");
      int attachmentIdColumn = CursorColumns.columnIndex(statement, "attachmentId");
      // Stays null unless step finds a row, which is how a missing id is reported to the caller.
      result = null;
      // Only the first row is read; any further rows are ignored without being checked.
      if (statement.step()) {
        String id = statement.getText(idColumn);
        String noteId = statement.getText(noteIdColumn);
        String mode = statement.getText(modeColumn);
        String capturedAt = statement.getText(capturedAtColumn);
        String zone = statement.getText(zoneColumn);
        String locale = statement.getText(localeColumn);
        String transcript = statement.getText(transcriptColumn);
        // The column is read as a long and narrowed to int; the cast keeps only the low 32 bits,
        // so a stored value outside the int range would come back changed.
        int generation = (int) statement.getLong(generationColumn);
        // The integer column becomes a boolean after the int cast: 0 gives false and any other
        // value gives true, for example 1 gives true.
        boolean cancelled = (int) statement.getLong(cancelledColumn) != 0;
        String state = statement.getText(stateColumn);
        // proposal, requestJson, error and the request and conversation columns below are nullable
        // and map to null fields; the text columns above are read directly.
        String proposal = statement.isNull(proposalColumn) ? null : statement.getText(proposalColumn);
        String requestJson = statement.isNull(requestJsonColumn) ? null : statement.getText(requestJsonColumn);
        String error = statement.isNull(errorColumn) ? null : statement.getText(errorColumn);
        int birthdayReminderMinutes = (int) statement.getLong(birthdayReminderColumn);
        long updatedAt = statement.getLong(updatedAtColumn);
        String requestServerUrl = statement.isNull(requestServerUrlColumn) ? null : statement.getText(requestServerUrlColumn);
        String requestDeviceId = statement.isNull(requestDeviceIdColumn) ? null : statement.getText(requestDeviceIdColumn);
        String conversationJson = statement.isNull(conversationJsonColumn) ? null : statement.getText(conversationJsonColumn);
        String attachmentId = statement.isNull(attachmentIdColumn) ? null : statement.getText(attachmentIdColumn);
        // The Command constructor takes its fields positionally, so this argument order must match
        // its parameter order; many adjacent arguments are Strings, so a swap would still compile.
        result = new Command(id, noteId, mode, capturedAt, zone, locale, transcript, generation, cancelled, state, proposal, requestJson, error, birthdayReminderMinutes, updatedAt, requestServerUrl, requestDeviceId, conversationJson, attachmentId);
      }
    } finally {
      statement.close();
    }
    return result;
  }

  /**
   * Returns the first folders row whose systemKind equals value as a FolderRow, or null. The query
   * has no ORDER BY, so if several folders share a systemKind, which one is returned depends on
   * the database.
   */
  private final Object findFolderBySystemKind(Object input) throws Exception {
    String value = this.value;
    SqlConnection connection = (SqlConnection) input;
    SqlCursor statement = connection.prepare("SELECT * FROM folders WHERE systemKind=?");
    Object result;
    try {
      statement.bindText(value, 1);
      int idColumn = CursorColumns.columnIndex(statement, "id");
      int nameColumn = CursorColumns.columnIndex(statement, "name");
      int systemKindColumn = CursorColumns.columnIndex(statement, "systemKind");
      int revisionColumn = CursorColumns.columnIndex(statement, "revision");
      int updatedAtColumn = CursorColumns.columnIndex(statement, "updatedAt");
      int deletedAtColumn = CursorColumns.columnIndex(statement, "deletedAt");
      result = null;
      if (statement.step()) {
        String id = statement.getText(idColumn);
        String name = statement.getText(nameColumn);
        // Because NULL never equals a bound parameter in SQL, a row matched here always has a
        // non-null systemKind; the null check mirrors the general folder mapping used in case 16.
        String systemKind = statement.isNull(systemKindColumn) ? null : statement.getText(systemKindColumn);
        long revision = statement.getLong(revisionColumn);
        long updatedAt = statement.getLong(updatedAtColumn);
        // deletedAt is boxed to Long so a NULL column stays null, distinct from a stored 0.
        Long deletedAt = statement.isNull(deletedAtColumn) ? null : Long.valueOf(statement.getLong(deletedAtColumn));
        result = new FolderRow(id, name, systemKind, revision, updatedAt, deletedAt);
      }
    } finally {
      statement.close();
    }
    return result;
  }

  /**
   * Reports whether value appears in event_exceptions either as eventId or as replacementEventId.
   * The same string is bound to both placeholders, and the boolean is boxed to Boolean on return.
   */
  private final Object hasExceptionForEvent(Object input) throws Exception {
    String value = this.value;
    SqlConnection connection = (SqlConnection) input;
    SqlCursor statement = connection.prepare("SELECT EXISTS(SELECT 1 FROM event_exceptions WHERE eventId=?) OR EXISTS(SELECT 1 FROM event_exceptions WHERE replacementEventId=?)");
    boolean exists;
    try {
      statement.bindText(value, 1);
      statement.bindText(value, 2);
      // The query always yields one row holding 0 or 1, so step returns true and the column
      // decides; for example, a match only on replacementEventId gives 0 OR 1, which is 1, and so
      // true.
      exists = statement.step() && (int) statement.getLong(0) != 0;
    } finally {
      statement.close();
    }
    return exists;
  }

  /**
   * Lists the events with personKey equal to value, kind 'BIRTHDAY' and no deletedAt as EventRow
   * objects. The kind and deletion filters are literals in the SQL, so only the person key is
   * bound; rows come in database order since there is no ORDER BY.
   */
  private final Object findBirthdayEventsByPerson(Object input) throws Exception {
    String value = this.value;
    SqlConnection connection = (SqlConnection) input;
    SqlCursor statement = connection.prepare("SELECT * FROM events WHERE personKey=? AND kind='BIRTHDAY' AND deletedAt IS NULL");
    ArrayList list;
    try {
      statement.bindText(value, 1);
      int idColumn = CursorColumns.columnIndex(statement, "id");
      int titleColumn = CursorColumns.columnIndex(statement, "title");
      int dateColumn = CursorColumns.columnIndex(statement, "date");
      int timeColumn = CursorColumns.columnIndex(statement, "time");
      int zoneColumn = CursorColumns.columnIndex(statement, "zone");
      int durationColumn = CursorColumns.columnIndex(statement, "durationMinutes");
      int rruleColumn = CursorColumns.columnIndex(statement, "rrule");
      int kindColumn = CursorColumns.columnIndex(statement, "kind");
      int personKeyColumn = CursorColumns.columnIndex(statement, "personKey");
      int folderIdColumn = CursorColumns.columnIndex(statement, "folderId");
      int sourceNoteIdColumn = CursorColumns.columnIndex(statement, "sourceNoteId");
      int birthYearColumn = CursorColumns.columnIndex(statement, "birthYear");
      int reminderColumn = CursorColumns.columnIndex(statement, "reminderMinutes");
      int revisionColumn = CursorColumns.columnIndex(statement, "revision");
      int updatedAtColumn = CursorColumns.columnIndex(statement, "updatedAt");
      int deletedAtColumn = CursorColumns.columnIndex(statement, "deletedAt");
      int additionalRemindersColumn = CursorColumns.columnIndex(statement, "additionalReminderMinutesJson");
      list = new ArrayList<>();
      while (statement.step()) {
        String id = statement.getText(idColumn);
        String title = statement.getText(titleColumn);
        String date = statement.getText(dateColumn);
        // time, zone, rrule, personKey, folderId and sourceNoteId are nullable and are read behind
        // isNull checks.
        String time = statement.isNull(timeColumn) ? null : statement.getText(timeColumn);
        String zone = statement.isNull(zoneColumn) ? null : statement.getText(zoneColumn);
        int durationMinutes = (int) statement.getLong(durationColumn);
        String rrule = statement.isNull(rruleColumn) ? null : statement.getText(rruleColumn);
        String kind = statement.getText(kindColumn);
        String personKey = statement.isNull(personKeyColumn) ? null : statement.getText(personKeyColumn);
        String folderId = statement.isNull(folderIdColumn) ? null : statement.getText(folderIdColumn);
        String sourceNoteId = statement.isNull(sourceNoteIdColumn) ? null : statement.getText(sourceNoteIdColumn);
        // birthYear and reminderMinutes are boxed so NULL stays null rather than becoming 0; the
        // narrowing cast keeps the low 32 bits.
        Integer birthYear = statement.isNull(birthYearColumn) ? null : Integer.valueOf((int) statement.getLong(birthYearColumn));
        Integer reminderMinutes = statement.isNull(reminderColumn) ? null : Integer.valueOf((int) statement.getLong(reminderColumn));
        long revision = statement.getLong(revisionColumn);
        long updatedAt = statement.getLong(updatedAtColumn);
        // Given the deletedAt IS NULL filter, this is always null for rows from this query; the
        // check mirrors the general EventRow mapping in findEventById.
        Long deletedAt = statement.isNull(deletedAtColumn) ? null : Long.valueOf(statement.getLong(deletedAtColumn));
        // additionalReminderMinutesJson is read straight as text, with no isNull check like the
        // optional columns above.
        String additionalReminders = statement.getText(additionalRemindersColumn);
        list.add(new EventRow(id, title, date, time, zone, durationMinutes, rrule, kind, personKey, folderId, sourceNoteId, birthYear, reminderMinutes, revision, updatedAt, deletedAt, additionalReminders));
      }
    } finally {
      statement.close();
    }
    return list;
  }

  /**
   * Loads the note_text row for the note id in value as a NoteTextRow, or returns null when the
   * note has no text row. Only the first row is read.
   */
  private final Object findNoteTextByNoteId(Object input) throws Exception {
    String value = this.value;
    SqlConnection connection = (SqlConnection) input;
    SqlCursor statement = connection.prepare("SELECT * FROM note_text WHERE noteId=?");
    Object result;
    try {
      statement.bindText(value, 1);
      int noteIdColumn = CursorColumns.columnIndex(statement, "noteId");
      int bodyColumn = CursorColumns.columnIndex(statement, "body");
      int originalTranscriptColumn = CursorColumns.columnIndex(statement, "originalTranscript");
      int editedTranscriptColumn = CursorColumns.columnIndex(statement, "editedTranscript");
      int waveformColumn = CursorColumns.columnIndex(statement, "waveform");
      int documentJsonColumn = CursorColumns.columnIndex(statement, "documentJson");
      result = null;
      if (statement.step()) {
        String noteId = statement.getText(noteIdColumn);
        String body = statement.getText(bodyColumn);
        String originalTranscript = statement.getText(originalTranscriptColumn);
        // editedTranscript and documentJson are optional; body, originalTranscript and waveform
        // are read as present text.
        String editedTranscript = statement.isNull(editedTranscriptColumn) ? null : statement.getText(editedTranscriptColumn);
        String waveform = statement.getText(waveformColumn);
        String documentJson = statement.isNull(documentJsonColumn) ? null : statement.getText(documentJsonColumn);
        result = new NoteTextRow(noteId, body, originalTranscript, editedTranscript, waveform, documentJson);
      }
    } finally {
      statement.close();
    }
    return result;
  }

  /**
   * Loads the events row with id equal to value into an EventRow, or returns null. Unlike the
   * birthday query it applies no kind or deletedAt filter, so soft-deleted events are returned
   * too, with deletedAt set.
   */
  private final Object findEventById(Object input) throws Exception {
    String value = this.value;
    SqlConnection connection = (SqlConnection) input;
    SqlCursor statement = connection.prepare("SELECT * FROM events WHERE id=?");
    Object result;
    try {
      statement.bindText(value, 1);
      int idColumn = CursorColumns.columnIndex(statement, "id");
      int titleColumn = CursorColumns.columnIndex(statement, "title");
      int dateColumn = CursorColumns.columnIndex(statement, "date");
      int timeColumn = CursorColumns.columnIndex(statement, "time");
      int zoneColumn = CursorColumns.columnIndex(statement, "zone");
      int durationColumn = CursorColumns.columnIndex(statement, "durationMinutes");
      int rruleColumn = CursorColumns.columnIndex(statement, "rrule");
      int kindColumn = CursorColumns.columnIndex(statement, "kind");
      int personKeyColumn = CursorColumns.columnIndex(statement, "personKey");
      int folderIdColumn = CursorColumns.columnIndex(statement, "folderId");
      int sourceNoteIdColumn = CursorColumns.columnIndex(statement, "sourceNoteId");
      int birthYearColumn = CursorColumns.columnIndex(statement, "birthYear");
      int reminderColumn = CursorColumns.columnIndex(statement, "reminderMinutes");
      int revisionColumn = CursorColumns.columnIndex(statement, "revision");
      int updatedAtColumn = CursorColumns.columnIndex(statement, "updatedAt");
      int deletedAtColumn = CursorColumns.columnIndex(statement, "deletedAt");
      int additionalRemindersColumn = CursorColumns.columnIndex(statement, "additionalReminderMinutesJson");
      result = null;
      if (statement.step()) {
        String id = statement.getText(idColumn);
        String title = statement.getText(titleColumn);
        String date = statement.getText(dateColumn);
        String time = statement.isNull(timeColumn) ? null : statement.getText(timeColumn);
        String zone = statement.isNull(zoneColumn) ? null : statement.getText(zoneColumn);
        int durationMinutes = (int) statement.getLong(durationColumn);
        String rrule = statement.isNull(rruleColumn) ? null : statement.getText(rruleColumn);
        String kind = statement.getText(kindColumn);
        String personKey = statement.isNull(personKeyColumn) ? null : statement.getText(personKeyColumn);
        String folderId = statement.isNull(folderIdColumn) ? null : statement.getText(folderIdColumn);
        String sourceNoteId = statement.isNull(sourceNoteIdColumn) ? null : statement.getText(sourceNoteIdColumn);
        Integer birthYear = statement.isNull(birthYearColumn) ? null : Integer.valueOf((int) statement.getLong(birthYearColumn));
        Integer reminderMinutes = statement.isNull(reminderColumn) ? null : Integer.valueOf((int) statement.getLong(reminderColumn));
        long revision = statement.getLong(revisionColumn);
        long updatedAt = statement.getLong(updatedAtColumn);
        // A non-null deletedAt marks a soft-deleted row; callers can see one here because this
        // query does not exclude such rows.
        Long deletedAt = statement.isNull(deletedAtColumn) ? null : Long.valueOf(statement.getLong(deletedAtColumn));
        String additionalReminders = statement.getText(additionalRemindersColumn);
        result = new EventRow(id, title, date, time, zone, durationMinutes, rrule, kind, personKey, folderId, sourceNoteId, birthYear, reminderMinutes, revision, updatedAt, deletedAt, additionalReminders);
      }
    } finally {
      statement.close();
    }
    return result;
  }

  /**
   * Loads the notes row whose id equals value into a NoteRow, or returns null. There is no filter
   * on deletedAt or kind, so deleted notes and notes of any kind are returned.
   */
  private final Object findNoteById(Object input) throws Exception {
    String value = this.value;
    SqlConnection connection = (SqlConnection) input;
    SqlCursor statement = connection.prepare("SELECT * FROM notes WHERE id=?");
    Object result;
    try {
      statement.bindText(value, 1);
      int idColumn = CursorColumns.columnIndex(statement, "id");
      int titleColumn = CursorColumns.columnIndex(statement, "title");
      int folderIdColumn = CursorColumns.columnIndex(statement, "folderId");
      int sourceNoteIdColumn = CursorColumns.columnIndex(statement, "sourceNoteId");
      int linkedDateColumn = CursorColumns.columnIndex(statement, "linkedDate");
      int pinnedColumn = CursorColumns.columnIndex(statement, "pinned");
      int audioPathColumn = CursorColumns.columnIndex(statement, "audioPath");
      int durationColumn = CursorColumns.columnIndex(statement, "durationMs");
      int revisionColumn = CursorColumns.columnIndex(statement, "revision");
      int updatedAtColumn = CursorColumns.columnIndex(statement, "updatedAt");
      int deletedAtColumn = CursorColumns.columnIndex(statement, "deletedAt");
      int kindColumn = CursorColumns.columnIndex(statement, "kind");
      result = null;
      if (statement.step()) {
        String id = statement.getText(idColumn);
        String title = statement.getText(titleColumn);
        String folderId = statement.isNull(folderIdColumn) ? null : statement.getText(folderIdColumn);
        String sourceNoteId = statement.isNull(sourceNoteIdColumn) ? null : statement.getText(sourceNoteIdColumn);
        String linkedDate = statement.isNull(linkedDateColumn) ? null : statement.getText(linkedDateColumn);
        // pinned is stored as an integer; any non-zero value after the int cast reads as true.
        boolean pinned = (int) statement.getLong(pinnedColumn) != 0;
        String audioPath = statement.isNull(audioPathColumn) ? null : statement.getText(audioPathColumn);
        // durationMs stays a long, so no narrowing applies to it, unlike the int columns in the
        // event and command mappings.
        long durationMs = statement.getLong(durationColumn);
        long revision = statement.getLong(revisionColumn);
        long updatedAt = statement.getLong(updatedAtColumn);
        Long deletedAt = statement.isNull(deletedAtColumn) ? null : Long.valueOf(statement.getLong(deletedAtColumn));
        String kind = statement.getText(kindColumn);
        result = new NoteRow(id, title, folderId, sourceNoteId, linkedDate, pinned, audioPath, durationMs, revision, updatedAt, deletedAt, kind);
      }
    } finally {
      statement.close();
    }
    return result;
  }

  /**
   * Passes value to SettingsWriters.putString and then sets SettingsKeys.floatSetting to 0.0F on
   * the same editor, in that order, returning UnitValue.INSTANCE.
   */
  private final Object resetFloatSetting(Object input) {
    SettingsEditor editor = (SettingsEditor) input;
    SettingsWriters.putString(editor, this.value);
    // The literal is boxed to Float before being stored under the float key.
    Float zero = 0.0F;
    editor.set(SettingsKeys.floatSetting, zero);
    return UnitValue.INSTANCE;
  }

  /**
   * Casts input to the type the tag's branch expects and performs that branch; a mismatched input
   * type ends in ClassCastException, which, like every throwable here, leaves through the catch
   * unchanged. Cases 1 and 3 break to the shared return, and every other case returns directly.
   */
  @Override
  public final Object run(Object input) {
    // The try wraps the whole switch so the checked exceptions declared by the helpers can leave
    // run, whose signature declares none.
    try {
      String value = this.value;
      // Set only by cases 1 and 3, the two branches that break to the shared return below the
      // switch.
      boolean result;
      switch (this.tag) {
        case 0:
          {
            // Stores a new IntHolder(1) under listSetting, then hands value to
            // SettingsWriters.putString; both writes go to the same editor in this order.
            SettingsEditor editor = (SettingsEditor) input;
            editor.set(SettingsKeys.listSetting, new IntHolder(1));
            SettingsWriters.putString(editor, value);
            return UnitValue.INSTANCE;
          }
        case 1:
          {
            SqlConnection connection = (SqlConnection) input;
            // COUNT(*)>0 always yields exactly one row holding 0 or 1, so step is true and the
            // column tells whether any dependency row has value as prerequisite_id.
            SqlCursor statement = connection.prepare("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
            try {
              statement.bindText(value, 1);
              result = statement.step() && (int) statement.getLong(0) != 0;
            } finally {
              statement.close();
            }
            break;
          }
        case 2:
          {
            SqlConnection connection = (SqlConnection) input;
            // Collects work_spec_id of each dependency whose prerequisite is value, reading column
            // 0 by position since only one column is selected; an empty list means nothing depends
            // on value.
            SqlCursor statement = connection.prepare("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
            ArrayList list;
            try {
              statement.bindText(value, 1);
              list = new ArrayList<>();
              while (statement.step()) {
                list.add(statement.getText(0));
              }
            } finally {
              statement.close();
            }
            return list;
          }
        case 3:
          {
            SqlConnection connection = (SqlConnection) input;
            // True when no prerequisite of work spec value has a workspec row whose state is other
            // than 2. For example, two prerequisites both in state 2 give a count of 0 and so
            // true, while one in any other state gives 1 and false. A work spec with no dependency
            // rows also yields true, and prerequisite ids with no workspec row are not counted.
            SqlCursor statement = connection.prepare("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
            try {
              statement.bindText(value, 1);
              result = statement.step() && (int) statement.getLong(0) != 0;
            } finally {
              statement.close();
            }
            break;
          }
        case 4:
          // Hands value to SettingsWriters.putString and nothing else; the default branch does the
          // same.
          SettingsWriters.putString((SettingsEditor) input, value);
          return UnitValue.INSTANCE;
        case 5:
          {
            SettingsEditor editor = (SettingsEditor) input;
            // Writes value through putSecondaryString and then calls putInt with 5, in that order,
            // on one editor.
            SettingsWriters.putSecondaryString(editor, value);
            SettingsWriters.putInt(editor, 5);
            return UnitValue.INSTANCE;
          }
        // Stores value under SettingsKeys.stringSetting with the editor's own set rather than
        // through a SettingsWriters call.
        case 6:
          ((SettingsEditor) input).set(SettingsKeys.stringSetting, value);
          return UnitValue.INSTANCE;
        // Cases 7 and 8 perform the same single putSecondaryString write of value.
        case 7:
          SettingsWriters.putSecondaryString((SettingsEditor) input, value);
          return UnitValue.INSTANCE;
        case 8:
          SettingsWriters.putSecondaryString((SettingsEditor) input, value);
          return UnitValue.INSTANCE;
        case 9:
          {
            SqlConnection connection = (SqlConnection) input;
            // Same mapping as findExceptionsByReplacementId, but matched on eventId, so it lists
            // the exceptions recorded for event value.
            SqlCursor statement = connection.prepare("SELECT * FROM event_exceptions WHERE eventId=?");
            ArrayList list;
            try {
              statement.bindText(value, 1);
              int eventIdColumn = CursorColumns.columnIndex(statement, "eventId");
              int originalDateColumn = CursorColumns.columnIndex(statement, "originalDate");
              int replacementEventIdColumn = CursorColumns.columnIndex(statement, "replacementEventId");
              list = new ArrayList<>();
              while (statement.step()) {
                String eventId = statement.getText(eventIdColumn);
                String originalDate = statement.getText(originalDateColumn);
                String replacementEventId = statement.isNull(replacementEventIdColumn) ? null : statement.getText(replacementEventIdColumn);
                list.add(new EventExceptionRow(eventId, originalDate, replacementEventId));
              }
            } finally {
              statement.close();
            }
            return list;
          }
        case 10:
          {
            SqlConnection connection = (SqlConnection) input;
            // Lists the MEMO commands of note value that are completed and not cancelled and whose
            // attachment row exists with no deletedAt, ordered by command id. The inner join drops
            // commands whose attachmentId is NULL or points to no audio_attachments row. Selecting
            // only c.* keeps the result to commands columns, so the name lookups below cannot
            // resolve to an audio_attachments column of the same name.
            SqlCursor statement = connection.prepare("SELECT c.* FROM commands c JOIN audio_attachments a ON a.id=c.attachmentId WHERE c.noteId=? AND c.mode='MEMO' AND c.state='completed' AND c.cancelled=0 AND a.deletedAt IS NULL ORDER BY c.id");
            ArrayList list;
            try {
              statement.bindText(value, 1);
              int idColumn = CursorColumns.columnIndex(statement, "id");
              int noteIdColumn = CursorColumns.columnIndex(statement, "noteId");
              int modeColumn = CursorColumns.columnIndex(statement, "mode");
              int capturedAtColumn = CursorColumns.columnIndex(statement, "capturedAt");
              int zoneColumn = CursorColumns.columnIndex(statement, "zone");
              int localeColumn = CursorColumns.columnIndex(statement, "locale");
              int transcriptColumn = CursorColumns.columnIndex(statement, "transcript");
              int generationColumn = CursorColumns.columnIndex(statement, "generation");
              int cancelledColumn = CursorColumns.columnIndex(statement, "cancelled");
              int stateColumn = CursorColumns.columnIndex(statement, "state");
              int proposalColumn = CursorColumns.columnIndex(statement, "proposal");
              int requestJsonColumn = CursorColumns.columnIndex(statement, "requestJson");
              int errorColumn = CursorColumns.columnIndex(statement, "error");
              int birthdayReminderColumn = CursorColumns.columnIndex(statement, "birthdayReminderMinutes");
              int updatedAtColumn = CursorColumns.columnIndex(statement, "updatedAt");
              int requestServerUrlColumn = CursorColumns.columnIndex(statement, "requestServerUrl");
              int requestDeviceIdColumn = CursorColumns.columnIndex(statement, "requestDeviceId");
              int conversationJsonColumn = CursorColumns.columnIndex(statement, "conversationJson");
              int attachmentIdColumn = CursorColumns.columnIndex(statement, "attachmentId");
              // Rows are appended in ORDER BY c.id order, so the list is sorted by command id.
              list = new ArrayList<>();
              while (statement.step()) {
                String id = statement.getText(idColumn);
                String noteId = statement.getText(noteIdColumn);
                String mode = statement.getText(modeColumn);
                String capturedAt = statement.getText(capturedAtColumn);
                String zone = statement.getText(zoneColumn);
                String locale = statement.getText(localeColumn);
                String transcript = statement.getText(transcriptColumn);
                int generation = (int) statement.getLong(generationColumn);
                boolean cancelled = (int) statement.getLong(cancelledColumn) != 0;
                String state = statement.getText(stateColumn);
                String proposal = statement.isNull(proposalColumn) ? null : statement.getText(proposalColumn);
                String requestJson = statement.isNull(requestJsonColumn) ? null : statement.getText(requestJsonColumn);
                String error = statement.isNull(errorColumn) ? null : statement.getText(errorColumn);
                int birthdayReminderMinutes = (int) statement.getLong(birthdayReminderColumn);
                long updatedAt = statement.getLong(updatedAtColumn);
                String requestServerUrl = statement.isNull(requestServerUrlColumn) ? null : statement.getText(requestServerUrlColumn);
                String requestDeviceId = statement.isNull(requestDeviceIdColumn) ? null : statement.getText(requestDeviceIdColumn);
                String conversationJson = statement.isNull(conversationJsonColumn) ? null : statement.getText(conversationJsonColumn);
                String attachmentId = statement.isNull(attachmentIdColumn) ? null : statement.getText(attachmentIdColumn);
                list.add(new Command(id, noteId, mode, capturedAt, zone, locale, transcript, generation, cancelled, state, proposal, requestJson, error, birthdayReminderMinutes, updatedAt, requestServerUrl, requestDeviceId, conversationJson, attachmentId));
              }
            } finally {
              statement.close();
            }
            return list;
          }
        case 11:
          {
            SqlConnection connection = (SqlConnection) input;
            // Lists the note's attachments that have no deletedAt, ordered by id; an empty list
            // means the note has none.
            SqlCursor statement = connection.prepare("SELECT * FROM audio_attachments WHERE noteId=? AND deletedAt IS NULL ORDER BY id");
            ArrayList list;
            try {
              statement.bindText(value, 1);
              int idColumn = CursorColumns.columnIndex(statement, "id");
              int noteIdColumn = CursorColumns.columnIndex(statement, "noteId");
              int audioPathColumn = CursorColumns.columnIndex(statement, "audioPath");
              int afterBlockIdColumn = CursorColumns.columnIndex(statement, "afterBlockId");
              int durationColumn = CursorColumns.columnIndex(statement, "durationMs");
              int waveformColumn = CursorColumns.columnIndex(statement, "waveform");
              int stateColumn = CursorColumns.columnIndex(statement, "state");
              int revisionColumn = CursorColumns.columnIndex(statement, "revision");
              int updatedAtColumn = CursorColumns.columnIndex(statement, "updatedAt");
              int deletedAtColumn = CursorColumns.columnIndex(statement, "deletedAt");
              list = new ArrayList<>();
              while (statement.step()) {
                String id = statement.getText(idColumn);
                String noteId = statement.getText(noteIdColumn);
                String audioPath = statement.getText(audioPathColumn);
                // afterBlockId is optional; the other text columns are read as present.
                String afterBlockId = statement.isNull(afterBlockIdColumn) ? null : statement.getText(afterBlockIdColumn);
                long durationMs = statement.getLong(durationColumn);
                String waveform = statement.getText(waveformColumn);
                String state = statement.getText(stateColumn);
                long revision = statement.getLong(revisionColumn);
                long updatedAt = statement.getLong(updatedAtColumn);
                // Always null for rows from this query, given the deletedAt IS NULL filter; the
                // check mirrors the by-id mapping in case 17.
                Long deletedAt = statement.isNull(deletedAtColumn) ? null : Long.valueOf(statement.getLong(deletedAtColumn));
                list.add(new AudioAttachmentRow(id, noteId, audioPath, afterBlockId, durationMs, waveform, state, revision, updatedAt, deletedAt));
              }
            } finally {
              statement.close();
            }
            return list;
          }
        case 12:
          {
            // Here input is a statement prepared elsewhere; value is bound to placeholders 1 and 2
            // and nothing is stepped or closed, which is left to whoever owns the statement.
            SqlCursor statement = (SqlCursor) input;
            // A null value is bound as SQL NULL at each position instead of as text; the two
            // positions are handled separately but always receive the same value.
            if (value == null) {
              statement.bindNull(1);
            } else {
              statement.bindText(value, 1);
            }
            if (value == null) {
              statement.bindNull(2);
            } else {
              statement.bindText(value, 2);
            }
            return UnitValue.INSTANCE;
          }
        case 13:
          {
            SqlConnection connection = (SqlConnection) input;
            // Returns up to 100 notes of kind 'NOTE' with no deletedAt whose linkedDate equals
            // value, pinned first, then newest updatedAt, with id descending breaking ties.
            // preview is the first 180 characters of the note's body from note_text, or NULL when
            // the note has no note_text row, since substr counts from 1.
            SqlCursor statement = connection.prepare("SELECT id,title,folderId,pinned,audioPath,updatedAt,deletedAt,revision,(SELECT substr(t.body,1,180) FROM note_text t WHERE t.noteId=notes.id) AS preview FROM notes WHERE linkedDate=? AND deletedAt IS NULL AND kind='NOTE' ORDER BY pinned DESC,updatedAt DESC,id DESC LIMIT 100");
            ArrayList list;
            try {
              statement.bindText(value, 1);
              list = new ArrayList<>();
              while (statement.step()) {
                // Columns are read by position, so indexes 0 to 8 must match the SELECT list
                // order: id, title, folderId, pinned, audioPath, updatedAt, deletedAt, revision,
                // preview.
                String id = statement.getText(0);
                String title = statement.getText(1);
                String folderId = statement.isNull(2) ? null : statement.getText(2);
                boolean pinned = (int) statement.getLong(3) != 0;
                String audioPath = statement.isNull(4) ? null : statement.getText(4);
                long updatedAt = statement.getLong(5);
                Long deletedAt = statement.isNull(6) ? null : Long.valueOf(statement.getLong(6));
                long revision = statement.getLong(7);
                String preview = statement.isNull(8) ? null : statement.getText(8);
                // NoteListRow takes preview before revision, the reverse of their column order in
                // the query.
                list.add(new NoteListRow(id, title, folderId, pinned, audioPath, updatedAt, deletedAt, preview, revision));
              }
            } finally {
              statement.close();
            }
            return list;
          }
        case 14:
          {
            SqlConnection connection = (SqlConnection) input;
            // Lists every command of note value, newest updatedAt first with id descending as
            // tie-break, with no filter on mode, state or cancelled.
            SqlCursor statement = connection.prepare("SELECT * FROM commands WHERE noteId=? ORDER BY updatedAt DESC,id DESC");
            ArrayList list;
            try {
              statement.bindText(value, 1);
              int idColumn = CursorColumns.columnIndex(statement, "id");
              int noteIdColumn = CursorColumns.columnIndex(statement, "noteId");
              int modeColumn = CursorColumns.columnIndex(statement, "mode");
              int capturedAtColumn = CursorColumns.columnIndex(statement, "capturedAt");
              int zoneColumn = CursorColumns.columnIndex(statement, "zone");
              int localeColumn = CursorColumns.columnIndex(statement, "locale");
              int transcriptColumn = CursorColumns.columnIndex(statement, "transcript");
              int generationColumn = CursorColumns.columnIndex(statement, "generation");
              int cancelledColumn = CursorColumns.columnIndex(statement, "cancelled");
              int stateColumn = CursorColumns.columnIndex(statement, "state");
              int proposalColumn = CursorColumns.columnIndex(statement, "proposal");
              int requestJsonColumn = CursorColumns.columnIndex(statement, "requestJson");
              int errorColumn = CursorColumns.columnIndex(statement, "error");
              int birthdayReminderColumn = CursorColumns.columnIndex(statement, "birthdayReminderMinutes");
              int updatedAtColumn = CursorColumns.columnIndex(statement, "updatedAt");
              int requestServerUrlColumn = CursorColumns.columnIndex(statement, "requestServerUrl");
              int requestDeviceIdColumn = CursorColumns.columnIndex(statement, "requestDeviceId");
              int conversationJsonColumn = CursorColumns.columnIndex(statement, "conversationJson");
              int attachmentIdColumn = CursorColumns.columnIndex(statement, "attachmentId");
              list = new ArrayList<>();
              // Each row maps to a Command the same way as in findCommandById, with the same
              // nullable columns and int narrowing.
              while (statement.step()) {
                String id = statement.getText(idColumn);
                String noteId = statement.getText(noteIdColumn);
                String mode = statement.getText(modeColumn);
                String capturedAt = statement.getText(capturedAtColumn);
                String zone = statement.getText(zoneColumn);
                String locale = statement.getText(localeColumn);
                String transcript = statement.getText(transcriptColumn);
                int generation = (int) statement.getLong(generationColumn);
                boolean cancelled = (int) statement.getLong(cancelledColumn) != 0;
                String state = statement.getText(stateColumn);
                String proposal = statement.isNull(proposalColumn) ? null : statement.getText(proposalColumn);
                String requestJson = statement.isNull(requestJsonColumn) ? null : statement.getText(requestJsonColumn);
                String error = statement.isNull(errorColumn) ? null : statement.getText(errorColumn);
                int birthdayReminderMinutes = (int) statement.getLong(birthdayReminderColumn);
                long updatedAt = statement.getLong(updatedAtColumn);
                String requestServerUrl = statement.isNull(requestServerUrlColumn) ? null : statement.getText(requestServerUrlColumn);
                String requestDeviceId = statement.isNull(requestDeviceIdColumn) ? null : statement.getText(requestDeviceIdColumn);
                String conversationJson = statement.isNull(conversationJsonColumn) ? null : statement.getText(conversationJsonColumn);
                String attachmentId = statement.isNull(attachmentIdColumn) ? null : statement.getText(attachmentIdColumn);
                list.add(new Command(id, noteId, mode, capturedAt, zone, locale, transcript, generation, cancelled, state, proposal, requestJson, error, birthdayReminderMinutes, updatedAt, requestServerUrl, requestDeviceId, conversationJson, attachmentId));
              }
            } finally {
              statement.close();
            }
            return list;
          }
        case 15:
          {
            SqlCursor statement = (SqlCursor) input;
            // Binds value to placeholder 1 of a statement the caller supplies and keeps: it is
            // neither stepped nor closed here, and null is not turned into bindNull as in case 12.
            statement.bindText(value, 1);
            return UnitValue.INSTANCE;
          }
        case 16:
          {
            SqlConnection connection = (SqlConnection) input;
            // Looks up a folder by id and returns the FolderRow or null; deleted folders are
            // returned too, since deletedAt is not filtered.
            SqlCursor statement = connection.prepare("SELECT * FROM folders WHERE id=?");
            Object folder = null;
            try {
              statement.bindText(value, 1);
              int idColumn = CursorColumns.columnIndex(statement, "id");
              int nameColumn = CursorColumns.columnIndex(statement, "name");
              int systemKindColumn = CursorColumns.columnIndex(statement, "systemKind");
              int revisionColumn = CursorColumns.columnIndex(statement, "revision");
              int updatedAtColumn = CursorColumns.columnIndex(statement, "updatedAt");
              int deletedAtColumn = CursorColumns.columnIndex(statement, "deletedAt");
              // Only the first row is read, and folder stays null when the id matches nothing.
              if (statement.step()) {
                String id = statement.getText(idColumn);
                String name = statement.getText(nameColumn);
                String systemKind = statement.isNull(systemKindColumn) ? null : statement.getText(systemKindColumn);
                long revision = statement.getLong(revisionColumn);
                long updatedAt = statement.getLong(updatedAtColumn);
                Long deletedAt = statement.isNull(deletedAtColumn) ? null : Long.valueOf(statement.getLong(deletedAtColumn));
                folder = new FolderRow(id, name, systemKind, revision, updatedAt, deletedAt);
              }
            } finally {
              statement.close();
            }
            return folder;
          }
        case 17:
          {
            SqlConnection connection = (SqlConnection) input;
            // Loads one attachment by id, deleted or not, into an AudioAttachmentRow, or returns
            // null when the id is absent.
            SqlCursor statement = connection.prepare("SELECT * FROM audio_attachments WHERE id=?");
            Object attachment = null;
            try {
              statement.bindText(value, 1);
              int idColumn = CursorColumns.columnIndex(statement, "id");
              int noteIdColumn = CursorColumns.columnIndex(statement, "noteId");
              int audioPathColumn = CursorColumns.columnIndex(statement, "audioPath");
              int afterBlockIdColumn = CursorColumns.columnIndex(statement, "afterBlockId");
              int durationColumn = CursorColumns.columnIndex(statement, "durationMs");
              int waveformColumn = CursorColumns.columnIndex(statement, "waveform");
              int stateColumn = CursorColumns.columnIndex(statement, "state");
              int revisionColumn = CursorColumns.columnIndex(statement, "revision");
              int updatedAtColumn = CursorColumns.columnIndex(statement, "updatedAt");
              int deletedAtColumn = CursorColumns.columnIndex(statement, "deletedAt");
              if (statement.step()) {
                String id = statement.getText(idColumn);
                String noteId = statement.getText(noteIdColumn);
                String audioPath = statement.getText(audioPathColumn);
                String afterBlockId = statement.isNull(afterBlockIdColumn) ? null : statement.getText(afterBlockIdColumn);
                long durationMs = statement.getLong(durationColumn);
                String waveform = statement.getText(waveformColumn);
                String state = statement.getText(stateColumn);
                long revision = statement.getLong(revisionColumn);
                long updatedAt = statement.getLong(updatedAtColumn);
                Long deletedAt = statement.isNull(deletedAtColumn) ? null : Long.valueOf(statement.getLong(deletedAtColumn));
                attachment = new AudioAttachmentRow(id, noteId, audioPath, afterBlockId, durationMs, waveform, state, revision, updatedAt, deletedAt);
              }
            } finally {
              statement.close();
            }
            return attachment;
          }
        case 18:
          {
            SqlConnection connection = (SqlConnection) input;
            // Returns the first command whose attachmentId equals value, or null; with several
            // matches the one returned depends on database order, as there is no ORDER BY.
            SqlCursor statement = connection.prepare("SELECT * FROM commands WHERE attachmentId=?");
            Object command = null;
            try {
              statement.bindText(value, 1);
              int idColumn = CursorColumns.columnIndex(statement, "id");
              int noteIdColumn = CursorColumns.columnIndex(statement, "noteId");
              int modeColumn = CursorColumns.columnIndex(statement, "mode");
              int capturedAtColumn = CursorColumns.columnIndex(statement, "capturedAt");
              int zoneColumn = CursorColumns.columnIndex(statement, "zone");
              int localeColumn = CursorColumns.columnIndex(statement, "locale");
              int transcriptColumn = CursorColumns.columnIndex(statement, "transcript");
              int generationColumn = CursorColumns.columnIndex(statement, "generation");
              int cancelledColumn = CursorColumns.columnIndex(statement, "cancelled");
              int stateColumn = CursorColumns.columnIndex(statement, "state");
              int proposalColumn = CursorColumns.columnIndex(statement, "proposal");
              int requestJsonColumn = CursorColumns.columnIndex(statement, "requestJson");
              int errorColumn = CursorColumns.columnIndex(statement, "error");
              int birthdayReminderColumn = CursorColumns.columnIndex(statement, "birthdayReminderMinutes");
              int updatedAtColumn = CursorColumns.columnIndex(statement, "updatedAt");
              int requestServerUrlColumn = CursorColumns.columnIndex(statement, "requestServerUrl");
              int requestDeviceIdColumn = CursorColumns.columnIndex(statement, "requestDeviceId");
              int conversationJsonColumn = CursorColumns.columnIndex(statement, "conversationJson");
              int attachmentIdColumn = CursorColumns.columnIndex(statement, "attachmentId");
              if (statement.step()) {
                String id = statement.getText(idColumn);
                String noteId = statement.getText(noteIdColumn);
                String mode = statement.getText(modeColumn);
                String capturedAt = statement.getText(capturedAtColumn);
                String zone = statement.getText(zoneColumn);
                String locale = statement.getText(localeColumn);
                String transcript = statement.getText(transcriptColumn);
                int generation = (int) statement.getLong(generationColumn);
                boolean cancelled = (int) statement.getLong(cancelledColumn) != 0;
                String state = statement.getText(stateColumn);
                String proposal = statement.isNull(proposalColumn) ? null : statement.getText(proposalColumn);
                String requestJson = statement.isNull(requestJsonColumn) ? null : statement.getText(requestJsonColumn);
                String error = statement.isNull(errorColumn) ? null : statement.getText(errorColumn);
                int birthdayReminderMinutes = (int) statement.getLong(birthdayReminderColumn);
                long updatedAt = statement.getLong(updatedAtColumn);
                String requestServerUrl = statement.isNull(requestServerUrlColumn) ? null : statement.getText(requestServerUrlColumn);
                String requestDeviceId = statement.isNull(requestDeviceIdColumn) ? null : statement.getText(requestDeviceIdColumn);
                String conversationJson = statement.isNull(conversationJsonColumn) ? null : statement.getText(conversationJsonColumn);
                String attachmentId = statement.isNull(attachmentIdColumn) ? null : statement.getText(attachmentIdColumn);
                command = new Command(id, noteId, mode, capturedAt, zone, locale, transcript, generation, cancelled, state, proposal, requestJson, error, birthdayReminderMinutes, updatedAt, requestServerUrl, requestDeviceId, conversationJson, attachmentId);
              }
            } finally {
              statement.close();
            }
            return command;
          }
        // Cases 19 to 26 and 28 delegate to the private helpers above, which read this.value
        // themselves and whose checked exceptions are caught below.
        case 19:
          return findExceptionsByReplacementId(input);
        case 20:
          return findFolderBySystemKind(input);
        case 21:
          return findCommandById(input);
        case 22:
          return hasExceptionForEvent(input);
        case 23:
          return findBirthdayEventsByPerson(input);
        case 24:
          return findNoteTextByNoteId(input);
        case 25:
          return findEventById(input);
        case 26:
          return findNoteById(input);
        case 27:
          {
            SqlConnection connection = (SqlConnection) input;
            // Removes all note_search rows for note value; a single step runs the DELETE, and no
            // row count is read, so deleting nothing is not reported.
            SqlCursor statement = connection.prepare("DELETE FROM note_search WHERE noteId = ?");
            try {
              statement.bindText(value, 1);
              statement.step();
            } finally {
              statement.close();
            }
            return UnitValue.INSTANCE;
          }
        case 28:
          return resetFloatSetting(input);
        // Every tag other than 0 to 28 lands here and performs the same putString write as case 4.
        default:
          SettingsWriters.putString((SettingsEditor) input, value);
          return UnitValue.INSTANCE;
      }
      // Reached only by cases 1 and 3; the boolean is boxed to Boolean as the Object result.
      return result;
    } catch (Throwable thrown) {
      // rethrowUnchecked never returns; the throw keyword only tells the compiler this path ends,
      // so the catch needs no return of its own.
      throw rethrowUnchecked(thrown);
    }
  }

  // Rethrows any throwable, including checked exceptions, without wrapping it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site and the cast is unchecked after erasure,
    // so the original throwable, checked or not, propagates as it is, without a wrapping cause.
    throw (T) thrown;
  }
}
