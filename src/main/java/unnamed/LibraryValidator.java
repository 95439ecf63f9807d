/*
 * Checks a decoded backup library before it is imported. It verifies the schema version, then
 * indexes folders, notes, events and commands by id so that later checks can resolve references.
 * It then validates folders, notes, note texts, audio recordings, the archive's entry names,
 * events, event exceptions, commands with their JSON payloads and metadata, and finally edit
 * receipts with their per-record changes. That order matters because the later checks look ids up
 * in the maps built first. Each failed rule calls Failures.illegalArgument, or illegalState for an
 * unknown receipt table; the java.time and UUID parsers throw their own exceptions on malformed
 * text.
 */
package unnamed;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public abstract class LibraryValidator {
    /**
     * Statuses a command may carry; the command loop accepts any of these except "recording".
     */
    public static final Set validStatuses = og.E0(new String[]{"recording", "queued", "uploading", "processing", "waiting_connection", "waiting_setup", "needs_answer", "needs_review", "completed", "cancelled"});
    /**
     * Every JSON step below goes through this one instance: payloads, amplitude arrays, date
     * clocks, metadata, receipt payloads and snapshots.
     */
    public static final t91 serializersModule = u91.d;

    /**
     * attachmentNames must hold exactly the audio paths that notes and recordings reference, plus
     * "library.json"; the order of the checks below follows the lookups each needs.
     */
    public static void validateLibrary(LibraryData archive, Set attachmentNames) {
        int schemaVersion = archive.schemaVersion;
        // Accepts schema versions 1 through 5 inclusive; 0 and 6 both fail.
        if (!(1 <= schemaVersion && schemaVersion < 6)) {
            Failures.illegalArgument("Failed requirement.");
            return;
        }
        // Besides building lookups, each indexByKey call caps the table at 50000 rows and rejects
        // repeated keys; the maps for note texts, audio, exceptions and receipts are dropped and
        // serve only those checks.
        LinkedHashMap foldersByKey = indexByKey(archive.folders, row -> ((FolderRow) row).id);
        LinkedHashMap notesByKey = indexByKey(archive.notes, row -> ((NoteRow) row).id);
        indexByKey(archive.notesText, row -> ((NoteTextRow) row).id);
        LinkedHashMap eventsByKey = indexByKey(archive.events, row -> ((EventRow) row).id);
        List events = archive.events;
        // events written before schema 5 carry no attendees
        if (schemaVersion < 5 && !events.isEmpty()) {
            for (EventRow event : (List<EventRow>) events) {
                if (!g81.s(event.attendees, "[]")) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
            }
        }
        LinkedHashMap commandsByKey = indexByKey(archive.commands, row -> ((Command) row).id);
        indexByKey(archive.audio, row -> ((AudioAttachmentRow) row).id);
        indexByKey(archive.eventExceptions, row -> ((EventExceptionRow) row).id);
        // Receipts are keyed by commandId, so each command can have at most one receipt.
        indexByKey(archive.receipts, row -> ((ReceiptRow) row).commandId);
        // Schema 1 archives may not contain audio rows at all.
        if (schemaVersion == 1 && !archive.audio.isEmpty()) {
            Failures.illegalArgument("Failed requirement.");
            return;
        }
        // Folders without an imported system are skipped, so any number of them is allowed; only
        // non-null values enter the count comparison below.
        ArrayList importedSystems = new ArrayList<>();
        for (FolderRow folder : (List<FolderRow>) archive.folders) {
            String importedSystem = folder.importedSystem;
            if (importedSystem != null) {
                importedSystems.add(importedSystem);
            }
        }
        if (lv.r0(importedSystems).size() != importedSystems.size()) {
            Failures.illegalArgument("Failed requirement.");
            return;
        }
        for (FolderRow folder : (List<FolderRow>) archive.folders) {
            validateFolderRecord(folder);
        }
        // Collects every relative audio path that notes and recordings claim; registerAudioPath
        // fails on a repeat, so one file cannot belong to two records.
        LinkedHashSet importedAudioPaths = new LinkedHashSet<>();
        for (NoteRow note : (List<NoteRow>) archive.notes) {
            requireUuid(note.id);
            requirePositiveCounts(note.revision, note.version, note.lamport);
            // Note type must be NOTE or COMMAND, and createdAt may be zero but not negative.
            if (!(og.E0(new String[]{"NOTE", "COMMAND"}).contains(note.type) && note.createdAt >= 0L)) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            // Both references are optional; when set, the folder must exist and the parent must be
            // another note row in this archive.
            requireKeyPresent(note.folderId, foldersByKey);
            requireKeyPresent(note.parentId, notesByKey);
            String localDate = note.localDate;
            if (localDate != null) {
                requireLocalDate(localDate);
            }
            String audioFile = note.audioFile;
            if (audioFile != null) {
                registerAudioPath(importedAudioPaths, note.id, audioFile);
            }
        }
        // A note text must share its id with a note row; since duplicate text ids were already
        // rejected, each note has at most one text.
        for (NoteTextRow noteText : (List<NoteTextRow>) archive.notesText) {
            if (!notesByKey.containsKey(noteText.id)) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            validateAmplitudes(noteText.amplitudes);
            // When a recurrence source is present, the rule RecurrenceSupport derives from this
            // row must equal the stored recurrenceRule.
            if (noteText.recurrenceSource != null) {
                if (!RecurrenceSupport.of(noteText).getRule().equals(noteText.recurrenceRule)) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
            }
        }
        for (AudioAttachmentRow recording : (List<AudioAttachmentRow>) archive.audio) {
            requireUuid(recording.id);
            // Duration must be above zero, size zero or more, and expected size null or zero or
            // more.
            requirePositiveCounts(recording.durationMilliseconds, recording.sizeBytes, recording.expectedSizeBytes);
            // A missing owner note gives a null type here, so that recording fails the same way as
            // one owned by a COMMAND note.
            NoteRow noteOf = (NoteRow) notesByKey.get(recording.noteId);
            if (!g81.s(noteOf != null ? noteOf.type : null, "NOTE")) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            // Only recordings with a non-negative createdAt and status "ready" or "interrupted"
            // continue; any other status fails in the else branch.
            if (recording.createdAt >= 0L && og.E0(new String[]{"ready", "interrupted"}).contains(recording.status)) {
                String str = recording.transcriptId;
                // A transcript id is optional; a present one passes only when p53.A0 returns false
                // and it is at most 128 characters.
                if (str != null && (p53.A0(str) || str.length() > 128)) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
                validateAmplitudes(recording.amplitudes);
                // The path must be built from this recording's own id, so a note and a recording
                // can never point at the same file under different ids.
                registerAudioPath(importedAudioPaths, recording.id, recording.relativePath);
            } else {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
        }
        // Example: recordings with ids a and b stored as ogg and m4a give the expected set
        // {"audio/a.ogg", "audio/b.m4a", "library.json"}; set equality then fails on any missing
        // file and on any extra entry.
        AbstractCollection expectedNames = new LinkedHashSet<>(xo1.X(importedAudioPaths.size() + 1));
        expectedNames.addAll(importedAudioPaths);
        expectedNames.add("library.json");
        if (!attachmentNames.equals(expectedNames)) {
            Failures.illegalArgument("Backup audio is missing or unreferenced");
            return;
        }
        // Events are checked only now, after the folder and note maps exist; eventNoteId must name
        // a note, not an event.
        for (EventRow event : (List<EventRow>) archive.events) {
            validateEventRecord(event);
            requireKeyPresent(event.folderId, foldersByKey);
            requireKeyPresent(event.eventNoteId, notesByKey);
        }
        for (EventExceptionRow exception : (List<EventExceptionRow>) archive.eventExceptions) {
            String parentId = exception.parentId;
            requireUuid(parentId);
            requireLocalDate(exception.originalDate);
            // A missing parent also yields null here, so an exception must point at an existing
            // event that has a recurrence rule.
            EventRow parent = (EventRow) eventsByKey.get(parentId);
            if ((parent != null ? parent.recurrenceRuleJson : null) == null) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            String replacementEventId = exception.replacementEventId;
            // The replacement is optional; when given, it must be a canonical UUID of another
            // event, never the parent itself.
            if (replacementEventId != null) {
                requireUuid(replacementEventId);
                if (replacementEventId.equals(parentId) || !eventsByKey.containsKey(replacementEventId)) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
            }
        }
        // Optimistic ids from all commands are gathered first, so duplicates across commands are
        // caught before the per-command checks; null ids are skipped.
        ArrayList optimisticIds = new ArrayList<>();
        for (Command command : (List<Command>) archive.commands) {
            String optimisticId = command.optimisticId;
            if (optimisticId != null) {
                optimisticIds.add(optimisticId);
            }
        }
        if (optimisticIds.size() != lv.r0(optimisticIds).size()) {
            Failures.illegalArgument("Failed requirement.");
            return;
        }
        for (Command command : (List<Command>) archive.commands) {
            String commandId = command.id;
            String type = command.type;
            String label = command.label;
            int generation = command.generation;
            String status = command.status;
            String optimisticId = command.optimisticId;
            String metadataJson = command.metadataJson;
            String noteId = command.noteId;
            String payloadJson = command.payloadJson;
            requireUuid(commandId);
            // Every command belongs to a note; the note itself need not have type COMMAND.
            if (!notesByKey.containsKey(noteId)) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            if (!og.E0(new String[]{"COMMAND", "VOICE_NOTE", "ANSWER", "MEMO"}).contains(type)) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            // A MEMO needs schema 4 or later and no metadata or payload, and its optimistic id
            // must name exactly one recording of the same note.
            if (g81.s(type, "MEMO")) {
                if (schemaVersion < 4 || metadataJson != null || payloadJson != null) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
                // the one recording whose id is the optimistic id; null when none or several match
                AudioAttachmentRow replacedAudio = null;
                boolean found = false;
                for (AudioAttachmentRow recording : (List<AudioAttachmentRow>) archive.audio) {
                    if (!g81.s(recording.id, optimisticId)) {
                        continue;
                    }
                    if (found) {
                        replacedAudio = null;
                        break;
                    }
                    replacedAudio = recording;
                    found = true;
                }
                // Also fails when the single matching recording belongs to a different note than
                // this command.
                if (replacedAudio == null || !g81.s(replacedAudio.noteId, noteId)) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
                if (command.originalTranscript.length() > 50000) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
            } else if (optimisticId != null) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            if (g81.s(type, "ANSWER") && schemaVersion < 3) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            // Generation starts at 1 and transcriptCount may be 0.
            if (generation <= 0 || command.transcriptCount < 0L) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            if (!(validStatuses.contains(status) && !g81.s(status, "recording"))) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            int attemptCount = command.attemptCount;
            // Attempt counts from 0 to 1439 pass; 1440 fails.
            if (attemptCount < 0 || attemptCount >= 1440) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            // The parsed values are discarded; these calls only make malformed timestamps or zone
            // ids throw DateTimeException.
            OffsetDateTime.parse(command.updatedAt);
            ZoneId.of(command.updatedZone);
            // A label passes only when p53.A0 returns false and it is at most 64 characters.
            if (p53.A0(label) || label.length() > 64) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            if (payloadJson != null) {
                // Payloads first appear at schema 3 and are capped at 256000 characters before any
                // parsing.
                if (schemaVersion < 3 || payloadJson.length() > 256000) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
                xa1 payload = ia1.h(serializersModule.e(payloadJson));
                ha1 versionElement = (ha1) payload.get("version");
                Integer parsedVersion;
                int payloadVersion;
                // A missing version counts as 1, so {} passes while {"version":2} fails.
                if (versionElement != null && (parsedVersion = ia1.f(ia1.i(versionElement))) != null) {
                    payloadVersion = parsedVersion;
                } else {
                    payloadVersion = 1;
                }
                if (payloadVersion != 1) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
                // Absent keys and elements of type ua1 are both skipped; otherwise kind must be
                // "note" or "event" and id a canonical UUID.
                ha1 selection = (ha1) payload.get("selection");
                if (selection != null && !(selection instanceof ua1)) {
                    xa1 selectionObject = ia1.h(selection);
                    Set strings = og.E0(new String[]{"note", "event"});
                    String kind = ia1.i((ha1) xo1.W("kind", selectionObject)).a();
                    if (!strings.contains(kind)) {
                        Failures.illegalArgument("Failed requirement.");
                        return;
                    }
                    requireUuid(ia1.i((ha1) xo1.W("id", selectionObject)).a());
                }
                ha1 dateClocks = (ha1) payload.get("dateClocks");
                if (dateClocks != null && !(dateClocks instanceof ua1)) {
                    xa1 clocks = ia1.h(dateClocks);
                    // At most 100 clocks; each key matches t followed by 1 to 3 digits without a
                    // leading zero, so "t1" and "t999" pass while "t0" and "t1000" fail.
                    if (clocks.e.size() > 100) {
                        Failures.illegalArgument("Failed requirement.");
                        return;
                    }
                    Pattern pattern = Pattern.compile("t[1-9][0-9]{0,2}");
                    for (Map.Entry entry : (Set<Map.Entry>) clocks.e.entrySet()) {
                        String key = (String) entry.getKey();
                        ha1 value = (ha1) entry.getValue();
                        if (!pattern.matcher(key).matches()) {
                            Failures.illegalArgument("Failed requirement.");
                            return;
                        }
                        // Each clock must decode as a DateClock whose timestamp and zone both
                        // parse.
                        DateClock clock = (DateClock) serializersModule.a(DateClock.Companion.serializer(), value);
                        OffsetDateTime.parse(clock.updatedAt);
                        ZoneId.of(clock.updatedZone);
                    }
                }
                ha1 replyTo = (ha1) payload.get("replyTo");
                // Only an ANSWER may reply, and only to a different command of type COMMAND within
                // the same archive.
                if (replyTo != null && !(replyTo instanceof ua1)) {
                    xa1 replyToObject = ia1.h(replyTo);
                    if (!g81.s(type, "ANSWER")) {
                        Failures.illegalArgument("Failed requirement.");
                        return;
                    }
                    Object sourceValue = commandsByKey.get(ia1.i((ha1) xo1.W("commandId", replyToObject)).a());
                    if (sourceValue == null) {
                        Failures.illegalArgument("Required value was null.");
                        return;
                    }
                    Command source = (Command) sourceValue;
                    if (g81.s(source.id, command.id) || !g81.s(source.type, "COMMAND")) {
                        Failures.illegalArgument("Failed requirement.");
                        return;
                    }
                    int sourceGeneration = source.generation;
                    // The reply must target a generation the source has reached: with source
                    // generation 3, values 1 to 3 pass and 4 fails.
                    int replyGeneration = ia1.e(ia1.i((ha1) xo1.W("generation", replyToObject)));
                    if (!(1 <= replyGeneration && replyGeneration <= sourceGeneration)) {
                        Failures.illegalArgument("Failed requirement.");
                        return;
                    }
                }
                ha1 clarification = (ha1) payload.get("clarification");
                // Clarifications belong only on COMMAND rows: at most 20 draft tasks, a question
                // of 1 to 500 characters, and an answer of 1 to 50000 characters.
                if (clarification != null && !(clarification instanceof ua1)) {
                    xa1 clarificationObject = ia1.h(clarification);
                    if (!g81.s(type, "COMMAND")) {
                        Failures.illegalArgument("Failed requirement.");
                        return;
                    }
                    xa1 draft = ia1.h((ha1) xo1.W("draft", clarificationObject));
                    if (ia1.g((ha1) xo1.W("tasks", draft)).e.size() > 20) {
                        Failures.illegalArgument("Failed requirement.");
                        return;
                    }
                    int question = ia1.i((ha1) xo1.W("question", clarificationObject)).a().length();
                    if (!(1 <= question && question < 501)) {
                        Failures.illegalArgument("Failed requirement.");
                        return;
                    }
                    int answer = ia1.i((ha1) xo1.W("answer", clarificationObject)).a().length();
                    if (!(1 <= answer && answer < 50001)) {
                        Failures.illegalArgument("Failed requirement.");
                        return;
                    }
                    ha1 originalTextElement = (ha1) clarificationObject.get("originalText");
                    // originalText is optional, but when present it follows the same 1 to 50000
                    // character range as the answer.
                    if (originalTextElement != null && !(originalTextElement instanceof ua1)) {
                        int originalText = ia1.i(originalTextElement).a().length();
                        if (!(1 <= originalText && originalText < 50001)) {
                            Failures.illegalArgument("Failed requirement.");
                            return;
                        }
                    }
                    OffsetDateTime.parse(ia1.i((ha1) xo1.W("answeredAt", clarificationObject)).a());
                    // answeredZone is optional; when it is present, only its parse is checked.
                    ha1 answeredZone = (ha1) clarificationObject.get("answeredZone");
                    if (answeredZone != null && !(answeredZone instanceof ua1)) {
                        String zone = ia1.i(answeredZone).a();
                        if (zone != null) {
                            ZoneId.of(zone);
                        }
                    }
                }
            }
            // Together with the replyTo block above, this makes every ANSWER name a source
            // command; the payload is parsed a second time for this test.
            if (g81.s(type, "ANSWER")) {
                if (payloadJson == null) {
                    Failures.illegalArgument("Required value was null.");
                    return;
                }
                if (!(ia1.h(serializersModule.e(payloadJson)).get("replyTo") instanceof xa1)) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
            }
            if (metadataJson != null) {
                RecordMetadata metadata = (RecordMetadata) serializersModule.b(RecordMetadata.Companion.serializer(), metadataJson);
                int format = metadata.format;
                // Metadata format must be 1 or 2, and it must repeat this command's own id as its
                // optimistic id along with the same generation.
                if (!(1 <= format && format < 3 && g81.s(metadata.optimisticId, command.id) && metadata.generation == generation)) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
            }
        }
        // Receipts run last because they resolve commands, events, notes and folders by id; a
        // receipt whose command is missing ends the receipt loop.
        for (ReceiptRow editReceipt : (List<ReceiptRow>) archive.receipts) {
            Object receiptCommand = commandsByKey.get(editReceipt.commandId);
            if (receiptCommand == null) {
                Failures.illegalArgument("Required value was null.");
                break;
            }
            int commandGeneration = ((Command) receiptCommand).generation;
            int receiptGeneration = editReceipt.generation;
            // With command generation 2, receipt generations 1 and 2 pass while 0 and 3 fail.
            if (!(1 <= receiptGeneration && receiptGeneration <= commandGeneration)) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            ReceiptPayload receiptPayload = (ReceiptPayload) serializersModule.b(ReceiptPayload.Companion.serializer(), editReceipt.payloadJson);
            // The stored payload must repeat the row's commandId and generation exactly.
            if (!(g81.s(receiptPayload.commandId, editReceipt.commandId) && receiptPayload.generation == editReceipt.generation)) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            if (receiptPayload.changes.size() > 50000) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
            // Ids listed as deleted must still exist in the archive's event and note tables.
            for (String id : (Iterable<String>) receiptPayload.deletedEventIds) {
                if (!eventsByKey.containsKey(id)) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
            }
            for (String id : (Iterable<String>) receiptPayload.deletedNoteIds) {
                if (!notesByKey.containsKey(id)) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
            }
            for (Change change : (List<Change>) receiptPayload.changes) {
                String recordId = change.id;
                String beforeJson = change.beforeJson;
                long afterRevision = change.afterRevision;
                requireUuid(recordId);
                // A change must raise the record to revision 1 or higher.
                if (afterRevision <= 0L) {
                    Failures.illegalArgument("Failed requirement.");
                    return;
                }
                String table = change.table;
                // The table name decides which map the id must be found in; a before-snapshot,
                // when present, must carry the same id and a revision strictly below
                // afterRevision, so snapshot revision 4 with afterRevision 5 passes and 5 fails.
                switch (table) {
                    case "event":
                        if (!eventsByKey.containsKey(recordId)) {
                            Failures.illegalArgument("Failed requirement.");
                            return;
                        }
                        if (beforeJson != null) {
                            EventSnapshot event = (EventSnapshot) serializersModule.b(EventSnapshot.Companion.serializer(), beforeJson);
                            if (!g81.s(event.id, recordId) || event.revision >= afterRevision) {
                                Failures.illegalArgument("Failed requirement.");
                                return;
                            }
                            // The old event state is converted back to a row and runs through the
                            // full event rules; relatedEventId is checked against the notes map.
                            validateEventRecord(CursorColumns.toEventRow(event));
                            requireKeyPresent(event.folderId, foldersByKey);
                            requireKeyPresent(event.relatedEventId, notesByKey);
                        }
                        break;
                    case "note":
                        if (!notesByKey.containsKey(recordId)) {
                            Failures.illegalArgument("Failed requirement.");
                            return;
                        }
                        if (beforeJson != null) {
                            NoteSnapshot note = (NoteSnapshot) serializersModule.b(NoteSnapshot.Companion.serializer(), beforeJson);
                            if (!g81.s(note.id, recordId) || note.revision >= afterRevision) {
                                Failures.illegalArgument("Failed requirement.");
                                return;
                            }
                            requirePositiveCounts(note.revision, note.version, note.lamport);
                            requireKeyPresent(note.folderId, foldersByKey);
                            requireKeyPresent(note.parentId, notesByKey);
                            // mask 28 leaves the constructor's remaining parameters at their defaults
                            NoteTextRow recordForSizing = new NoteTextRow(28, note.id, note.recurrenceRule, note.recurrenceSource);
                            // The recurrence rule is recomputed from the snapshot's source and
                            // must equal the rule the snapshot stores.
                            if (!RecurrenceSupport.of(recordForSizing).getRule().equals(note.recurrenceRule)) {
                                Failures.illegalArgument("Failed requirement.");
                                return;
                            }
                        }
                        break;
                    case "folder":
                        if (!foldersByKey.containsKey(recordId)) {
                            Failures.illegalArgument("Failed requirement.");
                            return;
                        }
                        if (beforeJson != null) {
                            FolderSnapshot folder = (FolderSnapshot) serializersModule.b(FolderSnapshot.Companion.serializer(), beforeJson);
                            if (!g81.s(folder.id, recordId) || folder.revision >= afterRevision) {
                                Failures.illegalArgument("Failed requirement.");
                                return;
                            }
                            // The folder snapshot is rebuilt as a row so that the uniqueness rules
                            // of the birthdays folder apply to past states too.
                            validateFolderRecord(new FolderRow(folder.id, folder.name, folder.importedSystem, folder.revision, folder.deletedAt, folder.lamport));
                        }
                        break;
                    // Unknown table names fail through illegalState instead of illegalArgument.
                    default:
                        Failures.illegalState("Unknown receipt table");
                        return;
                }
            }
        }
    }

    /**
     * UUID.fromString throws on unparsable text; otherwise the input is compared via g81.s with
     * the lowercase canonical form toString prints, so text with uppercase hex parses but prints
     * differently.
     */
    public static void requireUuid(String value) {
        if (!g81.s(UUID.fromString(value).toString(), value)) {
            Failures.illegalArgument("Failed requirement.");
        }
    }

    /**
     * LocalDate.parse accepts the ISO year-month-day form and throws DateTimeParseException on an
     * impossible day; the result is printed back and compared with the input via g81.s.
     */
    public static void requireLocalDate(String value) {
        if (!g81.s(LocalDate.parse(value).toString(), value)) {
            Failures.illegalArgument("Failed requirement.");
        }
    }

    /**
     * The first value must be above zero, the second zero or more, and the third null or zero or
     * more; callers pass either revision, version and lamport, or duration, size and expected
     * size.
     */
    public static void requirePositiveCounts(long duration, long positive, Long created) {
        if (duration > 0L && positive >= 0L && (created == null || created >= 0L)) {
            return;
        }
        Failures.illegalArgument("Failed requirement.");
    }

    public static final void registerAudioPath(LinkedHashSet audioPaths, String recordingId, String relativePath) {
        // The recording id is quoted so any regex characters in it match literally; for id x,
        // "audio/x.ogg" and "audio/x.m4a" match the full path, while "audio/x.wav" and
        // "old/audio/x.ogg" do not.
        Pattern audioPath = Pattern.compile("audio/" + Pattern.quote(recordingId) + "\\.(ogg|m4a)");
        if (!audioPath.matcher(relativePath).matches()) {
            Failures.illegalArgument("Failed requirement.");
            return;
        }
        // add returns false when the path is already in the set, which is how two records claiming
        // one file are caught.
        if (!audioPaths.add(relativePath)) {
            Failures.illegalArgument("Failed requirement.");
        }
    }

    /**
     * A null id means no reference and passes; any other value must be a canonical UUID found
     * among the map's keys.
     */
    public static void requireKeyPresent(String recordId, LinkedHashMap indexedById) {
        if (recordId == null) {
            return;
        }
        requireUuid(recordId);
        if (!indexedById.containsKey(recordId)) {
            Failures.illegalArgument("Failed requirement.");
        }
    }

    /**
     * Parses a JSON array of at most one million elements; each element's text must parse as a
     * finite float from 0 to 32767, so "NaN", "-1" and "40000" all fail, and the first bad value
     * ends the scan.
     */
    public static void validateAmplitudes(String encodedJson) {
        List values = ia1.g(serializersModule.e(encodedJson)).e;
        if (values.size() > 1000000) {
            Failures.illegalArgument("Failed requirement.");
            return;
        }
        for (ha1 element : (List<ha1>) values) {
            float it = Float.parseFloat(ia1.i(element).a());
            if (!(Float.isFinite(it) && 0.0f <= it && it <= 32767.0f)) {
                Failures.illegalArgument("Failed requirement.");
                break;
            }
        }
    }

    /**
     * Rows above 50000 fail before any map is built; the capacity is never below 16.
     */
    public static LinkedHashMap indexByKey(List rows, iv0 keySelector) {
        if (rows.size() > 50000) {
            Failures.illegalArgument("Failed requirement.");
            return null;
        }
        int capacity = xo1.X(mv.j0(rows, 10));
        LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object row : rows) {
            // A later row with an existing key replaces the earlier one, so three rows where two
            // share an id give a map of size 2, and the size comparison below rejects them.
            map.put(keySelector.l(row), row);
        }
        if (map.size() == rows.size()) {
            return map;
        }
        Failures.illegalArgument("Failed requirement.");
        return null;
    }

    /**
     * Also reused for event snapshots in receipts, so it checks each event on its own without any
     * cross-table lookups.
     */
    public static void validateEventRecord(EventRow event) {
        String id = event.id;
        String startTime = event.startTimeIso;
        String timezoneId = event.eventTimeZone;
        String type = event.type;
        Number alarmOffsets = event.alarmOffsetsJson;
        requireUuid(id);
        requirePositiveCounts(event.revision, event.version, event.lamport);
        requireLocalDate(event.localDateIso);
        if (startTime != null) {
            LocalTime.parse(startTime);
        }
        if (timezoneId != null) {
            ZoneId.of(timezoneId);
        }
        // A start time is optional, but when one is set a time zone must be set too; a zone
        // without a start time is allowed.
        if (startTime != null && timezoneId == null) {
            Failures.illegalArgument("Failed requirement.");
            return;
        }
        int durationMinutes = event.durationMinutes;
        // Duration must be 1 to 10080 minutes inclusive, and the type must be EVENT or BIRTHDAY.
        if (!(1 <= durationMinutes && durationMinutes < 10081 && og.E0(new String[]{"EVENT", "BIRTHDAY"}).contains(type))) {
            Failures.illegalArgument("Failed requirement.");
            return;
        }
        String recurrenceRule = event.recurrenceRuleJson;
        if (recurrenceRule != null) {
            RecurrenceRules.validateRule(recurrenceRule);
        }
        if (alarmOffsets != null) {
            // intValue truncates the number, and the result must fall between 1 and 9999.
            int value = alarmOffsets.intValue();
            if (!(1 <= value && value < 10000)) {
                Failures.illegalArgument("Failed requirement.");
                return;
            }
        }
        EventValidator.validate(event);
        // Birthdays may not have a start time, and only birthdays may carry alarm offsets.
        if (g81.s(type, "BIRTHDAY")) {
            if (startTime != null) {
                Failures.illegalArgument("Failed requirement.");
            }
        } else if (alarmOffsets != null) {
            Failures.illegalArgument("Failed requirement.");
        }
    }

    public static void validateFolderRecord(FolderRow folder) {
        requireUuid(folder.id);
        requirePositiveCounts(folder.revision, folder.version, folder.lamport);
        String importedSystem = folder.importedSystem;
        // The only imported system accepted is "BIRTHDAYS".
        if (importedSystem != null && !importedSystem.equals("BIRTHDAYS")) {
            Failures.illegalArgument("Failed requirement.");
            return;
        }
        // The folder with FolderIds.BIRTHDAYS_FOLDER_ID must be marked BIRTHDAYS, and any folder
        // marked BIRTHDAYS must have that id; a mismatch either way fails.
        if (g81.s(folder.id, FolderIds.BIRTHDAYS_FOLDER_ID) != g81.s(importedSystem, "BIRTHDAYS")) {
            Failures.illegalArgument("Failed requirement.");
        }
    }
}
