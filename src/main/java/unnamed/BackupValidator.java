/*
 * Checks a backup's records for internal consistency, failing through Require at the first broken
 * rule. validateBackup drives everything. It checks the format version, then indexes folders,
 * notes, events and commands by id so later cross-references resolve whatever the list order. It
 * then walks each record list in turn, gating newer fields on the backup version. The per-record
 * helpers also run on the row snapshots stored inside pointer receipts, so a snapshot must pass
 * the same rules as a live row. Audio paths claimed by notes and attachments collect in one set
 * that must match the archive's file names.
 */
package unnamed;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Abstract, with only static members, so callers use its checks without an instance.
 */
public abstract class BackupValidator {
    /**
     * Shared instance behind every JSON decode in this class: context, amplitude, proposal,
     * receipt and snapshot text.
     */
    public static final rc1 json = sc1.d;

    /**
     * Used for command statuses, where recording is listed here yet still rejected by
     * validateBackup.
     */
    public static final Set validStatuses = tg.r0(new String[]{"recording", "queued", "uploading", "processing",
            "waiting_connection", "waiting_setup", "needs_answer", "needs_review", "completed", "cancelled"});

    /**
     * LocalDate.parse throws on text it cannot read. Text it does read is re-printed and compared
     * with the input by db1.v, and the requirement fails when that check is false.
     */
    public static void requireIsoDate(String value) {
        if (db1.v(LocalDate.parse(value).toString(), value)) {
            return;
        }
        Require.fail("Failed requirement.");
    }

    /**
     * Validates one event row. It runs both on top-level events and on event snapshots inside
     * receipts, so any rule added here applies to both.
     */
    public static void requireEvent(EventRecord event) {
        String timeText = event.time;
        String zone = event.zoneId;
        Number birthYear = event.birthYear;
        requireUuid(event.id);
        requireTimestamps(event.createdAt, event.updatedAt, event.deletedAt);
        requireIsoDate(event.date);
        // Time and zone are parsed only for their exceptions: LocalTime.parse and ZoneId.of throw
        // on malformed text, and their results are discarded.
        if (timeText != null) {
            LocalTime.parse(timeText);
        }

        if (zone != null) {
            ZoneId.of(zone);
        }

        // A time of day needs a zone to be interpreted.
        if (timeText != null && zone == null) {
            Require.fail("Failed requirement.");
            return;
        }

        int durationMinutes = event.durationMinutes;
        // Duration must be 1 to 10080 minutes inclusive and the kind must be EVENT or BIRTHDAY.
        // Anything else drops to the failure at the end, so 10081 minutes or a kind of TASK both
        // fail.
        if (1 <= durationMinutes && durationMinutes < 10081 && tg.r0(new String[]{"EVENT", "BIRTHDAY"})
                .contains(event.kind)) {
            String recurrence = event.recurrence;
            if (recurrence != null) {
                TextLimits.check(recurrence);
            }

            // A birth year, when present, must lie in 1 to 9999.
            if (birthYear != null) {
                int year = birthYear.intValue();
                if (1 > year || year >= 10000) {
                    Require.fail("Failed requirement.");
                    return;
                }
            }

            // Further field and tone checks are delegated before the kind-specific pairing rules
            // below.
            DatePickerImpl.validateEvent(event);
            EventValidator.validate(event.tone, event.toneVolume, event.toneRepeat);
            // Birthdays may not carry a time, and only birthdays may carry a birth year. An EVENT
            // with birthYear 1990 fails, as does a BIRTHDAY with time 09:00.
            if (db1.v(event.kind, "BIRTHDAY")) {
                if (timeText != null) {
                    Require.fail("Failed requirement.");
                    return;
                }
            } else if (birthYear != null) {
                Require.fail("Failed requirement.");
                return;
            }
            return;
        }
        Require.fail("Failed requirement.");
    }

    /**
     * Validates one folder row. It is used on top-level folders and on folder snapshots rebuilt
     * from receipts.
     */
    public static void requireFolder(FolderRecord folder) {
        requireUuid(folder.id);
        requireTimestamps(folder.createdAt, folder.updatedAt, folder.deletedAt);
        String kind = folder.kind;
        // The only kind value allowed is BIRTHDAYS; a null kind marks an ordinary folder.
        if (kind != null && !kind.equals("BIRTHDAYS")) {
            Require.fail("Failed requirement.");
            return;
        }
        // Only the birthdays system folder may carry the BIRTHDAYS kind.
        if (db1.v(folder.id, SystemFolders.BIRTHDAYS_FOLDER_ID) == db1.v(kind, "BIRTHDAYS")) {
            return;
        }
        // Reached when exactly one side holds: the birthdays folder id with a null kind, or a
        // BIRTHDAYS kind on any other id.
        Require.fail("Failed requirement.");
    }

    /**
     * UUID.fromString throws on text it cannot parse. Otherwise its re-printed form is compared
     * with the input, and the requirement fails when that check is false.
     */
    public static void requireUuid(String value) {
        if (db1.v(UUID.fromString(value).toString(), value)) {
            return;
        }
        Require.fail("Failed requirement.");
    }

    /**
     * createdAt must be strictly positive, while updatedAt and a present deletedAt may be zero. No
     * ordering between the three is enforced, so (5, 0, null) passes and (0, 5, null) fails.
     */
    public static void requireTimestamps(long createdAt, long updatedAt, Long deletedAt) {
        if (createdAt > 0L && updatedAt >= 0L && (deletedAt == null || deletedAt >= 0L)) {
            return;
        }
        Require.fail("Failed requirement.");
    }

    /**
     * Checks an optional foreign key. A null id passes untouched; anything else must be a UUID and
     * a key of the given index, such as foldersById or notesById.
     */
    public static void requireKnownId(String id, LinkedHashMap rowsById) {
        if (id != null) {
            requireUuid(id);
            if (!rowsById.containsKey(id)) {
                Require.fail("Failed requirement.");
            }
        }
    }

    /**
     * Indexes a record list by the key the selector extracts, in list order. It also serves as the
     * duplicate-id check for each record kind, and lists above 50000 entries fail outright.
     */
    public static LinkedHashMap associateById(List list, by0 keySelector) {
        if (list.size() <= 50000) {
            int capacity = js1.N(yw.d1(list, 10));
            // The initial map capacity is floored at 16.
            int initialCapacity = capacity < 16 ? 16 : capacity;
            LinkedHashMap map = new LinkedHashMap<>(initialCapacity);
            for (Object item : list) {
                map.put(keySelector.l(item), item);
            }
            // Duplicate keys collapse entries, so the sizes must match.
            if (map.size() == list.size()) {
                return map;
            }
            // Reached on duplicates: ids a, b, a give a map of 2 entries against a list of 3.
            Require.fail("Failed requirement.");
            return null;
        }
        Require.fail("Failed requirement.");
        return null;
    }

    public static void validateBackup(Backup backup, Set validAudioNames) {
        List pointers = backup.pointers;
        List eventExceptions = backup.eventExceptions;
        List memberships = backup.memberships;
        List notes = backup.notes;
        List commands = backup.commands;
        List folders = backup.folders;
        List attachments = backup.attachments;
        List events = backup.events;
        int version = backup.version;
        // Supported format versions are 1 through 6. The version gates below reject fields that a
        // given version may not contain.
        if (1 > version || version >= 7) {
            Require.fail("Failed requirement.");
            return;
        }

        // All id indexes are built before any cross-reference is checked, so a note may point at a
        // parent or folder that appears later in its list. Memberships, attachments, exceptions
        // and pointers are indexed only for their duplicate check, and their maps are discarded.
        LinkedHashMap foldersById = associateById(folders, new IdSelector(28));
        LinkedHashMap notesById = associateById(notes, new IdSelector(29));
        associateById(memberships, new BackupIdSelector(0));
        LinkedHashMap eventsById = associateById(events, new BackupIdSelector(1));
        // Before version 5, every event's reminders text is compared against "[]", and any other
        // value fails.
        if (version < 5) {
            for (EventRecord event : (List<EventRecord>) events) {
                if (!db1.v(event.reminders, "[]")) {
                    Require.fail("Failed requirement.");
                    return;
                }
            }
        }

        // Before version 6, an event may set none of tone, toneVolume or toneRepeat.
        if (version < 6) {
            for (EventRecord event : (List<EventRecord>) events) {
                if (event.tone != null || event.toneVolume != null || event.toneRepeat != null) {
                    Require.fail("Failed requirement.");
                    return;
                }
            }
        }

        LinkedHashMap commandsById = associateById(commands, new BackupIdSelector(2));
        associateById(attachments, new BackupIdSelector(3));
        associateById(eventExceptions, new BackupIdSelector(4));
        associateById(pointers, new BackupIdSelector(5));
        // Version 1 backups may carry no attachments.
        if (version == 1 && !attachments.isEmpty()) {
            Require.fail("Failed requirement.");
            return;
        }

        // Only non-null kinds are collected, so folders without a kind never enter the size
        // comparison below.
        ArrayList folderKinds = new ArrayList<>();
        for (FolderRecord folder : (List<FolderRecord>) folders) {
            String kind = folder.kind;
            if (kind != null) {
                folderKinds.add(kind);
            }
        }

        if (xw.k1(folderKinds).size() != folderKinds.size()) {
            Require.fail("Failed requirement.");
            return;
        }

        for (FolderRecord folder : (List<FolderRecord>) folders) {
            requireFolder(folder);
        }

        // Collects every audio path claimed by a note or attachment. It is passed to
        // requireAudioFile, which rejects a second claim on the same path across both loops.
        LinkedHashSet referencedAudio = new LinkedHashSet<>();

        for (NoteRecord record : (List<NoteRecord>) notes) {
            requireUuid(record.id);
            requireTimestamps(record.createdAt, record.updatedAt, record.deletedAt);
            // Each note must be of kind NOTE or COMMAND, with a non-negative duration.
            if (!tg.r0(new String[]{"NOTE", "COMMAND"}).contains(record.kind) || record.durationMs < 0L) {
                Require.fail("Failed requirement.");
                return;
            }
            requireKnownId(record.folderId, foldersById);
            // A parent must be another note in this backup; a null parent passes.
            requireKnownId(record.parentId, notesById);
            String date = record.date;
            if (date != null) {
                requireIsoDate(date);
            }

            String audio = record.audioFile;
            if (audio != null) {
                requireAudioFile(referencedAudio, record.id, audio);
            }
        }

        // Each membership must point at an existing note. Its stored hash is recomputed through
        // ContentCodec and compared only when content is present, so a membership without content
        // skips the hash test.
        for (Membership membership : (List<Membership>) memberships) {
            if (!notesById.containsKey(membership.noteId)) {
                Require.fail("Failed requirement.");
                return;
            }

            requireAmplitudes(membership.amplitudes);
            if (membership.content != null
                    && !ContentCodec.fingerprint(membership).value().equals(membership.contentHash)) {
                Require.fail("Failed requirement.");
                return;
            }
        }

        for (AttachmentRecord attachment : (List<AttachmentRecord>) attachments) {
            requireUuid(attachment.id);
            requireTimestamps(attachment.createdAt, attachment.updatedAt, attachment.deletedAt);
            // A missing note yields a null kind here, folding an unknown noteId into the same
            // failure as a note of kind COMMAND.
            NoteRecord note = (NoteRecord) notesById.get(attachment.noteId);
            if (!db1.v(note != null ? note.kind : null, "NOTE")) {
                Require.fail("Failed requirement.");
                return;
            }
            // Attachment status must be ready or interrupted, and its duration must be
            // non-negative.
            if (attachment.durationMs < 0L || !tg.r0(new String[]{"ready", "interrupted"})
                    .contains(attachment.status)) {
                Require.fail("Failed requirement.");
                return;
            }
            String title = attachment.title;
            // A title, when present, is capped at 128 characters.
            if (title != null && (nc3.G0(title) || title.length() > 128)) {
                Require.fail("Failed requirement.");
                return;
            }
            requireAmplitudes(attachment.amplitudes);
            // The attachment's own id must name its audio file, checked against the same
            // referencedAudio set the note loop filled.
            requireAudioFile(referencedAudio, attachment.id, attachment.audioFile);
        }

        // The archive must hold exactly the referenced audio files plus the library file.
        if (!validAudioNames.equals(v33.c0(referencedAudio, "library.json"))) {
            Require.fail("Backup audio is missing or unreferenced");
            return;
        }

        // Events are checked only after folders and notes, so their folderId and noteId resolve
        // against complete indexes.
        for (EventRecord event : (List<EventRecord>) events) {
            requireEvent(event);
            requireKnownId(event.folderId, foldersById);
            requireKnownId(event.noteId, notesById);
        }

        // An exception must name an existing event that has a recurrence. An unknown eventId gives
        // null here and fails the same way.
        for (EventException exception : (List<EventException>) eventExceptions) {
            String eventId = exception.eventId;
            requireUuid(eventId);
            requireIsoDate(exception.date);
            EventRecord event = (EventRecord) eventsById.get(eventId);
            if ((event != null ? event.recurrence : null) == null) {
                Require.fail("Failed requirement.");
                return;
            }
            String replacement = exception.replacementEventId;
            if (replacement != null) {
                requireUuid(replacement);
                // A replacement must be a different existing event, so an exception pointing back
                // at its own event fails.
                if (replacement.equals(eventId) || !eventsById.containsKey(replacement)) {
                    Require.fail("Failed requirement.");
                    return;
                }
            }
        }

        // Non-null attachment ids from commands are gathered for the size comparison below.
        // Commands without an attachment id are left out.
        ArrayList attachmentIds = new ArrayList<>();
        for (CommandEntity command : (List<CommandEntity>) commands) {
            String attachmentId = command.attachmentId;
            if (attachmentId != null) {
                attachmentIds.add(attachmentId);
            }
        }

        if (attachmentIds.size() != xw.k1(attachmentIds).size()) {
            Require.fail("Failed requirement.");
            return;
        }

        for (CommandEntity command : (List<CommandEntity>) commands) {
            String locale = command.locale;
            String status = command.status;
            int generation = command.generation;
            String attachmentId = command.attachmentId;
            String proposalJson = command.proposalJson;
            String noteId = command.noteId;
            String contextJson = command.contextJson;
            String mode = command.mode;
            requireUuid(command.id);
            // Every command must belong to an existing note.
            if (!notesById.containsKey(noteId)) {
                Require.fail("Failed requirement.");
                return;
            }
            if (!tg.r0(new String[]{"COMMAND", "VOICE_NOTE", "ANSWER", "MEMO"}).contains(mode)) {
                Require.fail("Failed requirement.");
                return;
            }
            // MEMO commands need version 4 or later, carry no proposal or context, and must name
            // exactly one attachment.
            if (db1.v(mode, "MEMO")) {
                if (version < 4 || proposalJson != null || contextJson != null) {
                    Require.fail("Failed requirement.");
                    return;
                }
                // Exactly one attachment must carry the memo's attachment id.
                AttachmentRecord memoAttachment = null;
                boolean found = false;
                // A second matching attachment clears the candidate and stops the scan. Two
                // attachments sharing the id therefore fail below, just like none.
                for (AttachmentRecord attachment : (List<AttachmentRecord>) attachments) {
                    if (!db1.v(attachment.id, attachmentId)) {
                        continue;
                    }
                    if (found) {
                        memoAttachment = null;
                        break;
                    }
                    memoAttachment = attachment;
                    found = true;
                }
                // The single matching attachment must belong to the same note as the command, and
                // the memo text is capped at 50000 characters.
                if (memoAttachment == null || !db1.v(memoAttachment.noteId, noteId)) {
                    Require.fail("Failed requirement.");
                    return;
                }
                if (command.text.length() > 50000) {
                    Require.fail("Failed requirement.");
                    return;
                }
            } else if (attachmentId != null) {
                Require.fail("Failed requirement.");
                return;
            }

            // ANSWER mode needs version 3 or later.
            if (db1.v(mode, "ANSWER") && version < 3) {
                Require.fail("Failed requirement.");
                return;
            }

            if (generation <= 0 || command.durationMs < 0L) {
                Require.fail("Failed requirement.");
                return;
            }
            // The status must appear in validStatuses, and recording is rejected even though it is
            // listed there.
            if (!validStatuses.contains(status) || db1.v(status, "recording")) {
                Require.fail("Failed requirement.");
                return;
            }
            int minuteOfDay = command.minuteOfDay;
            // minuteOfDay covers 0 to 1439, the 1440 minutes of one day.
            if (minuteOfDay < 0 || minuteOfDay >= 1440) {
                Require.fail("Failed requirement.");
                return;
            }
            // Parsed only so that malformed timestamp or zone text throws; the results are
            // discarded.
            OffsetDateTime.parse(command.recordedAt);
            ZoneId.of(command.zoneId);
            // The locale may be at most 64 characters.
            if (nc3.G0(locale) || locale.length() > 64) {
                Require.fail("Failed requirement.");
                return;
            }
            if (contextJson != null) {
                // Context needs version 3 or later, and its text is capped at 256000 characters
                // before it is parsed.
                if (version < 3 || contextJson.length() > 256000) {
                    Require.fail("Failed requirement.");
                    return;
                }
                vd1 root = gd1.h(json.e(contextJson));
                fd1 versionElement = (fd1) root.get("version");
                Integer contextVersion;
                int contextVersionValue;
                // If the version element is absent or yields no integer, the context version
                // defaults to 1. Only context version 1 is accepted, so version 2 fails.
                if (versionElement != null && (contextVersion = gd1.f(gd1.i(versionElement))) != null) {
                    contextVersionValue = contextVersion;
                } else {
                    contextVersionValue = 1;
                }
                if (contextVersionValue != 1) {
                    Require.fail("Failed requirement.");
                    return;
                }

                // Each optional context field follows the same pattern: an element of type sd1 is
                // treated like a missing key, and only a present element is validated.
                fd1 selection = (fd1) root.get("selection");
                if (selection instanceof sd1) {
                    selection = null;
                }
                if (selection != null) {
                    vd1 selectionObject = gd1.h(selection);
                    // A selection names a note or event by UUID. The id is format-checked only and
                    // is not looked up in the indexes.
                    if (!tg.r0(new String[]{"note", "event"})
                            .contains(gd1.i((fd1) js1.M(selectionObject, "kind")).a())) {
                        Require.fail("Failed requirement.");
                        return;
                    }
                    requireUuid(gd1.i((fd1) js1.M(selectionObject, "id")).a());
                }

                fd1 dateClocksElement = (fd1) root.get("dateClocks");
                if (dateClocksElement instanceof sd1) {
                    dateClocksElement = null;
                }
                if (dateClocksElement != null) {
                    Map dateClocks = gd1.h(dateClocksElement).e;
                    // A context may hold at most 100 date clocks.
                    if (dateClocks.size() > 100) {
                        Require.fail("Failed requirement.");
                        return;
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) dateClocks.entrySet()) {
                        String tempId = (String) entry.getKey();
                        fd1 clockJson = (fd1) entry.getValue();
                        // Keys must match t1 through t999 with no leading zero, so t0, t01 and
                        // t1000 all fail.
                        Pattern tempIdPattern = Pattern.compile("t[1-9][0-9]{0,2}");
                        if (!tempIdPattern.matcher(tempId).matches()) {
                            Require.fail("Failed requirement.");
                            return;
                        }
                        // Each clock is decoded with the DateClock serializer, and its date-time
                        // and zone are parsed to reject malformed text.
                        DateClock clock = (DateClock) json.a((se1) DateClock.Companion.serializer(), clockJson);
                        OffsetDateTime.parse(clock.dateTime);
                        ZoneId.of(clock.zoneId);
                    }
                }

                fd1 replyToElement = (fd1) root.get("replyTo");
                if (replyToElement instanceof sd1) {
                    replyToElement = null;
                }
                // replyTo is allowed only on ANSWER commands. It must name another command in this
                // backup whose mode is COMMAND.
                if (replyToElement != null) {
                    vd1 replyTo = gd1.h(replyToElement);
                    if (!db1.v(mode, "ANSWER")) {
                        Require.fail("Failed requirement.");
                        return;
                    }
                    Object target = commandsById.get(gd1.i((fd1) js1.M(replyTo, "commandId")).a());
                    if (target == null) {
                        Require.fail("Required value was null.");
                        return;
                    }
                    CommandEntity replyToCommand = (CommandEntity) target;
                    if (db1.v(replyToCommand.id, command.id) || !db1.v(replyToCommand.mode, "COMMAND")) {
                        Require.fail("Failed requirement.");
                        return;
                    }
                    // The replied generation must lie between 1 and the target's current
                    // generation. Replying to generation 4 of a command at generation 3 fails.
                    int replyGeneration = gd1.e(gd1.i((fd1) js1.M(replyTo, "generation")));
                    if (1 > replyGeneration || replyGeneration > replyToCommand.generation) {
                        Require.fail("Failed requirement.");
                        return;
                    }
                }

                fd1 clarificationElement = (fd1) root.get("clarification");
                if (clarificationElement instanceof sd1) {
                    clarificationElement = null;
                }
                // clarification is allowed only on COMMAND commands.
                if (clarificationElement != null) {
                    vd1 clarification = gd1.h(clarificationElement);
                    if (!db1.v(mode, "COMMAND")) {
                        Require.fail("Failed requirement.");
                        return;
                    }
                    // The clarification draft may list at most 20 tasks.
                    if (gd1.g((fd1) js1.M(gd1.h((fd1) js1.M(clarification, "draft")), "tasks")).e.size() > 20) {
                        Require.fail("Failed requirement.");
                        return;
                    }
                    // question must be 1 to 500 characters and answer 1 to 50000. originalText,
                    // when present, uses the answer's limits.
                    int questionLength = gd1.i((fd1) js1.M(clarification, "question")).a().length();
                    if (1 > questionLength || questionLength >= 501) {
                        Require.fail("Failed requirement.");
                        return;
                    }
                    int answerLength = gd1.i((fd1) js1.M(clarification, "answer")).a().length();
                    if (1 > answerLength || answerLength >= 50001) {
                        Require.fail("Failed requirement.");
                        return;
                    }
                    fd1 originalText = (fd1) clarification.get("originalText");
                    if (originalText instanceof sd1) {
                        originalText = null;
                    }
                    if (originalText != null) {
                        int originalLength = gd1.i(originalText).a().length();
                        if (1 > originalLength || originalLength >= 50001) {
                            Require.fail("Failed requirement.");
                            return;
                        }
                    }

                    // answeredAt must parse as an offset date-time. answeredZone is optional and
                    // is parsed only when its text is present.
                    OffsetDateTime.parse(gd1.i((fd1) js1.M(clarification, "answeredAt")).a());
                    fd1 answeredZone = (fd1) clarification.get("answeredZone");
                    if (answeredZone instanceof sd1) {
                        answeredZone = null;
                    }
                    if (answeredZone != null) {
                        String zoneText = gd1.i(answeredZone).a();
                        if (zoneText != null) {
                            ZoneId.of(zoneText);
                        }
                    }
                }
            }

            // ANSWER commands need a context, and re-parsing it here confirms that replyTo is
            // present as a vd1 element. The context checks above already validated its content.
            if (db1.v(mode, "ANSWER")) {
                if (contextJson == null) {
                    Require.fail("Required value was null.");
                    return;
                }
                if (!(gd1.h(json.e(contextJson)).get("replyTo") instanceof vd1)) {
                    Require.fail("Failed requirement.");
                    return;
                }
            }

            // A proposal, when present, is decoded and must have version 1 or 2. It must also
            // carry this command's id and generation exactly.
            if (proposalJson != null) {
                Proposal proposal = (Proposal) json.b((se1) Proposal.Companion.serializer(), proposalJson);
                int proposalVersion = proposal.version;
                if (1 > proposalVersion || proposalVersion >= 3 || !db1.v(proposal.commandId, command.id)
                        || proposal.generation != generation) {
                    Require.fail("Failed requirement.");
                    return;
                }
            }
        }

        // Pointers are checked last because their receipts refer back to commands, events, notes
        // and folders.
        for (Pointer pointer : (List<Pointer>) pointers) {
            Object target = commandsById.get(pointer.commandId);
            if (target == null) {
                Require.fail("Required value was null.");
                return;
            }
            int pointerGeneration = pointer.generation;
            // The pointer generation must lie between 1 and the command's generation. A pointer at
            // generation 2 on a command at generation 5 passes.
            if (1 > pointerGeneration || pointerGeneration > ((CommandEntity) target).generation) {
                Require.fail("Failed requirement.");
                return;
            }
            // The receipt must describe the same command and generation as its pointer, and it may
            // hold at most 50000 entries.
            Receipt receipt = (Receipt) json.b((se1) Receipt.Companion.serializer(), pointer.receiptJson);
            if (!db1.v(receipt.commandId, pointer.commandId) || receipt.generation != pointer.generation) {
                Require.fail("Failed requirement.");
                return;
            }
            if (receipt.entries.size() > 50000) {
                Require.fail("Failed requirement.");
                return;
            }
            // Every event and note id listed in the receipt must exist in this backup.
            for (Object eventId : receipt.eventIds) {
                if (!eventsById.containsKey((String) eventId)) {
                    Require.fail("Failed requirement.");
                    return;
                }
            }
            for (Object receiptNoteId : receipt.noteIds) {
                if (!notesById.containsKey((String) receiptNoteId)) {
                    Require.fail("Failed requirement.");
                    return;
                }
            }
            for (ReceiptEntry entry : (List<ReceiptEntry>) receipt.entries) {
                String rowId = entry.rowId;
                String snapshot = entry.snapshotJson;
                long entryVersion = entry.version;
                // Each entry needs a UUID row id and a positive version. Its table decides which
                // index the row must appear in.
                requireUuid(rowId);
                if (entryVersion <= 0L) {
                    Require.fail("Failed requirement.");
                    return;
                }
                switch (entry.table) {
                    case "event":
                        if (!eventsById.containsKey(rowId)) {
                            Require.fail("Failed requirement.");
                            return;
                        }
                        // A snapshot's createdAt must be strictly below the entry version, so an
                        // entry at version 100 rejects a snapshot created at 100.
                        if (snapshot != null) {
                            CalendarEvent event = (CalendarEvent) json.b((se1) CalendarEvent.Companion.serializer(),
                                    snapshot);
                            if (!db1.v(event.id, rowId) || event.createdAt >= entryVersion) {
                                Require.fail("Failed requirement.");
                                return;
                            }
                            // The snapshot is mapped to an EventRecord so it passes the same
                            // requireEvent rules as a top-level event.
                            requireEvent(EventMappers.toEventRecord(event));
                            requireKnownId(event.folderId, foldersById);
                            requireKnownId(event.noteId, notesById);
                        }
                        break;
                    case "note":
                        if (!notesById.containsKey(rowId)) {
                            Require.fail("Failed requirement.");
                            return;
                        }
                        if (snapshot != null) {
                            NoteDetail note = (NoteDetail) json.b((se1) NoteDetail.Companion.serializer(), snapshot);
                            if (!db1.v(note.id, rowId) || note.createdAt >= entryVersion) {
                                Require.fail("Failed requirement.");
                                return;
                            }
                            requireTimestamps(note.createdAt, note.updatedAt, note.deletedAt);
                            requireKnownId(note.folderId, foldersById);
                            requireKnownId(note.parentId, notesById);
                            // A Membership is built from the snapshot only to recompute the
                            // fingerprint, which must match the snapshot's own contentHash. Unlike
                            // the membership loop, this check also runs when content is null.
                            Membership membership = new Membership(28, note.id, note.contentHash, note.content);
                            if (!ContentCodec.fingerprint(membership).value().equals(note.contentHash)) {
                                Require.fail("Failed requirement.");
                                return;
                            }
                        }
                        break;
                    case "folder":
                        if (!foldersById.containsKey(rowId)) {
                            Require.fail("Failed requirement.");
                            return;
                        }
                        if (snapshot != null) {
                            FolderDetail folder = (FolderDetail) json.b((se1) FolderDetail.Companion.serializer(),
                                    snapshot);
                            if (!db1.v(folder.id, rowId) || folder.createdAt >= entryVersion) {
                                Require.fail("Failed requirement.");
                                return;
                            }
                            // The snapshot is rebuilt as a FolderRecord so that requireFolder
                            // applies, including the birthdays-folder pairing.
                            requireFolder(new FolderRecord(folder.id, folder.name, folder.kind, folder.createdAt,
                                    folder.updatedAt, folder.deletedAt));
                        }
                        break;
                    default:
                        // Any table other than event, note or folder goes through Require.error
                        // rather than Require.fail.
                        Require.error("Unknown receipt table");
                        return;
                }
            }
        }
    }

    /**
     * The path must be exactly audio/<id> followed by .ogg, .m4a or .wav, and Pattern.quote makes
     * the id match literally. For id abc, audio/abc.m4a passes while audio/abc.mp3 or
     * audio/other.m4a fails.
     */
    public static final void requireAudioFile(LinkedHashSet referencedAudio, String id, String audioFile) {
        Pattern audioPattern = Pattern.compile("audio/" + Pattern.quote(id) + "\\.(ogg|m4a|wav)");
        if (audioPattern.matcher(audioFile).matches()) {
            // Each audio file may be referenced only once.
            if (referencedAudio.add(audioFile)) {
                return;
            }
            Require.fail("Failed requirement.");
            return;
        }
        Require.fail("Failed requirement.");
    }

    /**
     * Reads a JSON array of at most 1000000 elements and parses each as a float. Float.parseFloat
     * throws on text that is not a number.
     */
    public static void requireAmplitudes(String amplitudesJson) {
        List amplitudes = gd1.g(json.e(amplitudesJson)).e;
        if (amplitudes.size() <= 1000000) {
            for (fd1 element : (List<fd1>) amplitudes) {
                float amp = Float.parseFloat(gd1.i(element).a());
                // The abs test rejects NaN and infinities, since neither compares <=
                // Float.MAX_VALUE. The remaining bounds keep each value in 0 to 32767, so -1 or
                // 40000 fails while 12.5 passes.
                if (!(Math.abs(amp) <= Float.MAX_VALUE) || !(0.0F <= amp) || !(amp <= 32767.0F)) {
                    Require.fail("Failed requirement.");
                    // The first bad value ends the scan.
                    break;
                }
            }
            return;
        }
        Require.fail("Failed requirement.");
    }
}
