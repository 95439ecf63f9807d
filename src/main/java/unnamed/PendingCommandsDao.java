/*
 * Runs one of 29 fixed operations chosen by the opcode given at construction, all behind the
 * single method l. Opcodes 0 to 13 take an hv2 database and run an SQL query through Z. Each query
 * resolves its column indexes with xv0.u, maps every row into an entity, a string or a boolean,
 * and always closes the cursor in a finally block. Opcodes 14 to 19 and the default read fields
 * from note items or holders. Opcodes 20 to 28 work on k13 scopes, wf2 nodes or plain values, and
 * most of them return the shared mr3.a value. Every throwable, checked or not, leaves l unchanged
 * through rethrow.
 */
package unnamed;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public final class PendingCommandsDao implements by0 {
    /**
     * Picks the branch in l. Values 0 to 28 have their own cases, and any other value, negative
     * ones included, falls through to the default branch, which reads a Holder's value.
     */
    public final int opcode;

    /**
     * The opcode is not checked here. An out-of-range number only shows up later, when l sends it
     * down the default branch.
     */
    public PendingCommandsDao(int opcode) {
        this.opcode = opcode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object l(final Object argument) {
        // The catch sends every failure through rethrow. This is what lets helpers declared with
        // throws Exception be called from l, whose signature declares no checked exceptions.
        try {
            switch (opcode) {
            case 0: {
                hv2 database = (hv2) argument;
                // The try block opens right after Z returns, so the cursor is closed even if a
                // column lookup or a row mapping throws.
                jv2 cursor = database.Z("SELECT * FROM notes");
                try {
                    // Column positions are looked up by name once, before the loop. The loop then
                    // reads by index, so it does not depend on the column order that SELECT *
                    // returns.
                    int indexId = xv0.u(cursor, "id");
                    int indexTitle = xv0.u(cursor, "title");
                    int indexFolderId = xv0.u(cursor, "folderId");
                    int indexSourceNoteId = xv0.u(cursor, "sourceNoteId");
                    int indexLinkedDate = xv0.u(cursor, "linkedDate");
                    int indexPinned = xv0.u(cursor, "pinned");
                    int indexAudioPath = xv0.u(cursor, "audioPath");
                    int indexDurationMs = xv0.u(cursor, "durationMs");
                    int indexRevision = xv0.u(cursor, "revision");
                    int indexUpdatedAt = xv0.u(cursor, "updatedAt");
                    int indexDeletedAt = xv0.u(cursor, "deletedAt");
                    int indexKind = xv0.u(cursor, "kind");
                    ArrayList<NoteEntity> results = new ArrayList<>();
                    // Q moves to the next row and returns false when none are left. An empty notes
                    // table gives an empty list.
                    while (cursor.Q()) {
                        String id = cursor.l(indexId);
                        String title = cursor.l(indexTitle);
                        // Nullable columns are tested with isNull before reading, so SQL NULL
                        // becomes Java null. Columns such as id, title and kind are read without
                        // that test.
                        String folderId = cursor.isNull(indexFolderId) ? null : cursor.l(indexFolderId);
                        String sourceNoteId = cursor.isNull(indexSourceNoteId) ? null : cursor.l(indexSourceNoteId);
                        String linkedDate = cursor.isNull(indexLinkedDate) ? null : cursor.l(indexLinkedDate);
                        // pinned is stored as an integer, and any nonzero value maps to true: 1
                        // gives true and 0 gives false.
                        boolean pinned = (int) cursor.getLong(indexPinned) != 0;
                        String audioPath = cursor.isNull(indexAudioPath) ? null : cursor.l(indexAudioPath);
                        long durationMs = cursor.getLong(indexDurationMs);
                        long revision = cursor.getLong(indexRevision);
                        long updatedAt = cursor.getLong(indexUpdatedAt);
                        // deletedAt is boxed into a Long so that a NULL column stays null and
                        // cannot be mistaken for 0.
                        Long deletedAt = cursor.isNull(indexDeletedAt) ? null : Long.valueOf(cursor.getLong(indexDeletedAt));
                        String kind = cursor.l(indexKind);
                        // The arguments are positional, so their order must match the NoteEntity
                        // constructor. Case 3 builds NoteEntity the same way, and any column
                        // change has to be made in both places.
                        results.add(new NoteEntity(id, title, folderId, sourceNoteId, linkedDate, pinned, audioPath, durationMs, revision, updatedAt, deletedAt, kind));
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                hv2 database = (hv2) argument;
                // Returns every folder row, including rows whose deletedAt is set.
                jv2 cursor = database.Z("SELECT * FROM folders");
                try {
                    int indexId = xv0.u(cursor, "id");
                    int indexName = xv0.u(cursor, "name");
                    int indexSystemKind = xv0.u(cursor, "systemKind");
                    int indexRevision = xv0.u(cursor, "revision");
                    int indexUpdatedAt = xv0.u(cursor, "updatedAt");
                    int indexDeletedAt = xv0.u(cursor, "deletedAt");
                    ArrayList<FolderEntity> results = new ArrayList<>();
                    while (cursor.Q()) {
                        String id = cursor.l(indexId);
                        String name = cursor.l(indexName);
                        String systemKind = cursor.isNull(indexSystemKind) ? null : cursor.l(indexSystemKind);
                        long revision = cursor.getLong(indexRevision);
                        long updatedAt = cursor.getLong(indexUpdatedAt);
                        Long deletedAt = cursor.isNull(indexDeletedAt) ? null : Long.valueOf(cursor.getLong(indexDeletedAt));
                        // The FolderEntity arguments follow the same order as in case 2, which
                        // shares this mapping.
                        results.add(new FolderEntity(id, name, systemKind, revision, updatedAt, deletedAt));
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
            case 2: {
                hv2 database = (hv2) argument;
                // Only folders that are not deleted are returned. The CASE expression gives 0 to
                // systemKind 'BIRTHDAYS' and 1 to everything else, so that folder sorts first. The
                // rest follow by name, with id breaking ties so the order is stable. For example,
                // folders named B, A and a BIRTHDAYS folder named Z come back as Z, A, B.
                jv2 cursor = database.Z("SELECT * FROM folders WHERE deletedAt IS NULL ORDER BY CASE WHEN systemKind = 'BIRTHDAYS' THEN 0 ELSE 1 END, name, id LIMIT ?");
                try {
                    // Binds the LIMIT parameter.
                    cursor.d(1, 8L);
                    int indexId = xv0.u(cursor, "id");
                    int indexName = xv0.u(cursor, "name");
                    int indexSystemKind = xv0.u(cursor, "systemKind");
                    int indexRevision = xv0.u(cursor, "revision");
                    int indexUpdatedAt = xv0.u(cursor, "updatedAt");
                    int indexDeletedAt = xv0.u(cursor, "deletedAt");
                    ArrayList<FolderEntity> results = new ArrayList<>();
                    while (cursor.Q()) {
                        String id = cursor.l(indexId);
                        String name = cursor.l(indexName);
                        String systemKind = cursor.isNull(indexSystemKind) ? null : cursor.l(indexSystemKind);
                        long revision = cursor.getLong(indexRevision);
                        long updatedAt = cursor.getLong(indexUpdatedAt);
                        Long deletedAt = cursor.isNull(indexDeletedAt) ? null : Long.valueOf(cursor.getLong(indexDeletedAt));
                        results.add(new FolderEntity(id, name, systemKind, revision, updatedAt, deletedAt));
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
            case 3: {
                hv2 database = (hv2) argument;
                // Keeps only rows of kind 'NOTE' whose deletedAt is NULL. Opcode 12 returns the
                // ids of the other NOTE rows, the deleted ones.
                jv2 cursor = database.Z("SELECT * FROM notes WHERE kind='NOTE' AND deletedAt IS NULL");
                try {
                    int indexId = xv0.u(cursor, "id");
                    int indexTitle = xv0.u(cursor, "title");
                    int indexFolderId = xv0.u(cursor, "folderId");
                    int indexSourceNoteId = xv0.u(cursor, "sourceNoteId");
                    int indexLinkedDate = xv0.u(cursor, "linkedDate");
                    int indexPinned = xv0.u(cursor, "pinned");
                    int indexAudioPath = xv0.u(cursor, "audioPath");
                    int indexDurationMs = xv0.u(cursor, "durationMs");
                    int indexRevision = xv0.u(cursor, "revision");
                    int indexUpdatedAt = xv0.u(cursor, "updatedAt");
                    int indexDeletedAt = xv0.u(cursor, "deletedAt");
                    int indexKind = xv0.u(cursor, "kind");
                    ArrayList<NoteEntity> results = new ArrayList<>();
                    while (cursor.Q()) {
                        String id = cursor.l(indexId);
                        String title = cursor.l(indexTitle);
                        String folderId = cursor.isNull(indexFolderId) ? null : cursor.l(indexFolderId);
                        String sourceNoteId = cursor.isNull(indexSourceNoteId) ? null : cursor.l(indexSourceNoteId);
                        String linkedDate = cursor.isNull(indexLinkedDate) ? null : cursor.l(indexLinkedDate);
                        // Same nonzero-is-true rule as case 0: a stored 2 also gives true.
                        boolean pinned = (int) cursor.getLong(indexPinned) != 0;
                        String audioPath = cursor.isNull(indexAudioPath) ? null : cursor.l(indexAudioPath);
                        long durationMs = cursor.getLong(indexDurationMs);
                        long revision = cursor.getLong(indexRevision);
                        long updatedAt = cursor.getLong(indexUpdatedAt);
                        Long deletedAt = cursor.isNull(indexDeletedAt) ? null : Long.valueOf(cursor.getLong(indexDeletedAt));
                        String kind = cursor.l(indexKind);
                        results.add(new NoteEntity(id, title, folderId, sourceNoteId, linkedDate, pinned, audioPath, durationMs, revision, updatedAt, deletedAt, kind));
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
            case 4: {
                hv2 database = (hv2) argument;
                // Only one column is selected, so the loop reads position 0 directly and skips the
                // index lookup by name.
                jv2 cursor = database.Z("SELECT id FROM events WHERE deletedAt IS NULL");
                try {
                    ArrayList<String> results = new ArrayList<>();
                    while (cursor.Q()) {
                        results.add(cursor.l(0));
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
            case 5: {
                hv2 database = (hv2) argument;
                // Returns every outbox row as a ReminderOutboxEntity made from eventId and
                // requestedAt, in whatever order the query yields.
                jv2 cursor = database.Z("SELECT * FROM reminder_outbox");
                try {
                    int indexEventId = xv0.u(cursor, "eventId");
                    int indexRequestedAt = xv0.u(cursor, "requestedAt");
                    ArrayList<ReminderOutboxEntity> results = new ArrayList<>();
                    while (cursor.Q()) {
                        String eventId = cursor.l(indexEventId);
                        long requestedAt = cursor.getLong(indexRequestedAt);
                        results.add(new ReminderOutboxEntity(eventId, requestedAt));
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
            case 6: {
                hv2 database = (hv2) argument;
                // Returns events that are not deleted and are not of kind 'BIRTHDAY'. Case 7
                // returns the non-deleted events of kind 'BIRTHDAY', so the two results together
                // cover all non-deleted events.
                jv2 cursor = database.Z("SELECT * FROM events WHERE deletedAt IS NULL AND kind!='BIRTHDAY'");
                try {
                    int indexId = xv0.u(cursor, "id");
                    int indexTitle = xv0.u(cursor, "title");
                    int indexDate = xv0.u(cursor, "date");
                    int indexTime = xv0.u(cursor, "time");
                    int indexZone = xv0.u(cursor, "zone");
                    int indexDurationMinutes = xv0.u(cursor, "durationMinutes");
                    int indexRrule = xv0.u(cursor, "rrule");
                    int indexKind = xv0.u(cursor, "kind");
                    int indexPersonKey = xv0.u(cursor, "personKey");
                    int indexFolderId = xv0.u(cursor, "folderId");
                    int indexSourceNoteId = xv0.u(cursor, "sourceNoteId");
                    int indexBirthYear = xv0.u(cursor, "birthYear");
                    int indexReminderMinutes = xv0.u(cursor, "reminderMinutes");
                    int indexRevision = xv0.u(cursor, "revision");
                    int indexUpdatedAt = xv0.u(cursor, "updatedAt");
                    int indexDeletedAt = xv0.u(cursor, "deletedAt");
                    int indexAdditionalReminderMinutesJson = xv0.u(cursor, "additionalReminderMinutesJson");
                    int indexLocation = xv0.u(cursor, "location");
                    int indexNotes = xv0.u(cursor, "notes");
                    int indexColorTone = xv0.u(cursor, "colorTone");
                    ArrayList<EventEntity> results = new ArrayList<>();
                    while (cursor.Q()) {
                        String id = cursor.l(indexId);
                        String title = cursor.l(indexTitle);
                        String date = cursor.l(indexDate);
                        String time = cursor.isNull(indexTime) ? null : cursor.l(indexTime);
                        String zone = cursor.isNull(indexZone) ? null : cursor.l(indexZone);
                        // durationMinutes is read as a long and narrowed to int for the
                        // EventEntity field.
                        int durationMinutes = (int) cursor.getLong(indexDurationMinutes);
                        String rrule = cursor.isNull(indexRrule) ? null : cursor.l(indexRrule);
                        String kind = cursor.l(indexKind);
                        String personKey = cursor.isNull(indexPersonKey) ? null : cursor.l(indexPersonKey);
                        String folderId = cursor.isNull(indexFolderId) ? null : cursor.l(indexFolderId);
                        String sourceNoteId = cursor.isNull(indexSourceNoteId) ? null : cursor.l(indexSourceNoteId);
                        // birthYear and reminderMinutes are boxed Integers, so a NULL column stays
                        // null rather than becoming 0.
                        Integer birthYear = cursor.isNull(indexBirthYear) ? null : Integer.valueOf((int) cursor.getLong(indexBirthYear));
                        Integer reminderMinutes = cursor.isNull(indexReminderMinutes) ? null : Integer.valueOf((int) cursor.getLong(indexReminderMinutes));
                        long revision = cursor.getLong(indexRevision);
                        long updatedAt = cursor.getLong(indexUpdatedAt);
                        Long deletedAt = cursor.isNull(indexDeletedAt) ? null : Long.valueOf(cursor.getLong(indexDeletedAt));
                        // additionalReminderMinutesJson is read without an isNull test, unlike
                        // location, notes and colorTone just below it.
                        String additionalReminderMinutesJson = cursor.l(indexAdditionalReminderMinutesJson);
                        String location = cursor.isNull(indexLocation) ? null : cursor.l(indexLocation);
                        String notes = cursor.isNull(indexNotes) ? null : cursor.l(indexNotes);
                        String colorTone = cursor.isNull(indexColorTone) ? null : cursor.l(indexColorTone);
                        // The 20 arguments are positional and must match the EventEntity
                        // constructor. Case 7 repeats this exact mapping, so both must change
                        // together.
                        results.add(new EventEntity(id, title, date, time, zone, durationMinutes, rrule, kind, personKey, folderId, sourceNoteId, birthYear, reminderMinutes, revision, updatedAt, deletedAt, additionalReminderMinutesJson, location, notes, colorTone));
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
            case 7: {
                hv2 database = (hv2) argument;
                // Uses the same mapping as case 6, with only the kind filter reversed.
                jv2 cursor = database.Z("SELECT * FROM events WHERE deletedAt IS NULL AND kind='BIRTHDAY'");
                try {
                    int indexId = xv0.u(cursor, "id");
                    int indexTitle = xv0.u(cursor, "title");
                    int indexDate = xv0.u(cursor, "date");
                    int indexTime = xv0.u(cursor, "time");
                    int indexZone = xv0.u(cursor, "zone");
                    int indexDurationMinutes = xv0.u(cursor, "durationMinutes");
                    int indexRrule = xv0.u(cursor, "rrule");
                    int indexKind = xv0.u(cursor, "kind");
                    int indexPersonKey = xv0.u(cursor, "personKey");
                    int indexFolderId = xv0.u(cursor, "folderId");
                    int indexSourceNoteId = xv0.u(cursor, "sourceNoteId");
                    int indexBirthYear = xv0.u(cursor, "birthYear");
                    int indexReminderMinutes = xv0.u(cursor, "reminderMinutes");
                    int indexRevision = xv0.u(cursor, "revision");
                    int indexUpdatedAt = xv0.u(cursor, "updatedAt");
                    int indexDeletedAt = xv0.u(cursor, "deletedAt");
                    int indexAdditionalReminderMinutesJson = xv0.u(cursor, "additionalReminderMinutesJson");
                    int indexLocation = xv0.u(cursor, "location");
                    int indexNotes = xv0.u(cursor, "notes");
                    int indexColorTone = xv0.u(cursor, "colorTone");
                    ArrayList<EventEntity> results = new ArrayList<>();
                    while (cursor.Q()) {
                        String id = cursor.l(indexId);
                        String title = cursor.l(indexTitle);
                        String date = cursor.l(indexDate);
                        String time = cursor.isNull(indexTime) ? null : cursor.l(indexTime);
                        String zone = cursor.isNull(indexZone) ? null : cursor.l(indexZone);
                        int durationMinutes = (int) cursor.getLong(indexDurationMinutes);
                        String rrule = cursor.isNull(indexRrule) ? null : cursor.l(indexRrule);
                        String kind = cursor.l(indexKind);
                        String personKey = cursor.isNull(indexPersonKey) ? null : cursor.l(indexPersonKey);
                        String folderId = cursor.isNull(indexFolderId) ? null : cursor.l(indexFolderId);
                        String sourceNoteId = cursor.isNull(indexSourceNoteId) ? null : cursor.l(indexSourceNoteId);
                        Integer birthYear = cursor.isNull(indexBirthYear) ? null : Integer.valueOf((int) cursor.getLong(indexBirthYear));
                        Integer reminderMinutes = cursor.isNull(indexReminderMinutes) ? null : Integer.valueOf((int) cursor.getLong(indexReminderMinutes));
                        long revision = cursor.getLong(indexRevision);
                        long updatedAt = cursor.getLong(indexUpdatedAt);
                        Long deletedAt = cursor.isNull(indexDeletedAt) ? null : Long.valueOf(cursor.getLong(indexDeletedAt));
                        String additionalReminderMinutesJson = cursor.l(indexAdditionalReminderMinutesJson);
                        String location = cursor.isNull(indexLocation) ? null : cursor.l(indexLocation);
                        String notes = cursor.isNull(indexNotes) ? null : cursor.l(indexNotes);
                        String colorTone = cursor.isNull(indexColorTone) ? null : cursor.l(indexColorTone);
                        results.add(new EventEntity(id, title, date, time, zone, durationMinutes, rrule, kind, personKey, folderId, sourceNoteId, birthYear, reminderMinutes, revision, updatedAt, deletedAt, additionalReminderMinutesJson, location, notes, colorTone));
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
            case 8: {
                hv2 database = (hv2) argument;
                // Selects commands only by state 'recording'. Mode and cancelled are not filtered
                // here, whereas queryPendingCommands filters on both.
                jv2 cursor = database.Z("SELECT * FROM commands WHERE state='recording'");
                try {
                    int indexId = xv0.u(cursor, "id");
                    int indexNoteId = xv0.u(cursor, "noteId");
                    int indexMode = xv0.u(cursor, "mode");
                    int indexCapturedAt = xv0.u(cursor, "capturedAt");
                    int indexZone = xv0.u(cursor, "zone");
                    int indexLocale = xv0.u(cursor, "locale");
                    int indexTranscript = xv0.u(cursor, "transcript");
                    int indexGeneration = xv0.u(cursor, "generation");
                    int indexCancelled = xv0.u(cursor, "cancelled");
                    int indexState = xv0.u(cursor, "state");
                    int indexProposal = xv0.u(cursor, "proposal");
                    int indexRequestJson = xv0.u(cursor, "requestJson");
                    int indexError = xv0.u(cursor, "error");
                    int indexBirthdayReminderMinutes = xv0.u(cursor, "birthdayReminderMinutes");
                    int indexUpdatedAt = xv0.u(cursor, "updatedAt");
                    int indexRequestServerUrl = xv0.u(cursor, "requestServerUrl");
                    int indexRequestDeviceId = xv0.u(cursor, "requestDeviceId");
                    int indexConversationJson = xv0.u(cursor, "conversationJson");
                    int indexAttachmentId = xv0.u(cursor, "attachmentId");
                    ArrayList<CommandEntity> results = new ArrayList<>();
                    while (cursor.Q()) {
                        String id = cursor.l(indexId);
                        String noteId = cursor.l(indexNoteId);
                        String mode = cursor.l(indexMode);
                        String capturedAt = cursor.l(indexCapturedAt);
                        String zone = cursor.l(indexZone);
                        String locale = cursor.l(indexLocale);
                        String transcript = cursor.l(indexTranscript);
                        // generation and birthdayReminderMinutes are narrowed from long to int.
                        int generation = (int) cursor.getLong(indexGeneration);
                        // cancelled is stored as an integer, and any nonzero value means true.
                        boolean cancelled = (int) cursor.getLong(indexCancelled) != 0;
                        String state = cursor.l(indexState);
                        String proposal = cursor.isNull(indexProposal) ? null : cursor.l(indexProposal);
                        String requestJson = cursor.isNull(indexRequestJson) ? null : cursor.l(indexRequestJson);
                        String error = cursor.isNull(indexError) ? null : cursor.l(indexError);
                        int birthdayReminderMinutes = (int) cursor.getLong(indexBirthdayReminderMinutes);
                        long updatedAt = cursor.getLong(indexUpdatedAt);
                        String requestServerUrl = cursor.isNull(indexRequestServerUrl) ? null : cursor.l(indexRequestServerUrl);
                        String requestDeviceId = cursor.isNull(indexRequestDeviceId) ? null : cursor.l(indexRequestDeviceId);
                        String conversationJson = cursor.isNull(indexConversationJson) ? null : cursor.l(indexConversationJson);
                        String attachmentId = cursor.isNull(indexAttachmentId) ? null : cursor.l(indexAttachmentId);
                        // The 19 arguments are positional, in the same order used by queryCommands
                        // and queryPendingCommands.
                        results.add(new CommandEntity(id, noteId, mode, capturedAt, zone, locale, transcript, generation, cancelled, state, proposal, requestJson, error, birthdayReminderMinutes, updatedAt, requestServerUrl, requestDeviceId, conversationJson, attachmentId));
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
            // Opcodes 9 to 13 call helpers declared with throws Exception. Any exception they
            // raise reaches the catch below and is rethrown as is.
            case 9: return queryReceipts(argument);
            case 10: return queryCommands(argument);
            case 11: return queryPendingCommands(argument);
            case 12: return queryDeletedNoteIds(argument);
            case 13: return isDatabaseEmpty(argument);
            // Opcodes 14 to 19 read display fields from list items. Each one casts the argument
            // and returns a single value.
            case 14: return formatChecklistItem(argument);
            case 15: {
                // Returns item.value directly, the same result that getItemValue gives for opcode
                // 18.
                NoteItem item = (NoteItem) argument;
                return item.value;
            }
            // Opcodes 16 and 19 behave the same way: a null label becomes the empty string.
            case 16: return getNonNullText(argument);
            case 17: return getInnerName(argument);
            case 18: return getItemValue(argument);
            case 19: return getLabelOrEmpty(argument);
            // Opcodes 20, 27 and 28 run the same steps: they pass the scope to i13.b and return
            // mr3.a.
            case 20: return awaitUnitT(argument);
            case 21: return updateSubscriptionState(argument);
            case 22: return releaseSubscription(argument);
            case 23: return consumeLong(argument);
            case 24: return returnTrue(argument);
            case 25: return closeAllScopes(argument);
            case 26: return invokeWithUnit(argument);
            case 27: return awaitUnitA(argument);
            case 28: return awaitUnitB(argument);
            // Reached by every opcode outside 0 to 28, so the argument must then be a Holder.
            default: {
                Holder holder = (Holder) argument;
                return holder.value;
            }
            }
        } catch (Throwable throwable) {
            // rethrow is declared to return RuntimeException so that it can stand in a throw
            // statement and the compiler sees this path end. In fact it never returns and always
            // throws the original throwable.
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private final Object awaitUnitA(Object value) {
        k13 scope = (k13) value;
        i13.b(scope);
        return mr3.a;
    }

    @SuppressWarnings("unchecked")
    private final Object awaitUnitB(Object value) {
        k13 scope = (k13) value;
        i13.b(scope);
        return mr3.a;
    }

    @SuppressWarnings("unchecked")
    private final Object queryPendingCommands(Object value) throws Exception {
        hv2 database = (hv2) value;
        String sql = "SELECT * FROM commands WHERE mode IN ('COMMAND','ANSWER','MEMO') AND state IN ('queued','uploading','processing','waiting_connection','waiting_setup') AND cancelled=0 ORDER BY updatedAt,id LIMIT 10";
        jv2 cursor = database.Z(sql);
        try {
        // The same 19 columns as in case 8 and queryCommands, resolved by name.
        int indexId = xv0.u(cursor, "id");
        int indexNoteId = xv0.u(cursor, "noteId");
        int indexMode = xv0.u(cursor, "mode");
        int indexCapturedAt = xv0.u(cursor, "capturedAt");
        int indexZone = xv0.u(cursor, "zone");
        int indexLocale = xv0.u(cursor, "locale");
        int indexTranscript = xv0.u(cursor, "transcript");
        int indexGeneration = xv0.u(cursor, "generation");
        int indexCancelled = xv0.u(cursor, "cancelled");
        int indexState = xv0.u(cursor, "state");
        int indexProposal = xv0.u(cursor, "proposal");
        int indexRequestJson = xv0.u(cursor, "requestJson");
        int indexError = xv0.u(cursor, "error");
        int indexBirthdayReminderMinutes = xv0.u(cursor, "birthdayReminderMinutes");
        int indexUpdatedAt = xv0.u(cursor, "updatedAt");
        int indexRequestServerUrl = xv0.u(cursor, "requestServerUrl");
        int indexRequestDeviceId = xv0.u(cursor, "requestDeviceId");
        int indexConversationJson = xv0.u(cursor, "conversationJson");
        int indexAttachmentId = xv0.u(cursor, "attachmentId");
        java.util.ArrayList<CommandEntity> results = new java.util.ArrayList<>();
        while (cursor.Q()) {
            String id = cursor.l(indexId);
            String noteId = cursor.l(indexNoteId);
            String mode = cursor.l(indexMode);
            String capturedAt = cursor.l(indexCapturedAt);
            String zone = cursor.l(indexZone);
            String locale = cursor.l(indexLocale);
            String transcript = cursor.l(indexTranscript);
            // Boxing to Long and calling intValue narrows the value to int, the same as the plain
            // (int) cast used in case 8.
            int generation = ((Long) cursor.getLong(indexGeneration)).intValue();
            boolean cancelled = ((Long) cursor.getLong(indexCancelled)).intValue() != 0;
            String state = cursor.l(indexState);
            // proposal, requestJson and error are nullable, while id through transcript and state
            // are read without a null test.
            String proposal = cursor.isNull(indexProposal) ? (String) null : cursor.l(indexProposal);
            String requestJson = cursor.isNull(indexRequestJson) ? (String) null : cursor.l(indexRequestJson);
            String error = cursor.isNull(indexError) ? (String) null : cursor.l(indexError);
            int birthdayReminderMinutes = ((Long) cursor.getLong(indexBirthdayReminderMinutes)).intValue();
            long updatedAt = cursor.getLong(indexUpdatedAt);
            String requestServerUrl = cursor.isNull(indexRequestServerUrl) ? (String) null : cursor.l(indexRequestServerUrl);
            String requestDeviceId = cursor.isNull(indexRequestDeviceId) ? (String) null : cursor.l(indexRequestDeviceId);
            String conversationJson = cursor.isNull(indexConversationJson) ? (String) null : cursor.l(indexConversationJson);
            String attachmentId = cursor.isNull(indexAttachmentId) ? (String) null : cursor.l(indexAttachmentId);
            // The argument order must match the CommandEntity constructor, exactly as in case 8.
            CommandEntity temporaryResult = new CommandEntity(id, noteId, mode, capturedAt, zone, locale, transcript, generation, cancelled, state, proposal, requestJson, error, birthdayReminderMinutes, updatedAt, requestServerUrl, requestDeviceId, conversationJson, attachmentId);
            results.add(temporaryResult);
        }
        return results;
        } finally {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    private final Object queryReceipts(Object value) throws Exception {
        hv2 database = (hv2) value;
        String sql = "SELECT * FROM receipts";
        jv2 cursor = database.Z(sql);
        try {
        int indexCommandId = xv0.u(cursor, "commandId");
        int indexGeneration = xv0.u(cursor, "generation");
        int indexPayload = xv0.u(cursor, "payload");
        java.util.ArrayList<Pointer> results = new java.util.ArrayList<>();
        while (cursor.Q()) {
            String commandId = cursor.l(indexCommandId);
            // generation is narrowed from long to int before it is passed to Pointer.
            int generation = ((Long) cursor.getLong(indexGeneration)).intValue();
            String payload = cursor.l(indexPayload);
            Pointer temporaryResult = new Pointer(generation, commandId, payload);
            results.add(temporaryResult);
        }
        return results;
        } finally {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    private final Object queryCommands(Object value) throws Exception {
        hv2 database = (hv2) value;
        String sql = "SELECT * FROM commands";
        jv2 cursor = database.Z(sql);
        try {
        int indexId = xv0.u(cursor, "id");
        int indexNoteId = xv0.u(cursor, "noteId");
        int indexMode = xv0.u(cursor, "mode");
        int indexCapturedAt = xv0.u(cursor, "capturedAt");
        int indexZone = xv0.u(cursor, "zone");
        int indexLocale = xv0.u(cursor, "locale");
        int indexTranscript = xv0.u(cursor, "transcript");
        int indexGeneration = xv0.u(cursor, "generation");
        int indexCancelled = xv0.u(cursor, "cancelled");
        int indexState = xv0.u(cursor, "state");
        int indexProposal = xv0.u(cursor, "proposal");
        int indexRequestJson = xv0.u(cursor, "requestJson");
        int indexError = xv0.u(cursor, "error");
        int indexBirthdayReminderMinutes = xv0.u(cursor, "birthdayReminderMinutes");
        int indexUpdatedAt = xv0.u(cursor, "updatedAt");
        int indexRequestServerUrl = xv0.u(cursor, "requestServerUrl");
        int indexRequestDeviceId = xv0.u(cursor, "requestDeviceId");
        int indexConversationJson = xv0.u(cursor, "conversationJson");
        int indexAttachmentId = xv0.u(cursor, "attachmentId");
        java.util.ArrayList<CommandEntity> results = new java.util.ArrayList<>();
        while (cursor.Q()) {
            String id = cursor.l(indexId);
            String noteId = cursor.l(indexNoteId);
            String mode = cursor.l(indexMode);
            String capturedAt = cursor.l(indexCapturedAt);
            String zone = cursor.l(indexZone);
            String locale = cursor.l(indexLocale);
            String transcript = cursor.l(indexTranscript);
            int generation = ((Long) cursor.getLong(indexGeneration)).intValue();
            boolean cancelled = ((Long) cursor.getLong(indexCancelled)).intValue() != 0;
            String state = cursor.l(indexState);
            String proposal = cursor.isNull(indexProposal) ? (String) null : cursor.l(indexProposal);
            String requestJson = cursor.isNull(indexRequestJson) ? (String) null : cursor.l(indexRequestJson);
            String error = cursor.isNull(indexError) ? (String) null : cursor.l(indexError);
            int birthdayReminderMinutes = ((Long) cursor.getLong(indexBirthdayReminderMinutes)).intValue();
            long updatedAt = cursor.getLong(indexUpdatedAt);
            String requestServerUrl = cursor.isNull(indexRequestServerUrl) ? (String) null : cursor.l(indexRequestServerUrl);
            String requestDeviceId = cursor.isNull(indexRequestDeviceId) ? (String) null : cursor.l(indexRequestDeviceId);
            String conversationJson = cursor.isNull(indexConversationJson) ? (String) null : cursor.l(indexConversationJson);
            String attachmentId = cursor.isNull(indexAttachmentId) ? (String) null : cursor.l(indexAttachmentId);
            CommandEntity temporaryResult = new CommandEntity(id, noteId, mode, capturedAt, zone, locale, transcript, generation, cancelled, state, proposal, requestJson, error, birthdayReminderMinutes, updatedAt, requestServerUrl, requestDeviceId, conversationJson, attachmentId);
            results.add(temporaryResult);
        }
        return results;
        } finally {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    private final Object queryDeletedNoteIds(Object value) throws Exception {
        hv2 database = (hv2) value;
        // Returns the ids of NOTE rows whose deletedAt is set. Case 3 returns the full rows of the
        // NOTE rows that are not deleted.
        String sql = "SELECT id FROM notes WHERE kind='NOTE' AND deletedAt IS NOT NULL";
        jv2 cursor = database.Z(sql);
        try {
        // The query selects only id, so its position is fixed at 0 and needs no lookup by name.
        int indexId = 0;
        java.util.ArrayList<String> results = new java.util.ArrayList<>();
        while (cursor.Q()) {
            String id = cursor.l(indexId);
            String temporaryResult = id;
            results.add(temporaryResult);
        }
        return results;
        } finally {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    private final Object isDatabaseEmpty(Object value) throws Exception {
        hv2 database = (hv2) value;
        // One query checks eleven tables. The OR of the EXISTS tests is 1 as soon as any table has
        // a row, and NOT turns that into 0.
        String sql = "SELECT NOT (" +
                "EXISTS(SELECT 1 FROM folders) OR " +
                "EXISTS(SELECT 1 FROM notes) OR " +
                "EXISTS(SELECT 1 FROM note_text) OR " +
                "EXISTS(SELECT 1 FROM events) OR " +
                "EXISTS(SELECT 1 FROM event_exceptions) OR " +
                "EXISTS(SELECT 1 FROM commands) OR " +
                "EXISTS(SELECT 1 FROM receipts) OR " +
                "EXISTS(SELECT 1 FROM audio_attachments) OR " +
                "EXISTS(SELECT 1 FROM reminder_outbox) OR " +
                "EXISTS(SELECT 1 FROM command_network_actions) OR " +
                "EXISTS(SELECT 1 FROM note_search)" +
                ")";

        jv2 cursor = database.Z(sql);
        try {
        boolean temporaryResult;
        // Returns true only if a row comes back with a nonzero value. For example, a single folder
        // row makes EXISTS true and NOT(...) equal 0, so the result is false. A cursor with no row
        // also gives false.
        if (cursor.Q() && ((int) cursor.getLong(0)) != 0) {
            temporaryResult = true;  
        } else {
            temporaryResult = false;
        }
        return temporaryResult;
        } finally {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    private final Object formatChecklistItem(Object value) {
        ChecklistItem item = (ChecklistItem) value;
        // When checked is true, the ballot-box prefix and a space go in front of the text.
        // Otherwise the text is returned as it is.
        return (item.checked ? "\u2610 " : "") + item.text;
    }

    @SuppressWarnings("unchecked")
    private final Object getNonNullText(Object value) {
        NoteItem item = (NoteItem) value;
        String label = item.label;
        // A missing label becomes the empty string, so callers never get null from opcode 16.
        return label == null ? "" : label;
    }

    @SuppressWarnings("unchecked")
    private final Object getInnerName(Object value) {
        NoteItem item = (NoteItem) value;
        NamedRange range = item.item;
        // item.item is dereferenced without a null test, so a NoteItem whose item is null throws
        // NullPointerException, which propagates out of l.
        return range.text;
    }

    @SuppressWarnings("unchecked")
    private final Object getItemValue(Object value) {
        NoteItem item = (NoteItem) value;
        ExpandedAnnotation itemValue = item.value;
        // Returns the ExpandedAnnotation as is, with no copy and no null handling.
        return itemValue;
    }

    @SuppressWarnings("unchecked")
    private final Object getLabelOrEmpty(Object value) {
        NoteItem item = (NoteItem) value;
        String label = item.label;
        // Same result as getNonNullText, reached through opcode 19.
        return label == null ? "" : label;
    }

    @SuppressWarnings("unchecked")
    private final Object awaitUnitT(Object value) {
        // Same steps as awaitUnitA and awaitUnitB, reached through opcode 20.
        k13 scope = (k13) value;
        i13.b(scope);
        return mr3.a;
    }

    @SuppressWarnings("unchecked")
    private final Object updateSubscriptionState(Object value) {
        wf2 node = (wf2) value;
        if (node.z()) {
            uq1 owner = node.f;
            if (!owner.s) {
                // The source is read before c() is checked, and it is used only in the two later
                // branches.
                by0 source = node.e.e();
                if (node.e.c() != null) {
                    owner.F0();
                } else if (source == null) {
                    // All three fields are cleared before F0 runs, so F0 sees them as null.
                    owner.l = null;
                    owner.m = null;
                    owner.k = null;
                    owner.F0();
                } else {
                    owner.l = null;
                    owner.m = null;
                    // n0 is called after l and m are cleared but before k gets the new source, and
                    // that order is kept here.
                    owner.n0(node, 9223372034707292159L, 0L);
                    owner.k = source;
                }
            }
        }
        return mr3.a;
    }

    @SuppressWarnings("unchecked")
    private final Object releaseSubscription(Object value) {
        wf2 node = (wf2) value;
        if (node.z()) {
            o31 key = node.g;
            if (key != null) {
                uq1 owner = node.f;
                zx1 subscriptions = owner.v;
                ay1 subscription;
                if (subscriptions != null) {
                    // The result of g is cast to ay1, and a null result skips all release steps.
                    subscription = (ay1) subscriptions.g(key);
                } else {
                    subscription = null;
                }
                if (subscription != null) {
                    tu2 router = owner.u;
                    if (router != null) {
                        // The router call is skipped when owner.u is null, but D0 and b still run.
                        router.b(key);
                    }
                    owner.D0(subscription);
                    subscription.b();
                }
            }
        }
        return mr3.a;
    }

    @SuppressWarnings("unchecked")
    private final Object consumeLong(Object value) {
        // The cast unboxes the argument. A null argument throws NullPointerException and a
        // non-Long one throws ClassCastException. Otherwise the value is not used.
        long number = (long) value;
        return mr3.a;
    }

    @SuppressWarnings("unchecked")
    private final Object returnTrue(Object value) {
        // The cast enforces that the argument is an e73, and the result is always Boolean.TRUE.
        e73 argument = (e73) value;
        int flag = mu1.b;
        return Boolean.TRUE;
    }

    @SuppressWarnings("unchecked")
    private final Object closeAllScopes(Object value) {
        // Passes the scope to i13.j and returns mr3.a.
        k13 scope = (k13) value;
        i13.j(scope);
        return mr3.a;
    }

    @SuppressWarnings("unchecked")
    private final Object invokeWithUnit(Object value) {
        // Calls scope.a with the key h13.y and mr3.a, then returns that same mr3.a.
        k13 scope = (k13) value;
        re1[] properties = i13.a;
        j13 key = h13.y;
        mr3 unit = mr3.a;
        scope.a(key, unit);
        return unit;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable throwable) throws T {
        // T is erased at runtime, so this cast does nothing and the original throwable object is
        // what gets thrown.
        throw (T) throwable;
    }
}
