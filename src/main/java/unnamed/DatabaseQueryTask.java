/*
 * Bundles many unrelated one-argument operations behind one ObjectFunction, and the int field
 * $arity chooses which branch invoke runs. Most branches take a Database and prepare one SQL
 * statement. They look up column indexes by name, step through every row turning it into a record
 * object, and close the statement in a finally block so it is released even when mapping a row
 * throws. Other branches test a Character against fixed punctuation or digits, register JSON
 * converter factories, format a map entry, build a SelectionUpdater, or pass the input to shared
 * observers under a lock. Any Throwable is rethrown unchanged and unchecked through sneakyThrow,
 * so callers see the original exception type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The only state is the final $arity, so one instance can be reused for any number of calls to the
 * same operation, each call preparing and closing its own statement.
 */
public final class DatabaseQueryTask implements ObjectFunction {
   // Selects which operation invoke performs.
   public final int $arity;

   /**
    * Ignores both arguments and always selects case 12, which does nothing but return
    * UnitValue.INSTANCE.
    */
   public DatabaseQueryTask(int kind, EditorState editorState) {
      this.$arity = 12;
   }

   /**
    * Removes every row of sync_meta with a single step of an unbound DELETE, reached through case
    * 26; it returns UnitValue.INSTANCE however many rows were removed, zero included.
    */
   private final Object clearSyncMeta(Object input) throws Exception {
      Database database = (Database) input;
      Cursor2 statement = database.prepare("DELETE FROM sync_meta");
      try {
         statement.step();
      } finally {
         statement.close();
      }
      return UnitValue.INSTANCE;
   }

   /**
    * Same shape as clearSyncMeta but empties sync_state, reached through case 27; the statement is
    * closed in finally even if step throws.
    */
   private final Object clearSyncState(Object input) throws Exception {
      Database database = (Database) input;
      Cursor2 statement = database.prepare("DELETE FROM sync_state");
      try {
         statement.step();
      } finally {
         statement.close();
      }
      return UnitValue.INSTANCE;
   }

   /**
    * Reads every row of events with no deletedAt filter, so soft-deleted rows are included, in
    * whatever order the database returns them, and maps each row to an EventRecord; case 23 maps
    * the same columns but filters and sorts. Reached through case 28.
    */
   private final Object loadEvents(Object input) throws Exception {
      Database database = (Database) input;
      Cursor2 statement = database.prepare("SELECT * FROM events");
      ArrayList list;
      try {
         // Column positions are resolved by name once, before the row loop, so SELECT * may return
         // columns in any order and each row reuses the same indexes.
         int idIndex = StatementUtil.getColumnIndexOrThrow(statement, "id");
         int titleIndex = StatementUtil.getColumnIndexOrThrow(statement, "title");
         int dateIndex = StatementUtil.getColumnIndexOrThrow(statement, "date");
         int timeIndex = StatementUtil.getColumnIndexOrThrow(statement, "time");
         int zoneIndex = StatementUtil.getColumnIndexOrThrow(statement, "zone");
         int durationMinutesIndex = StatementUtil.getColumnIndexOrThrow(statement, "durationMinutes");
         int rruleIndex = StatementUtil.getColumnIndexOrThrow(statement, "rrule");
         int kindIndex = StatementUtil.getColumnIndexOrThrow(statement, "kind");
         int personKeyIndex = StatementUtil.getColumnIndexOrThrow(statement, "personKey");
         int folderIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "folderId");
         int sourceNoteIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "sourceNoteId");
         int birthYearIndex = StatementUtil.getColumnIndexOrThrow(statement, "birthYear");
         int reminderMinutesIndex = StatementUtil.getColumnIndexOrThrow(statement, "reminderMinutes");
         int revisionIndex = StatementUtil.getColumnIndexOrThrow(statement, "revision");
         int updatedAtIndex = StatementUtil.getColumnIndexOrThrow(statement, "updatedAt");
         int deletedAtIndex = StatementUtil.getColumnIndexOrThrow(statement, "deletedAt");
         int additionalRemindersIndex = StatementUtil.getColumnIndexOrThrow(statement, "additionalReminderMinutesJson");
         int locationIndex = StatementUtil.getColumnIndexOrThrow(statement, "location");
         int notesIndex = StatementUtil.getColumnIndexOrThrow(statement, "notes");
         int colorToneIndex = StatementUtil.getColumnIndexOrThrow(statement, "colorTone");
         // The list is created only after every index has been resolved; an empty table gives an
         // empty list, never null.
         list = new ArrayList<>();
         while (statement.step()) {
            String id = statement.getText(idIndex);
            String title = statement.getText(titleIndex);
            String date = statement.getText(dateIndex);
            // Nullable columns are tested with isNull first, so an SQL NULL becomes Java null
            // instead of going through getText on a null cell.
            boolean timeIsNull = statement.isNull(timeIndex);
            // colorTone starts as null and is overwritten at the end of the row only when that
            // column holds a value.
            String colorTone = null;
            String time = timeIsNull ? null : statement.getText(timeIndex);
            String zone;
            if (statement.isNull(zoneIndex)) {
               zone = null;
            } else {
               zone = statement.getText(zoneIndex);
            }
            // durationMinutes is read with no null check and narrowed from long to int, which
            // keeps only the low 32 bits; for example 4294967356 would become 60.
            int durationMinutes = (int) statement.getLong(durationMinutesIndex);
            String rrule = statement.isNull(rruleIndex) ? null : statement.getText(rruleIndex);
            String kind = statement.getText(kindIndex);
            String personKey = statement.isNull(personKeyIndex) ? null : statement.getText(personKeyIndex);
            String folderId = statement.isNull(folderIdIndex) ? null : statement.getText(folderIdIndex);
            String sourceNoteId = statement.isNull(sourceNoteIdIndex) ? null : statement.getText(sourceNoteIdIndex);
            Integer birthYear;
            if (statement.isNull(birthYearIndex)) {
               birthYear = null;
            } else {
               birthYear = (int) statement.getLong(birthYearIndex);
            }
            // Boxed Integer so that a missing reminder stays null rather than turning into 0.
            Integer reminderMinutes = statement.isNull(reminderMinutesIndex) ? null : Integer.valueOf((int) statement.getLong(reminderMinutesIndex));
            long revision = statement.getLong(revisionIndex);
            long updatedAt = statement.getLong(updatedAtIndex);
            // A null deletedAt marks a row that is not soft-deleted; case 23 keeps only such rows.
            Long deletedAt = statement.isNull(deletedAtIndex) ? null : Long.valueOf(statement.getLong(deletedAtIndex));
            // The additional reminders are passed on as raw JSON text with no null check and are
            // not parsed here.
            String additionalReminders = statement.getText(additionalRemindersIndex);
            String location = statement.isNull(locationIndex) ? null : statement.getText(locationIndex);
            String notes = statement.isNull(notesIndex) ? null : statement.getText(notesIndex);
            if (!statement.isNull(colorToneIndex)) {
               colorTone = statement.getText(colorToneIndex);
            }
            // Arguments are positional, so their order must match the EventRecord constructor
            // exactly; adding a column means changing both places.
            list.add(new EventRecord(id, title, date, time, zone, durationMinutes, rrule, kind, personKey, folderId, sourceNoteId,
                  birthYear, reminderMinutes, revision, updatedAt, deletedAt, additionalReminders, location, notes, colorTone));
         }
      } finally {
         statement.close();
      }
      return list;
   }

   /**
    * Dispatches on $arity. Cases 12 to 15 only return UnitValue.INSTANCE, and any value above 28
    * or below 0 falls to default, the note_text reader.
    */
   @Override
   public final Object invoke(Object input) {
      // Every branch runs inside this try, so ClassCastException from a wrong input type, as well
      // as SQL failures, leaves through the same sneakyThrow path.
      try {
         switch (this.$arity) {
            case 0:
               // Holds ObserverRegistry.lock for the whole loop, so code that takes the same lock
               // cannot change the list mid-pass; every observer gets the same input, in list
               // order.
               synchronized (ObserverRegistry.lock) {
                  List observers = ObserverRegistry.observers;
                  // The size is captured once, so observers appended during this pass are not
                  // called until the next one.
                  int size = observers.size();
                  for (int index = 0; index < size; index++) {
                     ((ObjectFunction) observers.get(index)).invoke(input);
                  }
               }
               return UnitValue.INSTANCE;
            // Always TRUE whatever the input; the CancelSource constructor also selects this case.
            case 1:
               return Boolean.TRUE;
            // Cases 2 and 3 both match only a hyphen; a null input throws NullPointerException on
            // unboxing and a non-Character throws ClassCastException.
            case 2:
               return ((Character) input).charValue() == '-';
            case 3:
               return ((Character) input).charValue() == '-';
            // Accepts T in either case, so 't' and 'T' give true and 'Z' gives false.
            case 4: {
               char charValue = (Character) input;
               return charValue == 'T' || charValue == 't';
            }
            // Cases 5 and 6 both match only a colon.
            case 5:
               return ((Character) input).charValue() == ':';
            case 6:
               return ((Character) input).charValue() == ':';
            // ':' is the character right after '9' in ASCII, so the half-open range accepts
            // exactly the ten decimal digits: '9' passes, while ':' and '/' fail.
            case 7: {
               char charValue = (Character) input;
               return '0' <= charValue && charValue < ':';
            }
            // Registers five factories under the JSON element type names, each built with its own
            // kind number from 20 to 24 and wrapped in a FactoryHolder; the registry is changed in
            // place and the case returns UnitValue.INSTANCE.
            case 8: {
               Registry registry = (Registry) input;
               ConverterFactory primitiveFactory = new ConverterFactory(20);
               Registry.register(registry, "JsonPrimitive", new FactoryHolder(primitiveFactory));
               ConverterFactory nullFactory = new ConverterFactory(21);
               Registry.register(registry, "JsonNull", new FactoryHolder(nullFactory));
               ConverterFactory literalFactory = new ConverterFactory(22);
               Registry.register(registry, "JsonLiteral", new FactoryHolder(literalFactory));
               ConverterFactory objectFactory = new ConverterFactory(23);
               Registry.register(registry, "JsonObject", new FactoryHolder(objectFactory));
               ConverterFactory arrayFactory = new ConverterFactory(24);
               Registry.register(registry, "JsonArray", new FactoryHolder(arrayFactory));
               return UnitValue.INSTANCE;
            }
            // Formats one object member as key:value text. JsonStringWriter.writeString writes the
            // key into the builder, then a colon follows, and then the value through
            // StringBuilder.append(Object), which uses its toString, so a null value appends the
            // word null.
            case 9: {
               Map.Entry entry = (Map.Entry) input;
               String key = (String) entry.getKey();
               JsonTreeElement value = (JsonTreeElement) entry.getValue();
               StringBuilder builder = new StringBuilder();
               JsonStringWriter.writeString(builder, key);
               return builder.append(':').append(value).toString();
            }
            // Returns TRUE for any input; the input is never examined.
            case 10: {
               Map defaults = DefaultsHolder.defaults;
               return Boolean.TRUE;
            }
            // Expects a list whose first two elements are Numbers, taken with intValue so that 3.9
            // becomes 3; a list with fewer than two elements throws IndexOutOfBoundsException.
            case 11: {
               List list = (List) input;
               return new SelectionUpdater(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
            }
            // Cases 12 to 15 have no effect and ignore their input.
            case 12:
               return UnitValue.INSTANCE;
            case 13:
               return UnitValue.INSTANCE;
            case 14:
               return UnitValue.INSTANCE;
            case 15:
               return UnitValue.INSTANCE;
            // Builds an SQL expression for the stored size of a column. CAST AS BLOB makes length
            // count bytes rather than characters, and COALESCE turns the NULL that length gives
            // for a NULL cell into 0. For example, the input a"b yields
            // COALESCE(length(CAST("a""b" AS BLOB)),0).
            case 16: {
               String column = (String) input;
               // Double quotes inside a quoted identifier must be doubled.
               return "COALESCE(length(CAST(\"" + column.replace("\"", "\"\"") + "\" AS BLOB)),0)";
            }
            // Reads every audio attachment, soft-deleted ones included, in no fixed order, and
            // maps each row to an AttachmentRecord.
            case 17: {
               Database database = (Database) input;
               Cursor2 statement = database.prepare("SELECT * FROM audio_attachments");
               ArrayList list;
               try {
                  int idIndex = StatementUtil.getColumnIndexOrThrow(statement, "id");
                  int noteIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "noteId");
                  int audioPathIndex = StatementUtil.getColumnIndexOrThrow(statement, "audioPath");
                  int afterBlockIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "afterBlockId");
                  int durationMsIndex = StatementUtil.getColumnIndexOrThrow(statement, "durationMs");
                  int waveformIndex = StatementUtil.getColumnIndexOrThrow(statement, "waveform");
                  int stateIndex = StatementUtil.getColumnIndexOrThrow(statement, "state");
                  int revisionIndex = StatementUtil.getColumnIndexOrThrow(statement, "revision");
                  int updatedAtIndex = StatementUtil.getColumnIndexOrThrow(statement, "updatedAt");
                  int deletedAtIndex = StatementUtil.getColumnIndexOrThrow(statement, "deletedAt");
                  list = new ArrayList<>();
                  while (statement.step()) {
                     String id = statement.getText(idIndex);
                     String noteId = statement.getText(noteIdIndex);
                     // audioPath, waveform and state are read without null checks, unlike
                     // afterBlockId and deletedAt.
                     String audioPath = statement.getText(audioPathIndex);
                     String afterBlockId = statement.isNull(afterBlockIdIndex) ? null : statement.getText(afterBlockIdIndex);
                     long durationMs = statement.getLong(durationMsIndex);
                     String waveform = statement.getText(waveformIndex);
                     String state = statement.getText(stateIndex);
                     long revision = statement.getLong(revisionIndex);
                     long updatedAt = statement.getLong(updatedAtIndex);
                     Long deletedAt = statement.isNull(deletedAtIndex) ? null : Long.valueOf(statement.getLong(deletedAtIndex));
                     // Positional arguments that must follow the AttachmentRecord constructor
                     // order.
                     list.add(new AttachmentRecord(id, noteId, audioPath, afterBlockId, durationMs, waveform, state, revision, updatedAt, deletedAt));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            // Reads every sync_state row, unfiltered and unsorted, and maps each to a SyncRecord;
            // case 22 reads the same columns for a single key.
            case 18: {
               Database database = (Database) input;
               Cursor2 statement = database.prepare("SELECT * FROM sync_state");
               ArrayList list;
               try {
                  int entityTypeIndex = StatementUtil.getColumnIndexOrThrow(statement, "entityType");
                  int entityIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "entityId");
                  int serverRevisionIndex = StatementUtil.getColumnIndexOrThrow(statement, "serverRevision");
                  int syncedLocalRevisionIndex = StatementUtil.getColumnIndexOrThrow(statement, "syncedLocalRevision");
                  int syncedPayloadHashIndex = StatementUtil.getColumnIndexOrThrow(statement, "syncedPayloadHash");
                  int lastSyncedAtIndex = StatementUtil.getColumnIndexOrThrow(statement, "lastSyncedAt");
                  int blobSha256Index = StatementUtil.getColumnIndexOrThrow(statement, "blobSha256");
                  list = new ArrayList<>();
                  while (statement.step()) {
                     String entityType = statement.getText(entityTypeIndex);
                     String entityId = statement.getText(entityIdIndex);
                     long serverRevision = statement.getLong(serverRevisionIndex);
                     long syncedLocalRevision = statement.getLong(syncedLocalRevisionIndex);
                     String syncedPayloadHash = statement.getText(syncedPayloadHashIndex);
                     long lastSyncedAt = statement.getLong(lastSyncedAtIndex);
                     // blobSha256 is the only nullable column here; the revisions, hash and
                     // timestamp are read as always present.
                     String blobSha256 = statement.isNull(blobSha256Index) ? null : statement.getText(blobSha256Index);
                     list.add(new SyncRecord(entityType, entityId, serverRevision, syncedLocalRevision, syncedPayloadHash, lastSyncedAt, blobSha256));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            // Sorting by eventId and then originalDate places all exceptions of one event next to
            // each other, ordered by the date text; case 24 reads the same table without ordering.
            case 19: {
               Database database = (Database) input;
               Cursor2 statement = database.prepare("SELECT * FROM event_exceptions ORDER BY eventId, originalDate");
               ArrayList list;
               try {
                  int eventIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "eventId");
                  int originalDateIndex = StatementUtil.getColumnIndexOrThrow(statement, "originalDate");
                  int replacementEventIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "replacementEventId");
                  list = new ArrayList<>();
                  while (statement.step()) {
                     String eventId = statement.getText(eventIdIndex);
                     String originalDate = statement.getText(originalDateIndex);
                     // A null replacementEventId is kept as null, not as an empty string.
                     String replacementEventId = statement.isNull(replacementEventIdIndex) ? null : statement.getText(replacementEventIdIndex);
                     list.add(new EventException(eventId, originalDate, replacementEventId));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            // Builds note previews. Only rows of kind NOTE that are not soft-deleted are included,
            // pinned ones first, then the most recently updated, with id DESC breaking ties so the
            // order is stable. The preview is the first 180 characters of the matching note_text
            // body, taken by a correlated subquery, and is NULL when no note_text row exists.
            case 20: {
               Database database = (Database) input;
               Cursor2 statement = database.prepare("SELECT id,title,folderId,pinned,audioPath,updatedAt,deletedAt,revision,(SELECT substr(t.body,1,180) FROM note_text t WHERE t.noteId=notes.id) AS preview FROM notes WHERE kind='NOTE' AND deletedAt IS NULL ORDER BY pinned DESC,updatedAt DESC,id DESC LIMIT ?");
               ArrayList list;
               try {
                  // Binds the single LIMIT placeholder to 6, so at most six previews come back;
                  // binding must happen before the first step.
                  statement.bindLong(1, 6L);
                  list = new ArrayList<>();
                  while (statement.step()) {
                     // Columns are read by position here rather than by name, so indexes 0 to 8
                     // must match the SELECT list order, with preview at 8.
                     String id = statement.getText(0);
                     String title = statement.getText(1);
                     String folderId = statement.isNull(2) ? null : statement.getText(2);
                     // pinned is stored as an integer; any nonzero value, such as 1, means true.
                     boolean pinned = (int) statement.getLong(3) != 0;
                     String audioPath = statement.isNull(4) ? null : statement.getText(4);
                     long updatedAt = statement.getLong(5);
                     Long deletedAt = statement.isNull(6) ? null : Long.valueOf(statement.getLong(6));
                     long revision = statement.getLong(7);
                     String preview = statement.isNull(8) ? null : statement.getText(8);
                     // preview is passed before revision, which is the reverse of the SELECT
                     // order, to match the NotePreviewRow constructor.
                     list.add(new NotePreviewRow(id, title, folderId, pinned, audioPath, updatedAt, deletedAt, preview, revision));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            // Selects COMMAND rows, plus ANSWER rows not yet completed or cancelled. Of those, a
            // row is kept if it is still active (cancelled=0 and state not completed or cancelled)
            // or if it is one of the 20 most recently updated finished COMMAND rows. A row is
            // finished when cancelled=1 or its state is completed or cancelled. For example, 3
            // active commands and 25 finished ones give 23 rows; finished ANSWER rows never
            // appear. Results are newest first.
            case 21: {
               Database database = (Database) input;
               Cursor2 statement = database.prepare("\n        SELECT * FROM commands WHERE (mode='COMMAND' OR (mode='ANSWER' AND state NOT IN ('completed','cancelled'))) AND (\n            (cancelled=0 AND state NOT IN ('completed','cancelled')) OR\n            id IN (SELECT id FROM commands WHERE mode='COMMAND' AND\n                (cancelled=1 OR state IN ('completed','cancelled')) ORDER BY updatedAt DESC,id DESC LIMIT 20)\n        ) ORDER BY updatedAt DESC,id DESC\n    ");
               ArrayList list;
               try {
                  int idIndex = StatementUtil.getColumnIndexOrThrow(statement, "id");
                  int noteIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "noteId");
                  int modeIndex = StatementUtil.getColumnIndexOrThrow(statement, "mode");
                  int capturedAtIndex = StatementUtil.getColumnIndexOrThrow(statement, "capturedAt");
                  int zoneIndex = StatementUtil.getColumnIndexOrThrow(statement, "zone");
                  int localeIndex = StatementUtil.getColumnIndexOrThrow(statement, "locale");
                  int transcriptIndex = StatementUtil.getColumnIndexOrThrow(statement, "transcript");
                  int generationIndex = StatementUtil.getColumnIndexOrThrow(statement, "generation");
                  int cancelledIndex = StatementUtil.getColumnIndexOrThrow(statement, "cancelled");
                  int stateIndex = StatementUtil.getColumnIndexOrThrow(statement, "state");
                  int proposalIndex = StatementUtil.getColumnIndexOrThrow(statement, "proposal");
                  int requestJsonIndex = StatementUtil.getColumnIndexOrThrow(statement, "requestJson");
                  int errorIndex = StatementUtil.getColumnIndexOrThrow(statement, "error");
                  int birthdayReminderMinutesIndex = StatementUtil.getColumnIndexOrThrow(statement, "birthdayReminderMinutes");
                  int updatedAtIndex = StatementUtil.getColumnIndexOrThrow(statement, "updatedAt");
                  int requestServerUrlIndex = StatementUtil.getColumnIndexOrThrow(statement, "requestServerUrl");
                  int requestDeviceIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "requestDeviceId");
                  int conversationJsonIndex = StatementUtil.getColumnIndexOrThrow(statement, "conversationJson");
                  int attachmentIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "attachmentId");
                  list = new ArrayList<>();
                  while (statement.step()) {
                     String id = statement.getText(idIndex);
                     String noteId = statement.getText(noteIdIndex);
                     String mode = statement.getText(modeIndex);
                     String capturedAt = statement.getText(capturedAtIndex);
                     // zone, locale and transcript are read as always present here, unlike zone on
                     // events.
                     String zone = statement.getText(zoneIndex);
                     String locale = statement.getText(localeIndex);
                     String transcript = statement.getText(transcriptIndex);
                     int generation = (int) statement.getLong(generationIndex);
                     // cancelled is stored as an integer flag; only 0 maps to false.
                     boolean cancelled = (int) statement.getLong(cancelledIndex) != 0;
                     String state = statement.getText(stateIndex);
                     String proposal = statement.isNull(proposalIndex) ? null : statement.getText(proposalIndex);
                     String requestJson = statement.isNull(requestJsonIndex) ? null : statement.getText(requestJsonIndex);
                     String error = statement.isNull(errorIndex) ? null : statement.getText(errorIndex);
                     // birthdayReminderMinutes is read without a null check and narrowed to int.
                     int birthdayReminderMinutes = (int) statement.getLong(birthdayReminderMinutesIndex);
                     long updatedAt = statement.getLong(updatedAtIndex);
                     String requestServerUrl = statement.isNull(requestServerUrlIndex) ? null : statement.getText(requestServerUrlIndex);
                     String requestDeviceId = statement.isNull(requestDeviceIdIndex) ? null : statement.getText(requestDeviceIdIndex);
                     String conversationJson = statement.isNull(conversationJsonIndex) ? null : statement.getText(conversationJsonIndex);
                     String attachmentId = statement.isNull(attachmentIdIndex) ? null : statement.getText(attachmentIdIndex);
                     // Nineteen positional arguments that must follow the CommandEntity
                     // constructor order.
                     list.add(new CommandEntity(id, noteId, mode, capturedAt, zone, locale, transcript, generation, cancelled, state, proposal,
                           requestJson, error, birthdayReminderMinutes, updatedAt, requestServerUrl, requestDeviceId, conversationJson,
                           attachmentId));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            // Looks up the single sync_state row keyed by entityType preferences and entityId
            // account_prefs; it returns null when no such row exists.
            case 22: {
               Database database = (Database) input;
               Cursor2 statement = database.prepare("SELECT * FROM sync_state WHERE entityType=? AND entityId=?");
               SyncRecord record;
               try {
                  // This bindText takes the value first and then the 1-based placeholder index;
                  // both bindings happen before the first step.
                  statement.bindText("preferences", 1);
                  statement.bindText("account_prefs", 2);
                  int entityTypeIndex = StatementUtil.getColumnIndexOrThrow(statement, "entityType");
                  int entityIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "entityId");
                  int serverRevisionIndex = StatementUtil.getColumnIndexOrThrow(statement, "serverRevision");
                  int syncedLocalRevisionIndex = StatementUtil.getColumnIndexOrThrow(statement, "syncedLocalRevision");
                  int syncedPayloadHashIndex = StatementUtil.getColumnIndexOrThrow(statement, "syncedPayloadHash");
                  int lastSyncedAtIndex = StatementUtil.getColumnIndexOrThrow(statement, "lastSyncedAt");
                  int blobSha256Index = StatementUtil.getColumnIndexOrThrow(statement, "blobSha256");
                  // Uses if rather than while, so only the first matching row is mapped even if
                  // several match.
                  if (statement.step()) {
                     String entityType = statement.getText(entityTypeIndex);
                     String entityId = statement.getText(entityIdIndex);
                     long serverRevision = statement.getLong(serverRevisionIndex);
                     long syncedLocalRevision = statement.getLong(syncedLocalRevisionIndex);
                     String syncedPayloadHash = statement.getText(syncedPayloadHashIndex);
                     long lastSyncedAt = statement.getLong(lastSyncedAtIndex);
                     String blobSha256 = statement.isNull(blobSha256Index) ? null : statement.getText(blobSha256Index);
                     record = new SyncRecord(entityType, entityId, serverRevision, syncedLocalRevision, syncedPayloadHash, lastSyncedAt, blobSha256);
                  } else {
                     record = null;
                  }
               } finally {
                  statement.close();
               }
               return record;
            }
            // Reads live events only. Birthdays come first whatever their date, then the others by
            // date descending, with id descending as the tie-break. date is compared as stored
            // text, so it follows calendar order only when dates are written in a sortable form
            // such as YYYY-MM-DD.
            case 23: {
               Database database = (Database) input;
               Cursor2 statement = database.prepare("SELECT * FROM events WHERE deletedAt IS NULL ORDER BY CASE WHEN kind='BIRTHDAY' THEN 0 ELSE 1 END, date DESC, id DESC");
               ArrayList list;
               try {
                  int idIndex = StatementUtil.getColumnIndexOrThrow(statement, "id");
                  int titleIndex = StatementUtil.getColumnIndexOrThrow(statement, "title");
                  int dateIndex = StatementUtil.getColumnIndexOrThrow(statement, "date");
                  int timeIndex = StatementUtil.getColumnIndexOrThrow(statement, "time");
                  int zoneIndex = StatementUtil.getColumnIndexOrThrow(statement, "zone");
                  int durationMinutesIndex = StatementUtil.getColumnIndexOrThrow(statement, "durationMinutes");
                  int rruleIndex = StatementUtil.getColumnIndexOrThrow(statement, "rrule");
                  int kindIndex = StatementUtil.getColumnIndexOrThrow(statement, "kind");
                  int personKeyIndex = StatementUtil.getColumnIndexOrThrow(statement, "personKey");
                  int folderIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "folderId");
                  int sourceNoteIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "sourceNoteId");
                  int birthYearIndex = StatementUtil.getColumnIndexOrThrow(statement, "birthYear");
                  int reminderMinutesIndex = StatementUtil.getColumnIndexOrThrow(statement, "reminderMinutes");
                  int revisionIndex = StatementUtil.getColumnIndexOrThrow(statement, "revision");
                  int updatedAtIndex = StatementUtil.getColumnIndexOrThrow(statement, "updatedAt");
                  int deletedAtIndex = StatementUtil.getColumnIndexOrThrow(statement, "deletedAt");
                  int additionalRemindersIndex = StatementUtil.getColumnIndexOrThrow(statement, "additionalReminderMinutesJson");
                  int locationIndex = StatementUtil.getColumnIndexOrThrow(statement, "location");
                  int notesIndex = StatementUtil.getColumnIndexOrThrow(statement, "notes");
                  int colorToneIndex = StatementUtil.getColumnIndexOrThrow(statement, "colorTone");
                  list = new ArrayList<>();
                  while (statement.step()) {
                     String id = statement.getText(idIndex);
                     String title = statement.getText(titleIndex);
                     String date = statement.getText(dateIndex);
                     // Same row mapping as loadEvents; a change to the EventRecord columns must be
                     // made in both places.
                     String time = statement.isNull(timeIndex) ? null : statement.getText(timeIndex);
                     String zone;
                     if (statement.isNull(zoneIndex)) {
                        zone = null;
                     } else {
                        zone = statement.getText(zoneIndex);
                     }
                     int durationMinutes = (int) statement.getLong(durationMinutesIndex);
                     String rrule = statement.isNull(rruleIndex) ? null : statement.getText(rruleIndex);
                     String kind = statement.getText(kindIndex);
                     String personKey = statement.isNull(personKeyIndex) ? null : statement.getText(personKeyIndex);
                     String folderId = statement.isNull(folderIdIndex) ? null : statement.getText(folderIdIndex);
                     String sourceNoteId = statement.isNull(sourceNoteIdIndex) ? null : statement.getText(sourceNoteIdIndex);
                     Integer birthYear;
                     if (statement.isNull(birthYearIndex)) {
                        birthYear = null;
                     } else {
                        birthYear = (int) statement.getLong(birthYearIndex);
                     }
                     Integer reminderMinutes = statement.isNull(reminderMinutesIndex) ? null : Integer.valueOf((int) statement.getLong(reminderMinutesIndex));
                     long revision = statement.getLong(revisionIndex);
                     long updatedAt = statement.getLong(updatedAtIndex);
                     Long deletedAt = statement.isNull(deletedAtIndex) ? null : Long.valueOf(statement.getLong(deletedAtIndex));
                     String additionalReminders = statement.getText(additionalRemindersIndex);
                     String location = statement.isNull(locationIndex) ? null : statement.getText(locationIndex);
                     String notes = statement.isNull(notesIndex) ? null : statement.getText(notesIndex);
                     String colorTone = statement.isNull(colorToneIndex) ? null : statement.getText(colorToneIndex);
                     list.add(new EventRecord(id, title, date, time, zone, durationMinutes, rrule, kind, personKey, folderId, sourceNoteId,
                           birthYear, reminderMinutes, revision, updatedAt, deletedAt, additionalReminders, location, notes, colorTone));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            // Reads every event exception in whatever order the database returns, unlike the
            // sorted read in case 19.
            case 24: {
               Database database = (Database) input;
               Cursor2 statement = database.prepare("SELECT * FROM event_exceptions");
               ArrayList list;
               try {
                  int eventIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "eventId");
                  int originalDateIndex = StatementUtil.getColumnIndexOrThrow(statement, "originalDate");
                  int replacementEventIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "replacementEventId");
                  list = new ArrayList<>();
                  while (statement.step()) {
                     String eventId = statement.getText(eventIdIndex);
                     String originalDate = statement.getText(originalDateIndex);
                     String replacementEventId = statement.isNull(replacementEventIdIndex) ? null : statement.getText(replacementEventIdIndex);
                     list.add(new EventException(eventId, originalDate, replacementEventId));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            // Reads folders that are not soft-deleted, sorted by name and then id so that folders
            // with the same name keep a stable order.
            case 25: {
               Database database = (Database) input;
               Cursor2 statement = database.prepare("SELECT * FROM folders WHERE deletedAt IS NULL ORDER BY name,id");
               ArrayList list;
               try {
                  int idIndex = StatementUtil.getColumnIndexOrThrow(statement, "id");
                  int nameIndex = StatementUtil.getColumnIndexOrThrow(statement, "name");
                  int systemKindIndex = StatementUtil.getColumnIndexOrThrow(statement, "systemKind");
                  int revisionIndex = StatementUtil.getColumnIndexOrThrow(statement, "revision");
                  int updatedAtIndex = StatementUtil.getColumnIndexOrThrow(statement, "updatedAt");
                  int deletedAtIndex = StatementUtil.getColumnIndexOrThrow(statement, "deletedAt");
                  list = new ArrayList<>();
                  while (statement.step()) {
                     String id = statement.getText(idIndex);
                     String name = statement.getText(nameIndex);
                     // systemKind may be null.
                     String systemKind = statement.isNull(systemKindIndex) ? null : statement.getText(systemKindIndex);
                     long revision = statement.getLong(revisionIndex);
                     long updatedAt = statement.getLong(updatedAtIndex);
                     Long deletedAt = statement.isNull(deletedAtIndex) ? null : Long.valueOf(statement.getLong(deletedAtIndex));
                     list.add(new FolderRecord(id, name, systemKind, revision, updatedAt, deletedAt));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            // Cases 26 to 28 pass the input to the private helpers, which close their statements
            // on their own.
            case 26:
               return clearSyncMeta(input);
            case 27:
               return clearSyncState(input);
            case 28:
               return loadEvents(input);
            // Catches every $arity not listed, 29 and negative values included, and reads all
            // note_text rows into Membership objects.
            default: {
               Database database = (Database) input;
               Cursor2 statement = database.prepare("SELECT * FROM note_text");
               ArrayList list;
               try {
                  int noteIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "noteId");
                  int bodyIndex = StatementUtil.getColumnIndexOrThrow(statement, "body");
                  int originalTranscriptIndex = StatementUtil.getColumnIndexOrThrow(statement, "originalTranscript");
                  int editedTranscriptIndex = StatementUtil.getColumnIndexOrThrow(statement, "editedTranscript");
                  int waveformIndex = StatementUtil.getColumnIndexOrThrow(statement, "waveform");
                  int documentJsonIndex = StatementUtil.getColumnIndexOrThrow(statement, "documentJson");
                  list = new ArrayList<>();
                  while (statement.step()) {
                     String noteId = statement.getText(noteIdIndex);
                     String body = statement.getText(bodyIndex);
                     // body, originalTranscript and waveform are read as always present;
                     // editedTranscript and documentJson may be null.
                     String originalTranscript = statement.getText(originalTranscriptIndex);
                     String editedTranscript = statement.isNull(editedTranscriptIndex) ? null : statement.getText(editedTranscriptIndex);
                     String waveform = statement.getText(waveformIndex);
                     String documentJson = statement.isNull(documentJsonIndex) ? null : statement.getText(documentJsonIndex);
                     list.add(new Membership(noteId, body, originalTranscript, editedTranscript, waveform, documentJson));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns; the throw keyword lets Java accept that invoke has no
         // missing return on this path.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Stores kind unchecked; every int is accepted, and values without a case run the default
    * note_text reader.
    */
   public DatabaseQueryTask(int kind) {
      this.$arity = kind;
   }

   /**
    * Ignores cancelSource and always selects case 1, which returns TRUE.
    */
   public DatabaseQueryTask(CancelSource cancelSource) {
      this.$arity = 1;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
      // throwable, checked or not, propagates unchanged.
      throw (T) thrown;
   }
}
