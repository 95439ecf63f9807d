/*
 * Maps an integer variant chosen at construction to one fixed behaviour, and runs that behaviour
 * on each call to dispatch. The variants cover single-character tests, registration of five named
 * serializer wrappers, small string and pair builders, and readers that turn a SqlDatabase into a
 * list of row objects. Each database reader runs one query, looks up every column index by name
 * once, copies each row into a value object, and closes the cursor in a finally block, so the
 * cursor is released even when a read throws. The instance holds no state besides the variant, so
 * a call's result depends only on the variant and the argument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Single-argument function whose behaviour is picked by {@link #variant}: character tests,
 * serializer descriptor setup, small formatters and readers that load whole table rows.
 */
public final class DbTaskDispatcher implements SingleArgFunction {
    /**
     * Selects the branch dispatch runs; it is set once by a constructor and never changes. Values
     * 0 to 28 have their own cases, and any other value, negative ones included, falls to the
     * default branch.
     */
    public final int variant;

    /**
     * Stores the caller's variant unchecked, so an out-of-range number is accepted here and only
     * shows up later as the default-branch behaviour.
     */
    public DbTaskDispatcher(int variant) {
        this.variant = variant;
    }

    /**
     * Sets the variant to 8 whatever the first argument holds; the tag only picks this overload,
     * and variant 8 makes dispatch return UnitValue.INSTANCE for any input.
     */
    public DbTaskDispatcher(int ignoredVariant, ConstructorTag tag) {
        this.variant = 8;
    }

    /**
     * Casts the argument to the type its branch expects, so passing the wrong type for the chosen
     * variant fails with ClassCastException at the cast. The result type also depends on the
     * variant: a Boolean, a String, an IntPair, UnitValue.INSTANCE, a list of row objects, or
     * whatever the default branch reads.
     */
    @Override
    public final Object dispatch(Object object) {
        // Each case returns directly, so there is no fall-through between branches, and no branch
        // writes to this object.
        switch (this.variant) {
            case 0: {
                // Unboxing a null Character here throws NullPointerException, as it does in the
                // other character branches; for example 't' gives true and 'x' gives false.
                Character c = (Character)object;
                return c == 'T' || c == 't';
            }
            case 1: {
                // Matches only the colon character; any other character, letters and digits
                // included, gives false.
                return ((Character)object).charValue() == ':';
            }
            case 2: {
                // Same colon test as variant 1, so callers can use either variant number and get
                // the same answer for every character.
                return ((Character)object).charValue() == ':';
            }
            case 3: {
                char c = ((Character)object).charValue();
                // The colon follows '9' in the character table, so the upper bound c < ':' is the
                // same as c <= '9'; this accepts only the ten ASCII digits and rejects other
                // Unicode digits, so '7' gives true and ':' gives false.
                return '0' <= c && c < ':';
            }
            case 4: {
                ByteScanCoroutine byteScanCoroutine = (ByteScanCoroutine)object;
                // Calling getClass on the argument throws NullPointerException at once for a null
                // input, before any registration happens.
                byteScanCoroutine.getClass();
                // Registers five wrappers, one under each name, each built around a fresh
                // ClassDescriptorFactory with its own variant number; the numbers tie each name to
                // a descriptor, so swapping them would pair a name with the wrong descriptor.
                ByteScanCoroutine.register(byteScanCoroutine, "JsonPrimitive", new SerializerWrapper(new ClassDescriptorFactory(16)));
                ByteScanCoroutine.register(byteScanCoroutine, "JsonNull", new SerializerWrapper(new ClassDescriptorFactory(17)));
                ByteScanCoroutine.register(byteScanCoroutine, "JsonLiteral", new SerializerWrapper(new ClassDescriptorFactory(18)));
                ByteScanCoroutine.register(byteScanCoroutine, "JsonObject", new SerializerWrapper(new ClassDescriptorFactory(19)));
                ByteScanCoroutine.register(byteScanCoroutine, "JsonArray", new SerializerWrapper(new ClassDescriptorFactory(20)));
                // Returns the shared unit value, because the useful effect of this branch is the
                // registration done on the argument.
                return UnitValue.INSTANCE;
            }
            case 5: {
                Map.Entry entry = (Map.Entry)object;
                // Expects a map entry with a String key and a JsonItem value; another key or value
                // type fails at these casts.
                String key = (String)entry.getKey();
                JsonItem jsonItem = (JsonItem)entry.getValue();
                StringBuilder builder = new StringBuilder();
                // The key goes through JsonEscaper.appendQuoted rather than being appended raw, so
                // characters in the key are escaped and quoted by that helper.
                JsonEscaper.appendQuoted(builder, key);
                // StringBuilder.append(Object) adds the value's toString form, or the text null
                // for a null value, so the result is the quoted key, a colon, then the value with
                // no spaces between them.
                return builder.append(':').append(jsonItem).toString();
            }
            case 6: {
                // Reading the map makes sure its holder class is initialized.
                Map map = MapConstants.MAP;
                // The argument is never read; the branch returns TRUE for any input once the map
                // reference has been loaded.
                return Boolean.TRUE;
            }
            case 7: {
                List list = (List)object;
                // Reads only the first two list elements, so extra elements are ignored and a list
                // shorter than two throws IndexOutOfBoundsException. Number.intValue narrows its
                // value, so a Double 3.9 becomes 3 and a Long above the int range keeps only its
                // low 32 bits.
                return new IntPair(((Number)list.get(0)).intValue(), ((Number)list.get(1)).intValue());
            }
            case 8: {
                // Variants 8 to 11 ignore their argument entirely and return the same unit value.
                return UnitValue.INSTANCE;
            }
            case 9: {
                return UnitValue.INSTANCE;
            }
            case 10: {
                return UnitValue.INSTANCE;
            }
            case 11: {
                return UnitValue.INSTANCE;
            }
            case 12: {
                // Builds an SQL expression from a column name, not a query: the name is wrapped in
                // double quotes as an identifier, the value is cast to BLOB so length counts bytes
                // rather than characters, and COALESCE turns the NULL that length gives for a NULL
                // value into 0. For the name body the result is COALESCE(length(CAST("body" AS
                // BLOB)),0).
                return "COALESCE(length(CAST(\"" + (String)object + "\" AS BLOB)),0)";
            }
            case 13: {
                // Loads every event exception sorted by eventId and then originalDate, so the
                // exceptions of one event sit next to each other in date order; variant 26 reads
                // the same table without this ordering.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT * FROM event_exceptions ORDER BY eventId, originalDate");
                try {
                    // Column positions are found by name once, before the loop, rather than per
                    // row, which keeps the reads independent of the table's column order.
                    int eventIdColumn = CursorColumns.indexOf(sqlCursor, "eventId");
                    int originalDateColumn = CursorColumns.indexOf(sqlCursor, "originalDate");
                    int replacementEventIdColumn = CursorColumns.indexOf(sqlCursor, "replacementEventId");
                    ArrayList arrayList = new ArrayList();
                    // moveToNext returns false at once on an empty result, so an empty table
                    // yields an empty list, never null.
                    while (sqlCursor.moveToNext()) {
                        String eventId = sqlCursor.getString(eventIdColumn);
                        String originalDate = sqlCursor.getString(originalDateColumn);
                        // Only replacementEventId is checked for NULL; the isNull test comes first
                        // so a missing replacement reaches the row object as null.
                        String replacementEventId = sqlCursor.isNull(replacementEventIdColumn) ? null : sqlCursor.getString(replacementEventIdColumn);
                        arrayList.add(new EventExceptionRow(eventId, originalDate, replacementEventId));
                    }
                    // The return value is computed before the finally block runs, so the caller
                    // gets the full list and the cursor is still closed afterwards.
                    return arrayList;
                }
                finally {
                    // Runs on normal return and when a read or a constructor throws, so each path
                    // through this branch releases the cursor.
                    sqlCursor.close();
                }
            }
            case 14: {
                // Keeps COMMAND rows and ANSWER rows whose state is neither completed nor
                // cancelled, then narrows them to rows that are still active (cancelled=0 and not
                // finished) or are among the 20 newest finished or cancelled COMMAND rows. An
                // ANSWER row with cancelled=1 passes the first test but fails both parts of the
                // second, because the subquery admits only COMMAND rows. With 25 finished COMMAND
                // rows only the 20 newest by updatedAt survive, and ties on updatedAt are broken
                // by the larger id.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("\n        SELECT * FROM commands WHERE (mode='COMMAND' OR (mode='ANSWER' AND state NOT IN ('completed','cancelled'))) AND (\n            (cancelled=0 AND state NOT IN ('completed','cancelled')) OR\n            id IN (SELECT id FROM commands WHERE mode='COMMAND' AND\n                (cancelled=1 OR state IN ('completed','cancelled')) ORDER BY updatedAt DESC,id DESC LIMIT 20)\n        ) ORDER BY updatedAt DESC,id DESC\n    ");
                try {
                    // The same nineteen command columns are resolved in variants 14, 16, 20 and
                    // 25, and each reads them in the same order, so a new column in the commands
                    // table has to be added to all four branches.
                    int idColumn = CursorColumns.indexOf(sqlCursor, "id");
                    int noteIdColumn = CursorColumns.indexOf(sqlCursor, "noteId");
                    int modeColumn = CursorColumns.indexOf(sqlCursor, "mode");
                    int capturedAtColumn = CursorColumns.indexOf(sqlCursor, "capturedAt");
                    int zoneColumn = CursorColumns.indexOf(sqlCursor, "zone");
                    int localeColumn = CursorColumns.indexOf(sqlCursor, "locale");
                    int transcriptColumn = CursorColumns.indexOf(sqlCursor, "transcript");
                    int generationColumn = CursorColumns.indexOf(sqlCursor, "generation");
                    int cancelledColumn = CursorColumns.indexOf(sqlCursor, "cancelled");
                    int stateColumn = CursorColumns.indexOf(sqlCursor, "state");
                    int proposalColumn = CursorColumns.indexOf(sqlCursor, "proposal");
                    int requestJsonColumn = CursorColumns.indexOf(sqlCursor, "requestJson");
                    int errorColumn = CursorColumns.indexOf(sqlCursor, "error");
                    int birthdayReminderMinutesColumn = CursorColumns.indexOf(sqlCursor, "birthdayReminderMinutes");
                    int updatedAtColumn = CursorColumns.indexOf(sqlCursor, "updatedAt");
                    int requestServerUrlColumn = CursorColumns.indexOf(sqlCursor, "requestServerUrl");
                    int requestDeviceIdColumn = CursorColumns.indexOf(sqlCursor, "requestDeviceId");
                    int conversationJsonColumn = CursorColumns.indexOf(sqlCursor, "conversationJson");
                    int attachmentIdColumn = CursorColumns.indexOf(sqlCursor, "attachmentId");
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursor.moveToNext()) {
                        String id = sqlCursor.getString(idColumn);
                        String noteId = sqlCursor.getString(noteIdColumn);
                        String mode = sqlCursor.getString(modeColumn);
                        String capturedAt = sqlCursor.getString(capturedAtColumn);
                        String zone = sqlCursor.getString(zoneColumn);
                        String locale = sqlCursor.getString(localeColumn);
                        String transcript = sqlCursor.getString(transcriptColumn);
                        // The stored long is cast to int, which keeps only its low 32 bits.
                        int generation = (int)sqlCursor.getLong(generationColumn);
                        // Any nonzero stored value counts as cancelled, so both 1 and other
                        // nonzero integers read as true.
                        boolean cancelled = (int)sqlCursor.getLong(cancelledColumn) != 0;
                        String state = sqlCursor.getString(stateColumn);
                        // These text columns are null-checked before reading, so a missing
                        // proposal, request, error, server URL, device id, conversation or
                        // attachment reaches the Command as null; the columns read without the
                        // check are passed on as the cursor returns them.
                        String proposal = sqlCursor.isNull(proposalColumn) ? null : sqlCursor.getString(proposalColumn);
                        String requestJson = sqlCursor.isNull(requestJsonColumn) ? null : sqlCursor.getString(requestJsonColumn);
                        String error = sqlCursor.isNull(errorColumn) ? null : sqlCursor.getString(errorColumn);
                        int birthdayReminderMinutes = (int)sqlCursor.getLong(birthdayReminderMinutesColumn);
                        // updatedAt stays a long while the other numeric columns are narrowed to
                        // int.
                        long updatedAt = sqlCursor.getLong(updatedAtColumn);
                        String requestServerUrl = sqlCursor.isNull(requestServerUrlColumn) ? null : sqlCursor.getString(requestServerUrlColumn);
                        String requestDeviceId = sqlCursor.isNull(requestDeviceIdColumn) ? null : sqlCursor.getString(requestDeviceIdColumn);
                        String conversationJson = sqlCursor.isNull(conversationJsonColumn) ? null : sqlCursor.getString(conversationJsonColumn);
                        String attachmentId = sqlCursor.isNull(attachmentIdColumn) ? null : sqlCursor.getString(attachmentIdColumn);
                        // The arguments must stay in the order of the Command constructor; two
                        // adjacent String arguments could be swapped without a compile error.
                        arrayList.add(new Command(id, noteId, mode, capturedAt, zone, locale, transcript, generation, cancelled, state, proposal, requestJson, error, birthdayReminderMinutes, updatedAt, requestServerUrl, requestDeviceId, conversationJson, attachmentId));
                    }
                    return arrayList;
                }
                finally {
                    // Closing here is what frees the cursor after a large command list has been
                    // copied into memory.
                    sqlCursor.close();
                }
            }
            case 15: {
                // Reads only folders not marked deleted, sorted by name and then id so equal names
                // keep a stable order; because of the WHERE clause the deletedAt value built below
                // is null for every row here.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT * FROM folders WHERE deletedAt IS NULL ORDER BY name,id");
                try {
                    int idColumn = CursorColumns.indexOf(sqlCursor, "id");
                    int nameColumn = CursorColumns.indexOf(sqlCursor, "name");
                    int systemKindColumn = CursorColumns.indexOf(sqlCursor, "systemKind");
                    int revisionColumn = CursorColumns.indexOf(sqlCursor, "revision");
                    int updatedAtColumn = CursorColumns.indexOf(sqlCursor, "updatedAt");
                    int deletedAtColumn = CursorColumns.indexOf(sqlCursor, "deletedAt");
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursor.moveToNext()) {
                        String id = sqlCursor.getString(idColumn);
                        String name = sqlCursor.getString(nameColumn);
                        String systemKind = sqlCursor.isNull(systemKindColumn) ? null : sqlCursor.getString(systemKindColumn);
                        long revision = sqlCursor.getLong(revisionColumn);
                        long updatedAt = sqlCursor.getLong(updatedAtColumn);
                        // deletedAt is boxed as Long so a NULL column becomes null rather than 0.
                        Long deletedAt = sqlCursor.isNull(deletedAtColumn) ? null : Long.valueOf(sqlCursor.getLong(deletedAtColumn));
                        arrayList.add(new FolderRow(id, name, systemKind, revision, updatedAt, deletedAt));
                    }
                    return arrayList;
                }
                finally {
                    sqlCursor.close();
                }
            }
            case 16: {
                // Picks at most 10 commands that are waiting for or in the middle of work, in
                // modes COMMAND, ANSWER or MEMO, and not cancelled. Oldest updatedAt comes first,
                // with id as the tie-breaker, so repeated calls see the same order when times
                // match; an eleventh pending row waits until one of the first ten changes state.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT * FROM commands WHERE mode IN ('COMMAND','ANSWER','MEMO') AND state IN ('queued','uploading','processing','waiting_connection','waiting_setup') AND cancelled=0 ORDER BY updatedAt,id LIMIT 10");
                try {
                    int idColumn = CursorColumns.indexOf(sqlCursor, "id");
                    int noteIdColumn = CursorColumns.indexOf(sqlCursor, "noteId");
                    int modeColumn = CursorColumns.indexOf(sqlCursor, "mode");
                    int capturedAtColumn = CursorColumns.indexOf(sqlCursor, "capturedAt");
                    int zoneColumn = CursorColumns.indexOf(sqlCursor, "zone");
                    int localeColumn = CursorColumns.indexOf(sqlCursor, "locale");
                    int transcriptColumn = CursorColumns.indexOf(sqlCursor, "transcript");
                    int generationColumn = CursorColumns.indexOf(sqlCursor, "generation");
                    int cancelledColumn = CursorColumns.indexOf(sqlCursor, "cancelled");
                    int stateColumn = CursorColumns.indexOf(sqlCursor, "state");
                    int proposalColumn = CursorColumns.indexOf(sqlCursor, "proposal");
                    int requestJsonColumn = CursorColumns.indexOf(sqlCursor, "requestJson");
                    int errorColumn = CursorColumns.indexOf(sqlCursor, "error");
                    int birthdayReminderMinutesColumn = CursorColumns.indexOf(sqlCursor, "birthdayReminderMinutes");
                    int updatedAtColumn = CursorColumns.indexOf(sqlCursor, "updatedAt");
                    int requestServerUrlColumn = CursorColumns.indexOf(sqlCursor, "requestServerUrl");
                    int requestDeviceIdColumn = CursorColumns.indexOf(sqlCursor, "requestDeviceId");
                    int conversationJsonColumn = CursorColumns.indexOf(sqlCursor, "conversationJson");
                    int attachmentIdColumn = CursorColumns.indexOf(sqlCursor, "attachmentId");
                    ArrayList arrayList = new ArrayList();
                    // Each pass builds one Command; with the LIMIT above this loop runs at most
                    // ten times.
                    while (sqlCursor.moveToNext()) {
                        String id = sqlCursor.getString(idColumn);
                        String noteId = sqlCursor.getString(noteIdColumn);
                        String mode = sqlCursor.getString(modeColumn);
                        String capturedAt = sqlCursor.getString(capturedAtColumn);
                        String zone = sqlCursor.getString(zoneColumn);
                        String locale = sqlCursor.getString(localeColumn);
                        String transcript = sqlCursor.getString(transcriptColumn);
                        int generation = (int)sqlCursor.getLong(generationColumn);
                        boolean cancelled = (int)sqlCursor.getLong(cancelledColumn) != 0;
                        String state = sqlCursor.getString(stateColumn);
                        String proposal = sqlCursor.isNull(proposalColumn) ? null : sqlCursor.getString(proposalColumn);
                        String requestJson = sqlCursor.isNull(requestJsonColumn) ? null : sqlCursor.getString(requestJsonColumn);
                        String error = sqlCursor.isNull(errorColumn) ? null : sqlCursor.getString(errorColumn);
                        int birthdayReminderMinutes = (int)sqlCursor.getLong(birthdayReminderMinutesColumn);
                        long updatedAt = sqlCursor.getLong(updatedAtColumn);
                        String requestServerUrl = sqlCursor.isNull(requestServerUrlColumn) ? null : sqlCursor.getString(requestServerUrlColumn);
                        String requestDeviceId = sqlCursor.isNull(requestDeviceIdColumn) ? null : sqlCursor.getString(requestDeviceIdColumn);
                        String conversationJson = sqlCursor.isNull(conversationJsonColumn) ? null : sqlCursor.getString(conversationJsonColumn);
                        String attachmentId = sqlCursor.isNull(attachmentIdColumn) ? null : sqlCursor.getString(attachmentIdColumn);
                        // Same constructor order as the other command readers, so the four lists
                        // hold Command objects of one shape.
                        arrayList.add(new Command(id, noteId, mode, capturedAt, zone, locale, transcript, generation, cancelled, state, proposal, requestJson, error, birthdayReminderMinutes, updatedAt, requestServerUrl, requestDeviceId, conversationJson, attachmentId));
                    }
                    return arrayList;
                }
                finally {
                    sqlCursor.close();
                }
            }
            case 17: {
                // Reads every event with no WHERE clause, so rows with a deletedAt value are
                // included and the list is in whatever order the database returns.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT * FROM events");
                try {
                    int idColumn = CursorColumns.indexOf(sqlCursor, "id");
                    int titleColumn = CursorColumns.indexOf(sqlCursor, "title");
                    int dateColumn = CursorColumns.indexOf(sqlCursor, "date");
                    int timeColumn = CursorColumns.indexOf(sqlCursor, "time");
                    int zoneColumn = CursorColumns.indexOf(sqlCursor, "zone");
                    int durationMinutesColumn = CursorColumns.indexOf(sqlCursor, "durationMinutes");
                    int rruleColumn = CursorColumns.indexOf(sqlCursor, "rrule");
                    int kindColumn = CursorColumns.indexOf(sqlCursor, "kind");
                    int personKeyColumn = CursorColumns.indexOf(sqlCursor, "personKey");
                    int folderIdColumn = CursorColumns.indexOf(sqlCursor, "folderId");
                    int sourceNoteIdColumn = CursorColumns.indexOf(sqlCursor, "sourceNoteId");
                    int birthYearColumn = CursorColumns.indexOf(sqlCursor, "birthYear");
                    int reminderMinutesColumn = CursorColumns.indexOf(sqlCursor, "reminderMinutes");
                    int revisionColumn = CursorColumns.indexOf(sqlCursor, "revision");
                    int updatedAtColumn = CursorColumns.indexOf(sqlCursor, "updatedAt");
                    int deletedAtColumn = CursorColumns.indexOf(sqlCursor, "deletedAt");
                    int additionalReminderMinutesJsonColumn = CursorColumns.indexOf(sqlCursor, "additionalReminderMinutesJson");
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursor.moveToNext()) {
                        String id = sqlCursor.getString(idColumn);
                        String title = sqlCursor.getString(titleColumn);
                        String date = sqlCursor.getString(dateColumn);
                        // time, zone, rrule, personKey, folderId and sourceNoteId are the optional
                        // text fields and become null when the column is NULL.
                        String time = sqlCursor.isNull(timeColumn) ? null : sqlCursor.getString(timeColumn);
                        String zone = sqlCursor.isNull(zoneColumn) ? null : sqlCursor.getString(zoneColumn);
                        int durationMinutes = (int)sqlCursor.getLong(durationMinutesColumn);
                        String rrule = sqlCursor.isNull(rruleColumn) ? null : sqlCursor.getString(rruleColumn);
                        String kind = sqlCursor.getString(kindColumn);
                        String personKey = sqlCursor.isNull(personKeyColumn) ? null : sqlCursor.getString(personKeyColumn);
                        String folderId = sqlCursor.isNull(folderIdColumn) ? null : sqlCursor.getString(folderIdColumn);
                        String sourceNoteId = sqlCursor.isNull(sourceNoteIdColumn) ? null : sqlCursor.getString(sourceNoteIdColumn);
                        // birthYear and reminderMinutes are boxed Integers so that NULL stays
                        // distinct from 0; a present value is narrowed from long to int first.
                        Integer birthYear = sqlCursor.isNull(birthYearColumn) ? null : Integer.valueOf((int)sqlCursor.getLong(birthYearColumn));
                        Integer reminderMinutes = sqlCursor.isNull(reminderMinutesColumn) ? null : Integer.valueOf((int)sqlCursor.getLong(reminderMinutesColumn));
                        long revision = sqlCursor.getLong(revisionColumn);
                        long updatedAt = sqlCursor.getLong(updatedAtColumn);
                        Long deletedAt = sqlCursor.isNull(deletedAtColumn) ? null : Long.valueOf(sqlCursor.getLong(deletedAtColumn));
                        // additionalReminderMinutesJson is read without a NULL check, unlike the
                        // optional fields above.
                        String additionalReminderMinutesJson = sqlCursor.getString(additionalReminderMinutesJsonColumn);
                        arrayList.add(new EventRow(id, title, date, time, zone, durationMinutes, rrule, kind, personKey, folderId, sourceNoteId, birthYear, reminderMinutes, revision, updatedAt, deletedAt, additionalReminderMinutesJson));
                    }
                    return arrayList;
                }
                finally {
                    sqlCursor.close();
                }
            }
            case 18: {
                // Reads every audio attachment, soft-deleted ones included, in unspecified order.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT * FROM audio_attachments");
                try {
                    int idColumn = CursorColumns.indexOf(sqlCursor, "id");
                    int noteIdColumn = CursorColumns.indexOf(sqlCursor, "noteId");
                    int audioPathColumn = CursorColumns.indexOf(sqlCursor, "audioPath");
                    int afterBlockIdColumn = CursorColumns.indexOf(sqlCursor, "afterBlockId");
                    int durationMsColumn = CursorColumns.indexOf(sqlCursor, "durationMs");
                    int waveformColumn = CursorColumns.indexOf(sqlCursor, "waveform");
                    int stateColumn = CursorColumns.indexOf(sqlCursor, "state");
                    int revisionColumn = CursorColumns.indexOf(sqlCursor, "revision");
                    int updatedAtColumn = CursorColumns.indexOf(sqlCursor, "updatedAt");
                    int deletedAtColumn = CursorColumns.indexOf(sqlCursor, "deletedAt");
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursor.moveToNext()) {
                        String id = sqlCursor.getString(idColumn);
                        String noteId = sqlCursor.getString(noteIdColumn);
                        String audioPath = sqlCursor.getString(audioPathColumn);
                        // afterBlockId and deletedAt are the only optional columns here;
                        // durationMs, revision and updatedAt are kept as full longs.
                        String afterBlockId = sqlCursor.isNull(afterBlockIdColumn) ? null : sqlCursor.getString(afterBlockIdColumn);
                        long durationMs = sqlCursor.getLong(durationMsColumn);
                        String waveform = sqlCursor.getString(waveformColumn);
                        String state = sqlCursor.getString(stateColumn);
                        long revision = sqlCursor.getLong(revisionColumn);
                        long updatedAt = sqlCursor.getLong(updatedAtColumn);
                        Long deletedAt = sqlCursor.isNull(deletedAtColumn) ? null : Long.valueOf(sqlCursor.getLong(deletedAtColumn));
                        arrayList.add(new AudioAttachmentRow(id, noteId, audioPath, afterBlockId, durationMs, waveform, state, revision, updatedAt, deletedAt));
                    }
                    return arrayList;
                }
                finally {
                    sqlCursor.close();
                }
            }
            case 19: {
                // Reads every reminder outbox entry as an event id and the time it was requested,
                // in unspecified order.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT * FROM reminder_outbox");
                try {
                    int eventIdColumn = CursorColumns.indexOf(sqlCursor, "eventId");
                    int requestedAtColumn = CursorColumns.indexOf(sqlCursor, "requestedAt");
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursor.moveToNext()) {
                        String eventId = sqlCursor.getString(eventIdColumn);
                        long requestedAt = sqlCursor.getLong(requestedAtColumn);
                        arrayList.add(new ReminderOutboxRow(eventId, requestedAt));
                    }
                    return arrayList;
                }
                finally {
                    sqlCursor.close();
                }
            }
            case 20: {
                // Selects commands whose state is exactly recording, with no mode or cancelled
                // filter, so cancelled rows in that state are returned too.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT * FROM commands WHERE state='recording'");
                try {
                    int idColumn = CursorColumns.indexOf(sqlCursor, "id");
                    int noteIdColumn = CursorColumns.indexOf(sqlCursor, "noteId");
                    int modeColumn = CursorColumns.indexOf(sqlCursor, "mode");
                    int capturedAtColumn = CursorColumns.indexOf(sqlCursor, "capturedAt");
                    int zoneColumn = CursorColumns.indexOf(sqlCursor, "zone");
                    int localeColumn = CursorColumns.indexOf(sqlCursor, "locale");
                    int transcriptColumn = CursorColumns.indexOf(sqlCursor, "transcript");
                    int generationColumn = CursorColumns.indexOf(sqlCursor, "generation");
                    int cancelledColumn = CursorColumns.indexOf(sqlCursor, "cancelled");
                    int stateColumn = CursorColumns.indexOf(sqlCursor, "state");
                    int proposalColumn = CursorColumns.indexOf(sqlCursor, "proposal");
                    int requestJsonColumn = CursorColumns.indexOf(sqlCursor, "requestJson");
                    int errorColumn = CursorColumns.indexOf(sqlCursor, "error");
                    int birthdayReminderMinutesColumn = CursorColumns.indexOf(sqlCursor, "birthdayReminderMinutes");
                    int updatedAtColumn = CursorColumns.indexOf(sqlCursor, "updatedAt");
                    int requestServerUrlColumn = CursorColumns.indexOf(sqlCursor, "requestServerUrl");
                    int requestDeviceIdColumn = CursorColumns.indexOf(sqlCursor, "requestDeviceId");
                    int conversationJsonColumn = CursorColumns.indexOf(sqlCursor, "conversationJson");
                    int attachmentIdColumn = CursorColumns.indexOf(sqlCursor, "attachmentId");
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursor.moveToNext()) {
                        String id = sqlCursor.getString(idColumn);
                        String noteId = sqlCursor.getString(noteIdColumn);
                        String mode = sqlCursor.getString(modeColumn);
                        String capturedAt = sqlCursor.getString(capturedAtColumn);
                        String zone = sqlCursor.getString(zoneColumn);
                        String locale = sqlCursor.getString(localeColumn);
                        String transcript = sqlCursor.getString(transcriptColumn);
                        int generation = (int)sqlCursor.getLong(generationColumn);
                        boolean cancelled = (int)sqlCursor.getLong(cancelledColumn) != 0;
                        String state = sqlCursor.getString(stateColumn);
                        String proposal = sqlCursor.isNull(proposalColumn) ? null : sqlCursor.getString(proposalColumn);
                        String requestJson = sqlCursor.isNull(requestJsonColumn) ? null : sqlCursor.getString(requestJsonColumn);
                        String error = sqlCursor.isNull(errorColumn) ? null : sqlCursor.getString(errorColumn);
                        int birthdayReminderMinutes = (int)sqlCursor.getLong(birthdayReminderMinutesColumn);
                        long updatedAt = sqlCursor.getLong(updatedAtColumn);
                        String requestServerUrl = sqlCursor.isNull(requestServerUrlColumn) ? null : sqlCursor.getString(requestServerUrlColumn);
                        String requestDeviceId = sqlCursor.isNull(requestDeviceIdColumn) ? null : sqlCursor.getString(requestDeviceIdColumn);
                        String conversationJson = sqlCursor.isNull(conversationJsonColumn) ? null : sqlCursor.getString(conversationJsonColumn);
                        String attachmentId = sqlCursor.isNull(attachmentIdColumn) ? null : sqlCursor.getString(attachmentIdColumn);
                        arrayList.add(new Command(id, noteId, mode, capturedAt, zone, locale, transcript, generation, cancelled, state, proposal, requestJson, error, birthdayReminderMinutes, updatedAt, requestServerUrl, requestDeviceId, conversationJson, attachmentId));
                    }
                    return arrayList;
                }
                finally {
                    sqlCursor.close();
                }
            }
            case 21: {
                // Reads the text record of every note; editedTranscript and documentJson are the
                // only columns that may come back null.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT * FROM note_text");
                try {
                    int noteIdColumn = CursorColumns.indexOf(sqlCursor, "noteId");
                    int bodyColumn = CursorColumns.indexOf(sqlCursor, "body");
                    int originalTranscriptColumn = CursorColumns.indexOf(sqlCursor, "originalTranscript");
                    int editedTranscriptColumn = CursorColumns.indexOf(sqlCursor, "editedTranscript");
                    int waveformColumn = CursorColumns.indexOf(sqlCursor, "waveform");
                    int documentJsonColumn = CursorColumns.indexOf(sqlCursor, "documentJson");
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursor.moveToNext()) {
                        String noteId = sqlCursor.getString(noteIdColumn);
                        String body = sqlCursor.getString(bodyColumn);
                        String originalTranscript = sqlCursor.getString(originalTranscriptColumn);
                        String editedTranscript = sqlCursor.isNull(editedTranscriptColumn) ? null : sqlCursor.getString(editedTranscriptColumn);
                        String waveform = sqlCursor.getString(waveformColumn);
                        String documentJson = sqlCursor.isNull(documentJsonColumn) ? null : sqlCursor.getString(documentJsonColumn);
                        arrayList.add(new NoteTextRow(noteId, body, originalTranscript, editedTranscript, waveform, documentJson));
                    }
                    return arrayList;
                }
                finally {
                    sqlCursor.close();
                }
            }
            case 22: {
                // Reads every receipt; the three columns are all read without NULL checks.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT * FROM receipts");
                try {
                    int commandIdColumn = CursorColumns.indexOf(sqlCursor, "commandId");
                    int generationColumn = CursorColumns.indexOf(sqlCursor, "generation");
                    int payloadColumn = CursorColumns.indexOf(sqlCursor, "payload");
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursor.moveToNext()) {
                        String commandId = sqlCursor.getString(commandIdColumn);
                        int generation = (int)sqlCursor.getLong(generationColumn);
                        String payload = sqlCursor.getString(payloadColumn);
                        // ReceiptRow takes generation before commandId, the reverse of the column
                        // lookup order above, so the arguments must stay in this order.
                        arrayList.add(new ReceiptRow(generation, commandId, payload));
                    }
                    return arrayList;
                }
                finally {
                    sqlCursor.close();
                }
            }
            case 23: {
                // Reads every note, deleted ones included, in unspecified order.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT * FROM notes");
                try {
                    int idColumn = CursorColumns.indexOf(sqlCursor, "id");
                    int titleColumn = CursorColumns.indexOf(sqlCursor, "title");
                    int folderIdColumn = CursorColumns.indexOf(sqlCursor, "folderId");
                    int sourceNoteIdColumn = CursorColumns.indexOf(sqlCursor, "sourceNoteId");
                    int linkedDateColumn = CursorColumns.indexOf(sqlCursor, "linkedDate");
                    int pinnedColumn = CursorColumns.indexOf(sqlCursor, "pinned");
                    int audioPathColumn = CursorColumns.indexOf(sqlCursor, "audioPath");
                    int durationMsColumn = CursorColumns.indexOf(sqlCursor, "durationMs");
                    int revisionColumn = CursorColumns.indexOf(sqlCursor, "revision");
                    int updatedAtColumn = CursorColumns.indexOf(sqlCursor, "updatedAt");
                    int deletedAtColumn = CursorColumns.indexOf(sqlCursor, "deletedAt");
                    int kindColumn = CursorColumns.indexOf(sqlCursor, "kind");
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursor.moveToNext()) {
                        String id = sqlCursor.getString(idColumn);
                        String title = sqlCursor.getString(titleColumn);
                        String folderId = sqlCursor.isNull(folderIdColumn) ? null : sqlCursor.getString(folderIdColumn);
                        String sourceNoteId = sqlCursor.isNull(sourceNoteIdColumn) ? null : sqlCursor.getString(sourceNoteIdColumn);
                        String linkedDate = sqlCursor.isNull(linkedDateColumn) ? null : sqlCursor.getString(linkedDateColumn);
                        // pinned is stored as an integer and any nonzero value reads as true.
                        boolean pinned = (int)sqlCursor.getLong(pinnedColumn) != 0;
                        String audioPath = sqlCursor.isNull(audioPathColumn) ? null : sqlCursor.getString(audioPathColumn);
                        long durationMs = sqlCursor.getLong(durationMsColumn);
                        long revision = sqlCursor.getLong(revisionColumn);
                        long updatedAt = sqlCursor.getLong(updatedAtColumn);
                        Long deletedAt = sqlCursor.isNull(deletedAtColumn) ? null : Long.valueOf(sqlCursor.getLong(deletedAtColumn));
                        String kind = sqlCursor.getString(kindColumn);
                        arrayList.add(new NoteRow(id, title, folderId, sourceNoteId, linkedDate, pinned, audioPath, durationMs, revision, updatedAt, deletedAt, kind));
                    }
                    return arrayList;
                }
                finally {
                    sqlCursor.close();
                }
            }
            case 24: {
                // Unlike variant 15, this reads all folders with no deletedAt filter and no
                // ordering, so deletedAt can be non-null here.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT * FROM folders");
                try {
                    int idColumn = CursorColumns.indexOf(sqlCursor, "id");
                    int nameColumn = CursorColumns.indexOf(sqlCursor, "name");
                    int systemKindColumn = CursorColumns.indexOf(sqlCursor, "systemKind");
                    int revisionColumn = CursorColumns.indexOf(sqlCursor, "revision");
                    int updatedAtColumn = CursorColumns.indexOf(sqlCursor, "updatedAt");
                    int deletedAtColumn = CursorColumns.indexOf(sqlCursor, "deletedAt");
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursor.moveToNext()) {
                        String id = sqlCursor.getString(idColumn);
                        String name = sqlCursor.getString(nameColumn);
                        String systemKind = sqlCursor.isNull(systemKindColumn) ? null : sqlCursor.getString(systemKindColumn);
                        long revision = sqlCursor.getLong(revisionColumn);
                        long updatedAt = sqlCursor.getLong(updatedAtColumn);
                        Long deletedAt = sqlCursor.isNull(deletedAtColumn) ? null : Long.valueOf(sqlCursor.getLong(deletedAtColumn));
                        arrayList.add(new FolderRow(id, name, systemKind, revision, updatedAt, deletedAt));
                    }
                    return arrayList;
                }
                finally {
                    sqlCursor.close();
                }
            }
            case 25: {
                // Reads the whole commands table with no filter or ordering, unlike the three
                // narrower command readers.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT * FROM commands");
                try {
                    int idColumn = CursorColumns.indexOf(sqlCursor, "id");
                    int noteIdColumn = CursorColumns.indexOf(sqlCursor, "noteId");
                    int modeColumn = CursorColumns.indexOf(sqlCursor, "mode");
                    int capturedAtColumn = CursorColumns.indexOf(sqlCursor, "capturedAt");
                    int zoneColumn = CursorColumns.indexOf(sqlCursor, "zone");
                    int localeColumn = CursorColumns.indexOf(sqlCursor, "locale");
                    int transcriptColumn = CursorColumns.indexOf(sqlCursor, "transcript");
                    int generationColumn = CursorColumns.indexOf(sqlCursor, "generation");
                    int cancelledColumn = CursorColumns.indexOf(sqlCursor, "cancelled");
                    int stateColumn = CursorColumns.indexOf(sqlCursor, "state");
                    int proposalColumn = CursorColumns.indexOf(sqlCursor, "proposal");
                    int requestJsonColumn = CursorColumns.indexOf(sqlCursor, "requestJson");
                    int errorColumn = CursorColumns.indexOf(sqlCursor, "error");
                    int birthdayReminderMinutesColumn = CursorColumns.indexOf(sqlCursor, "birthdayReminderMinutes");
                    int updatedAtColumn = CursorColumns.indexOf(sqlCursor, "updatedAt");
                    int requestServerUrlColumn = CursorColumns.indexOf(sqlCursor, "requestServerUrl");
                    int requestDeviceIdColumn = CursorColumns.indexOf(sqlCursor, "requestDeviceId");
                    int conversationJsonColumn = CursorColumns.indexOf(sqlCursor, "conversationJson");
                    int attachmentIdColumn = CursorColumns.indexOf(sqlCursor, "attachmentId");
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursor.moveToNext()) {
                        String id = sqlCursor.getString(idColumn);
                        String noteId = sqlCursor.getString(noteIdColumn);
                        String mode = sqlCursor.getString(modeColumn);
                        String capturedAt = sqlCursor.getString(capturedAtColumn);
                        String zone = sqlCursor.getString(zoneColumn);
                        String locale = sqlCursor.getString(localeColumn);
                        String transcript = sqlCursor.getString(transcriptColumn);
                        int generation = (int)sqlCursor.getLong(generationColumn);
                        boolean cancelled = (int)sqlCursor.getLong(cancelledColumn) != 0;
                        String state = sqlCursor.getString(stateColumn);
                        String proposal = sqlCursor.isNull(proposalColumn) ? null : sqlCursor.getString(proposalColumn);
                        String requestJson = sqlCursor.isNull(requestJsonColumn) ? null : sqlCursor.getString(requestJsonColumn);
                        String error = sqlCursor.isNull(errorColumn) ? null : sqlCursor.getString(errorColumn);
                        int birthdayReminderMinutes = (int)sqlCursor.getLong(birthdayReminderMinutesColumn);
                        long updatedAt = sqlCursor.getLong(updatedAtColumn);
                        String requestServerUrl = sqlCursor.isNull(requestServerUrlColumn) ? null : sqlCursor.getString(requestServerUrlColumn);
                        String requestDeviceId = sqlCursor.isNull(requestDeviceIdColumn) ? null : sqlCursor.getString(requestDeviceIdColumn);
                        String conversationJson = sqlCursor.isNull(conversationJsonColumn) ? null : sqlCursor.getString(conversationJsonColumn);
                        String attachmentId = sqlCursor.isNull(attachmentIdColumn) ? null : sqlCursor.getString(attachmentIdColumn);
                        arrayList.add(new Command(id, noteId, mode, capturedAt, zone, locale, transcript, generation, cancelled, state, proposal, requestJson, error, birthdayReminderMinutes, updatedAt, requestServerUrl, requestDeviceId, conversationJson, attachmentId));
                    }
                    return arrayList;
                }
                finally {
                    sqlCursor.close();
                }
            }
            case 26: {
                // Same row mapping as variant 13, but without ORDER BY the rows come back in
                // whatever order the database returns.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT * FROM event_exceptions");
                try {
                    int eventIdColumn = CursorColumns.indexOf(sqlCursor, "eventId");
                    int originalDateColumn = CursorColumns.indexOf(sqlCursor, "originalDate");
                    int replacementEventIdColumn = CursorColumns.indexOf(sqlCursor, "replacementEventId");
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursor.moveToNext()) {
                        String eventId = sqlCursor.getString(eventIdColumn);
                        String originalDate = sqlCursor.getString(originalDateColumn);
                        String replacementEventId = sqlCursor.isNull(replacementEventIdColumn) ? null : sqlCursor.getString(replacementEventIdColumn);
                        arrayList.add(new EventExceptionRow(eventId, originalDate, replacementEventId));
                    }
                    return arrayList;
                }
                finally {
                    sqlCursor.close();
                }
            }
            case 27: {
                // Asks whether every one of the eleven listed tables has no rows: the EXISTS tests
                // are joined with OR and negated, so the single result column is 1 only when all
                // tables are empty and 0 as soon as any one holds a row.
                SqlCursor sqlCursor = ((SqlDatabase)object).query("SELECT NOT (EXISTS(SELECT 1 FROM folders) OR EXISTS(SELECT 1 FROM notes) OR EXISTS(SELECT 1 FROM note_text) OR EXISTS(SELECT 1 FROM events) OR EXISTS(SELECT 1 FROM event_exceptions) OR EXISTS(SELECT 1 FROM commands) OR EXISTS(SELECT 1 FROM receipts) OR EXISTS(SELECT 1 FROM audio_attachments) OR EXISTS(SELECT 1 FROM reminder_outbox) OR EXISTS(SELECT 1 FROM command_network_actions) OR EXISTS(SELECT 1 FROM note_search))");
                try {
                    // The query yields one row; the hasRow check keeps getLong from being read
                    // when no row was returned.
                    boolean hasRow = sqlCursor.moveToNext();
                    boolean empty = false;
                    // Only a present row with a nonzero first column sets the flag, so a missing
                    // row and a 0 result both give false.
                    if (hasRow && (int)sqlCursor.getLong(0) != 0) {
                        empty = true;
                    }
                    // The boolean is boxed to Boolean because dispatch returns Object.
                    return empty;
                }
                finally {
                    sqlCursor.close();
                }
            }
            case 28: {
                ChecklistItem checklistItem = (ChecklistItem)object;
                // A checklist item with showCheckbox set gets the ballot box character U+2610 and
                // a space in front of its text, so text milk becomes the box, a space and milk;
                // without the flag the text is returned unchanged.
                return (checklistItem.showCheckbox ? "\u2610 " : "") + checklistItem.text;
            }
            default: {
                // Every variant outside 0 to 28 ends here and returns the holder's value field as
                // it is, which may be null; an argument that is not a ValueHolder2 fails at the
                // cast.
                ValueHolder2 valueHolder2 = (ValueHolder2)object;
                return valueHolder2.value;
            }
        }
    }
}
