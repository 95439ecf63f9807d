/*
 * Implements one ResultFunction whose apply() runs one of four unrelated bodies chosen by variant,
 * with the three object fields and the flag read differently by each body. Variant 0 takes a
 * CommandContext and checks an AnswerProposal against its stored command in two passes. The first
 * pass validates every action; the second writes notes, events and folders through the context and
 * its EventDao, then saves a Receipt. Variant 1 draws a source over content that is already drawn,
 * optionally mirrored, and variant 2 wraps its captured producers into a ScopedTask. Any other
 * variant records a status code from a Throwable and ends an async trace section. Each body reads
 * only the fields its constructor filled, so the constructor chosen decides which casts in apply()
 * succeed.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * One instance stands for one closure: variant fixes which branch of apply() runs, and the four
 * value fields carry that branch's captured arguments as plain Objects that are cast back on every
 * call. All fields are final, so an instance always runs the same branch with the same captures.
 */
public final class CommandProcessor implements ResultFunction {
    // Selects which of the bodies in apply() runs.
    public final int variant;
    /**
     * Variant 0: the AnswerProposal; variant 1: the ValueProducer deciding visibility; variant 2:
     * the first ValueProducer; any other variant: the OperationState whose status is updated.
     */
    public final Object primary;
    /**
     * Variant 0: the command id the proposal must match; variant 1: the DrawSource; variant 2: the
     * second ValueProducer; any other variant: the trace section name, which may be null.
     */
    public final Object secondary;
    /**
     * Variant 0: whether the proposal was already reviewed, which skips the review gate; variant
     * 1: whether to mirror the drawing; variant 2: passed on as enabled; any other variant:
     * whether to end the trace section.
     */
    public final boolean flag;
    /**
     * Variant 0: the AnswerChecker that supplies the action type sets, the clock and the JSON
     * codec; variant 1: the DrawStyle; variant 2: the callback; any other variant: the TracedJob
     * whose id yields the trace cookie.
     */
    public final Object tertiary;

    /**
     * Builds the proposal-checking closure. The id is the command the proposal claims to answer,
     * and reviewed set to true lets through proposals that would otherwise come back as
     * AnswerReviewNeeded.
     */
    public CommandProcessor(AnswerProposal proposal, String commandId, boolean reviewed, AnswerChecker checker) {
        variant = 0;
        this.primary = proposal;
        this.secondary = commandId;
        this.flag = reviewed;
        this.tertiary = checker;
    }

    /**
     * Dispatches on variant and casts input to the type that branch expects, so a wrong input type
     * fails with ClassCastException. Variant 0 returns AnswerAccepted, AnswerReviewNeeded or null;
     * variant 2 returns a ScopedTask; the others return UnitResult.INSTANCE.
     */
    @Override
    public final Object apply(Object input) {
        switch (variant) {
            // The checks run from the outside in: contract, command existence and freshness,
            // command type, replay, status and size, then per-action validation and the review
            // gate, and only after all of these the writes. Every rejection calls Check.fail with
            // a message and then returns null.
            case 0: {
                AnswerProposal answerProposal = (AnswerProposal) primary;
                String str = (String) secondary;
                boolean z = flag;
                AnswerChecker answerChecker = (AnswerChecker) tertiary;
                // The context supplies every lookup and save used below, and its dao is also
                // queried directly for commands, items, events and stored folders.
                CommandContext commandContext = (CommandContext) input;
                EventDao eventDao = commandContext.dao;
                // Only schema versions 1 and 2 are accepted. schemaVersion2 holds the same value
                // and decides the version-specific rules in both passes.
                int schemaVersion = answerProposal.schemaVersion;
                int generation = answerProposal.generation;
                int schemaVersion2 = answerProposal.schemaVersion;
                List list = answerProposal.actions;
                // Example: a version 2 proposal whose commandId equals str goes on. Version 0,
                // version 3, or a proposal naming another command falls to the Contract mismatch
                // branch at the bottom.
                if (1 <= schemaVersion && schemaVersion < 3 && Equality.areEqual(answerProposal.commandId, str)) {
                    // The parsed UUID is discarded. UUID.fromString throws
                    // IllegalArgumentException for malformed text, so this line rejects an id that
                    // is not UUID text before the dao is queried.
                    UUID.fromString(str);
                    // A missing row leaves commandState null, which leads to Unknown command.
                    CommandRow commandRow = eventDao.findCommand(str);
                    CommandState commandState;
                    if (commandRow != null) {
                        commandState = Equality.toState(commandRow);
                    } else {
                        commandState = null;
                    }
                    if (commandState != null) {
                        // The stored command must be live and at the same generation as the
                        // proposal. For example, a proposal for generation 3 against a stored
                        // generation 4 is reported as stale.
                        if (!commandState.cancelled && commandState.generation == generation) {
                            // Only commands whose stored type is COMMAND may produce actions; any
                            // other type ends in the voice notes message.
                            if (Equality.areEqual(commandState.type, "COMMAND")) {
                                // Replay guard: when a receipt for this command and generation is
                                // already saved, it is returned with the second argument true
                                // before any validation or write. Submitting the same proposal
                                // twice therefore applies its actions only once.
                                Receipt receipt = commandContext.findReceipt(str, generation);
                                if (receipt != null) {
                                    return new AnswerAccepted(receipt, true);
                                }
                                // Any status other than ready is sent back as needing
                                // clarification.
                                if (Equality.areEqual(answerProposal.status, "ready")) {
                                    int size = list.size();
                                    // Between 1 and 20 actions inclusive are accepted; an empty
                                    // list or 21 actions ends in Empty or excessive proposal.
                                    if (1 <= size && size < 21) {
                                        // Holds the ids of actions already validated, in list
                                        // order. It both rejects duplicate ids and limits
                                        // dependsOn to earlier actions.
                                        LinkedHashSet linkedHashSet = new LinkedHashSet<>();
                                        String commandText = commandState.text;
                                        // Evidence offsets are counted in code points, not UTF-16
                                        // chars. For example, text made of one emoji stored as a
                                        // surrogate pair plus three letters has length 5 but a
                                        // code point count of 4.
                                        int codePointCount = commandText.codePointCount(0, commandText.length());
                                        // First pass: every action is validated before anything is
                                        // written. A bad fifth action therefore stops the proposal
                                        // while the first four have not yet touched storage.
                                        for (Action action : (List<Action>) list) {
                                            // Version 1 actions may not carry blocks or a
                                            // reminder, and their dateAnchor must be exactly
                                            // command. Any of these in a proposal that is not
                                            // version 2 rejects it.
                                            if (schemaVersion2 != 2 && (!action.blocks.isEmpty() || action.reminderMinutes != null
                                                    || !Equality.areEqual(action.dateAnchor, "command"))) {
                                                Check.fail("Version two fields in version one");
                                                return null;
                                            }
                                            String dateAnchor = action.dateAnchor;
                                            String actionType = action.type;
                                            String id = action.id;
                                            // The anchor check runs for both versions after the
                                            // version rule, so a version 1 action reaching this
                                            // line already has anchor command.
                                            if (!DateAnchors.isValidAnchor(dateAnchor)) {
                                                Check.fail("Invalid date anchor");
                                                return null;
                                            }
                                            // Blocks are only allowed on create_note and
                                            // append_note; any other type that carries blocks is
                                            // rejected.
                                            if (!action.blocks.isEmpty() && !ArrayUtil.toSet(new String[]{"create_note",
                                                    "append_note"}).contains(actionType)) {
                                                Check.fail("Blocks require a new note");
                                                return null;
                                            }
                                            // Reminders belong to create_event only and must lie
                                            // between 0 and 10080 inclusive, so 10081 or a
                                            // negative value is rejected. The Integer is unboxed
                                            // only after the null check, and null means no
                                            // reminder.
                                            if (action.reminderMinutes != null) {
                                                if (!Equality.areEqual(actionType, "create_event")) {
                                                    Check.fail("Invalid reminder");
                                                    return null;
                                                }
                                                int intValue = action.reminderMinutes;
                                                if (intValue < 0 || intValue >= 10081) {
                                                    Check.fail("Invalid reminder");
                                                    return null;
                                                }
                                            }
                                            // A type is accepted when it appears in either checker
                                            // set. The supported set is also the one the review
                                            // gate below inspects.
                                            if (!SetOps.union(answerChecker.allowed, (Iterable) answerChecker.supported).contains(actionType)) {
                                                Check.fail("Unsupported action");
                                                return null;
                                            }
                                            // Ids must be non-blank, at most 64 chars long, and
                                            // not used by an earlier action in this proposal.
                                            if (Text.isBlank(id) || id.length() > 64 || linkedHashSet.contains(id)) {
                                                Check.fail("Failed requirement.");
                                                return null;
                                            }
                                            // The set holds only the ids of earlier actions, so
                                            // dependencies must point backwards. With actions a
                                            // then b, b may depend on a, but a depending on b, or
                                            // any action depending on itself, is rejected. An
                                            // empty dependsOn always passes.
                                            if (!linkedHashSet.containsAll(action.dependsOn)) {
                                                Check.fail("Invalid action dependency");
                                                return null;
                                            }
                                            TextSpan evidence = action.evidence;
                                            int start = evidence.start;
                                            // The span is half-open within the command text. With
                                            // 10 code points, start 2 and end 5 passes, start 5
                                            // and end 5 is empty and fails, and end 11 runs past
                                            // the text and fails.
                                            if (start < 0 || evidence.end <= start || evidence.end > codePointCount) {
                                                Check.fail("Invalid evidence");
                                                return null;
                                            }
                                            // The id is added only after this action's own checks,
                                            // so an action can never satisfy its own dependsOn.
                                            linkedHashSet.add(id);
                                        }
                                        // Reviewed proposals skip this gate entirely and go
                                        // straight to writing.
                                        if (!z) {
                                            // Any action of a type listed in the checker, or too many actions, needs review first.
                                            boolean needsReview = false;
                                            for (Action action : (List<Action>) list) {
                                                if (answerChecker.supported.contains(action.type)) {
                                                    needsReview = true;
                                                    break;
                                                }
                                            }
                                            // More than 6 actions also needs review: 7 actions of
                                            // allowed types come back as AnswerReviewNeeded even
                                            // though each one passed validation. Nothing has been
                                            // written at this point.
                                            if (needsReview || list.size() > 6) {
                                                return new AnswerReviewNeeded(answerProposal);
                                            }
                                        }
                                        // Maps the action id of each create_folder action to the
                                        // folder id it produced or reused. The map is handed to
                                        // AnswerChecker.resolveFolder, so later actions in the
                                        // same proposal are resolved with it.
                                        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                                        // Receipt entries in the order they are applied. Each
                                        // holds the entity kind, the entity id, the JSON of the
                                        // state before the change (or null for a new entity) and
                                        // the resulting revision.
                                        ArrayList arrayList = new ArrayList<>();
                                        // Ids of events created, updated or matched by this
                                        // proposal. A reused birthday adds its id here without
                                        // adding a receipt entry.
                                        ArrayList arrayList2 = new ArrayList<>();
                                        // Ids of the notes created or updated by this proposal.
                                        ArrayList arrayList3 = new ArrayList<>();
                                        ValueProducer clock = answerChecker.clock;
                                        JsonCodec json = answerChecker.json;
                                        // The clock is read once, so every entity written by this
                                        // proposal gets the same timestamp, and a deleted event's
                                        // deletedAt equals that time as well.
                                        long longValue = ((Number) clock.produce()).longValue();
                                        // Second pass: actions are applied in list order, so a
                                        // folder created by an earlier action already exists when
                                        // a later action resolves its folder. Some checks, such as
                                        // the title, body and duration limits, are only made in
                                        // this pass.
                                        for (Action action2 : (List<Action>) list) {
                                            String actionType2 = action2.type;
                                            String date = action2.date;
                                            DateSpec localTime = action2.localTime;
                                            String folderKind = action2.folderKind;
                                            List itemList = action2.blocks;
                                            String body = action2.body;
                                            String title = action2.title;
                                            // Declared fresh for each action. It stays 0 unless a
                                            // stored folder is being revived, so a brand new
                                            // folder starts at revision 1.
                                            long baseRevision = 0L;
                                            // Label routing: create types and unknown types finish
                                            // inside the switch and leave through break done. Note
                                            // updates break noteUpdate and land on the note code
                                            // after it. Event changes break eventUpdate, which
                                            // skips the note code and reaches the event code.
                                            done: {
                                                eventUpdate: {
                                                    noteUpdate: {
                                                        switch (actionType2) {
                                                            case "assign_folder":
                                                            case "update_event":
                                                            case "delete_event":
                                                                break eventUpdate;
                                                            case "append_note":
                                                            case "update_note":
                                                                break noteUpdate;
                                                            case "create_note": {
                                                                // create_note needs a non-blank title of at most 240
                                                                // chars and a body of at most 50000 chars; a null
                                                                // title or body fails before its length check.
                                                                if (title == null) {
                                                                    Check.fail("Required value was null.");
                                                                    return null;
                                                                }
                                                                if (Text.isBlank(title) || title.length() > 240) {
                                                                    Check.fail("Failed requirement.");
                                                                    return null;
                                                                }
                                                                if (body == null) {
                                                                    Check.fail("Required value was null.");
                                                                    return null;
                                                                }
                                                                if (body.length() > 50000) {
                                                                    Check.fail("Failed requirement.");
                                                                    return null;
                                                                }
                                                                String serializeItems;
                                                                // With blocks present, there may be at most 1000 of
                                                                // them. The blocks, mapped to text and joined with
                                                                // newlines, must reproduce the body exactly, so the
                                                                // body and the document cannot disagree.
                                                                if (!itemList.isEmpty()) {
                                                                    if (itemList.size() > 1000 || !CollectionJoiner.join(action2.blocks, "\n", null,
                                                                            null, new TextMapper(3), 30).equals(body)) {
                                                                        Check.fail("Invalid note document");
                                                                        return null;
                                                                    }
                                                                    for (ChecklistItem checklistItem : (List<ChecklistItem>) itemList) {
                                                                        // A paragraph may be checked only when it is a
                                                                        // checklist item.
                                                                        if (checklistItem.checked && !checklistItem.checklist) {
                                                                            Check.fail("Invalid checked paragraph");
                                                                            return null;
                                                                        }
                                                                    }
                                                                    // The stored document is a JSON object with version
                                                                    // 1 and a blocks array. Each block gets a freshly
                                                                    // generated id plus its text, checklist and checked
                                                                    // values. A note without blocks stores null instead
                                                                    // of a document.
                                                                    Map document = new LinkedHashMap<>();
                                                                    document.put("version", JsonElements.number(1));
                                                                    ArrayList blocks = new ArrayList<>();
                                                                    for (ChecklistItem paragraph : (List<ChecklistItem>) itemList) {
                                                                        JsonMapBuilder builder = new JsonMapBuilder();
                                                                        builder.put(JsonElements.string(CalendarId.newId()), "id");
                                                                        builder.put(JsonElements.string(paragraph.text), "text");
                                                                        JsonBuilders.putBoolean(builder, "checklist", paragraph.checklist);
                                                                        JsonBuilders.putBoolean(builder, "checked", paragraph.checked);
                                                                        blocks.add(builder.build());
                                                                    }
                                                                    document.put("blocks", new JsonList(blocks));
                                                                    serializeItems = new JsonMap(document).toString();
                                                                } else {
                                                                    serializeItems = null;
                                                                }
                                                                // A new note starts at revision 1, stamped with the
                                                                // shared timestamp, placed in the folder
                                                                // resolveFolder returns and given the command's
                                                                // zone.
                                                                String id2 = CalendarId.newId();
                                                                String resolveNoteFolder = AnswerChecker.resolveFolder(linkedHashMap, commandContext, action2);
                                                                commandContext.saveNote(new NoteDetail(id2, title, body, resolveNoteFolder, commandState.zone, 1L,
                                                                        longValue, null, serializeItems));
                                                                // The previous state is null because the note did
                                                                // not exist before.
                                                                arrayList.add(new ReceiptEntry("note", id2, null, 1L));
                                                                arrayList3.add(id2);
                                                                break;
                                                            }
                                                            case "create_event": {
                                                                if (title == null) {
                                                                    Check.fail("Required value was null.");
                                                                    return null;
                                                                }
                                                                if (Text.isBlank(title) || title.length() > 240) {
                                                                    Check.fail("Failed requirement.");
                                                                    return null;
                                                                }
                                                                // The event kind must be BIRTHDAY or EVENT; a null
                                                                // kind is not in the set and fails.
                                                                if (!ArrayUtil.toSet(new String[]{"BIRTHDAY", "EVENT"}).contains(action2.eventKind)) {
                                                                    Check.fail("Failed requirement.");
                                                                    return null;
                                                                }
                                                                boolean birthday = Equality.areEqual(action2.eventKind, "BIRTHDAY");
                                                                if (birthday) {
                                                                    AnswerChecker.prepareBirthdayFolder(commandContext);
                                                                }
                                                                // localTime must be present even though this branch
                                                                // reads only its year, which it uses for a birth
                                                                // year.
                                                                if (localTime == null) {
                                                                    Check.fail("Required value was null.");
                                                                    return null;
                                                                }
                                                                int durationMinutes = action2.durationMinutes;
                                                                // The duration runs from 1 to 10080 minutes
                                                                // inclusive, so 0 is rejected.
                                                                if (durationMinutes < 1 || durationMinutes >= 10081) {
                                                                    Check.fail("Failed requirement.");
                                                                    return null;
                                                                }
                                                                // Birthdays also need a non-blank date field and a
                                                                // recurrence of exactly FREQ=YEARLY. Because the
                                                                // comparison is exact, FREQ=YEARLY;BYMONTH=3 is
                                                                // rejected.
                                                                if (birthday && (date == null || Text.isBlank(date)
                                                                        || !Equality.areEqual(action2.recurrence, "FREQ=YEARLY"))) {
                                                                    Check.fail("Failed requirement.");
                                                                    return null;
                                                                }
                                                                String recurrence = action2.recurrence;
                                                                // Other events may have no recurrence; one that is
                                                                // given is passed to Recurrence.validate.
                                                                if (recurrence != null) {
                                                                    Recurrence.validate(recurrence);
                                                                }
                                                                // The resolved schedule supplies the event date, an
                                                                // optional time, and the zone used when a time is
                                                                // present.
                                                                Schedule schedule = DateAnchors.resolveSchedule(action2, commandState, birthday);
                                                                if (schedule == null) {
                                                                    Check.fail("Required value was null.");
                                                                    return null;
                                                                }
                                                                LocalDate eventDate = schedule.date;
                                                                String personKey;
                                                                // personKey comes from the date field through
                                                                // NameKeys.normalize, with the second argument false
                                                                // for version 2 and true for version 1. The key is
                                                                // stored on the event.
                                                                if (date != null) {
                                                                    personKey = schemaVersion2 == 2 ? NameKeys.normalize(date, false) : NameKeys.normalize(date, true);
                                                                } else {
                                                                    personKey = null;
                                                                }
                                                                List emptyList = EmptyLists.EMPTY;
                                                                List matches;
                                                                // Existing entries are searched only for birthdays
                                                                // that have a key; plain events always create a new
                                                                // entry.
                                                                if (personKey != null && birthday) {
                                                                    String legacyKey;
                                                                    if (date != null) {
                                                                        legacyKey = NameKeys.normalize(date, true);
                                                                    } else {
                                                                        legacyKey = null;
                                                                    }
                                                                    Iterable legacyMatches;
                                                                    // The second lookup is made only for version 2, and
                                                                    // only when the true form of the key differs from
                                                                    // personKey. Otherwise legacyMatches stays empty and
                                                                    // only the direct key lookup counts.
                                                                    if (schemaVersion2 == 2 && legacyKey != null && !legacyKey.equals(personKey)) {
                                                                        // Older entries were keyed differently; match them by their stripped titles.
                                                                        ArrayList candidates = commandContext.findEventsByKey(legacyKey);
                                                                        ArrayList filtered = new ArrayList<>();
                                                                        legacyMatches = filtered;
                                                                        int size1 = candidates.size();
                                                                        int i1 = 0;
                                                                        while (i1 < size1) {
                                                                            Object candidate = candidates.get(i1);
                                                                            i1++;
                                                                            // Titles are trimmed and lowercased with
                                                                            // Locale.ROOT, so the comparison does not depend on
                                                                            // the device locale.
                                                                            String lowered = Text.trim(((EventRecord) candidate).title).toString()
                                                                                    .toLowerCase(Locale.ROOT);
                                                                            // The longer escaped prefix, which is the shorter
                                                                            // one plus a colon, is removed first so the colon
                                                                            // goes with it; then both apostrophe forms of the
                                                                            // birthday suffix are removed. Example: the title
                                                                            // Sam's Birthday becomes sam's birthday, then sam,
                                                                            // which is normalized with false and compared with
                                                                            // personKey.
                                                                            String stripped = Text.trim(Text.removeSuffix(Text.removeSuffix(Text.removePrefix(Text.removePrefix(lowered,
                                                                                    "\u0434\u0435\u043d\u044c \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f:"),
                                                                                    "\u0434\u0435\u043d\u044c \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f"),
                                                                                    "'s birthday"), "\u2019s birthday"))
                                                                                    .toString();
                                                                            if (NameKeys.normalize(stripped, false).equals(personKey)) {
                                                                                filtered.add(candidate);
                                                                            }
                                                                        }
                                                                    } else {
                                                                        legacyMatches = emptyList;
                                                                    }
                                                                    // Direct matches come first, then the title-filtered
                                                                    // legacy ones. The seen set keeps the first record
                                                                    // for each event id, so an event found by both
                                                                    // lookups counts once.
                                                                    ArrayList combined = CollectionJoiner.concat(commandContext.findEventsByKey(personKey), legacyMatches);
                                                                    HashSet seen = new HashSet<>();
                                                                    ArrayList unique = new ArrayList<>();
                                                                    matches = unique;
                                                                    int size1 = combined.size();
                                                                    int i1 = 0;
                                                                    while (i1 < size1) {
                                                                        Object candidate = combined.get(i1);
                                                                        i1++;
                                                                        if (seen.add(((EventRecord) candidate).id)) {
                                                                            unique.add(candidate);
                                                                        }
                                                                    }
                                                                } else {
                                                                    matches = emptyList;
                                                                }
                                                                // Two distinct events for the same key make the
                                                                // request ambiguous, and it is rejected rather than
                                                                // resolved to one of them.
                                                                if (matches.size() > 1) {
                                                                    Check.fail("Which person did you mean?");
                                                                    return null;
                                                                }
                                                                // Exactly one match means the birthday already
                                                                // exists, and the branch below reuses it instead of
                                                                // creating a duplicate.
                                                                EventRecord existing = (EventRecord) CollectionJoiner.singleOrNull(matches);
                                                                if (existing != null) {
                                                                    String existingFolderId = existing.folderId;
                                                                    String existingKind = existing.kind;
                                                                    boolean folderOk;
                                                                    // Folder rule, repeated below for created and
                                                                    // updated events: no folder is accepted except for
                                                                    // birthdays. A folder must exist and not be deleted,
                                                                    // and a birthday's folder must also be the fixed
                                                                    // birthdays folder id with kind BIRTHDAYS.
                                                                    if (existingFolderId == null) {
                                                                        folderOk = !Equality.areEqual(existingKind, "BIRTHDAY");
                                                                    } else {
                                                                        FolderRecord2 folder = commandContext.findFolder(existingFolderId);
                                                                        folderOk = folder != null && folder.deletedAt == null && (!Equality.areEqual(existingKind,
                                                                                "BIRTHDAY") || existingFolderId.equals(CalendarId.birthdaysFolderId)
                                                                                && Equality.areEqual(folder.kind, "BIRTHDAYS"));
                                                                    }
                                                                    if (!folderOk) {
                                                                        Check.fail("Birthday requires the system folder");
                                                                        return null;
                                                                    }
                                                                    // A year given in the request must match the stored
                                                                    // birth year; otherwise the change needs review.
                                                                    Integer year = localTime.year;
                                                                    if (year != null && !Equality.areEqual(existing.birthYear, year)) {
                                                                        Check.fail("Birth year change needs review");
                                                                        return null;
                                                                    }
                                                                    // Only month and day are compared: stored 1990-03-14
                                                                    // matches a resolved 2025-03-14, while 2025-03-15 is
                                                                    // rejected. A match writes nothing and adds no
                                                                    // receipt entry; it only records the existing id.
                                                                    LocalDate existingDate = LocalDate.parse(existing.date);
                                                                    if (existingDate.getMonthValue() == eventDate.getMonthValue()
                                                                            && existingDate.getDayOfMonth() == eventDate.getDayOfMonth()) {
                                                                        arrayList2.add(existing.id);
                                                                        break;
                                                                    }
                                                                    Check.fail("Existing birthday has another date; review needed");
                                                                    return null;
                                                                }
                                                                // An event that is not reused resolves its folder
                                                                // the same way notes do, through the shared
                                                                // create_folder map.
                                                                String eventFolderId = AnswerChecker.resolveFolder(linkedHashMap, commandContext, action2);
                                                                if (birthday) {
                                                                    // An explicit folder for a birthday must exist and
                                                                    // have kind BIRTHDAYS.
                                                                    if (eventFolderId != null) {
                                                                        FolderRecord2 folder = commandContext.findFolder(eventFolderId);
                                                                        if (!Equality.areEqual(folder != null ? folder.kind : null, "BIRTHDAYS")) {
                                                                            Check.fail("Birthday requires the system folder");
                                                                            return null;
                                                                        }
                                                                    } else {
                                                                        // Without a folder, a birthday goes to the stored
                                                                        // BIRTHDAYS folder, which is revived or created when
                                                                        // needed.
                                                                        FolderRow row = (FolderRow) DbQueries.query(eventDao.db, true, false,
                                                                                new DbLambda("BIRTHDAYS", 29));
                                                                        FolderRecord2 storedFolder;
                                                                        if (row != null) {
                                                                            storedFolder = new FolderRecord2(row.id, row.name, row.kind, row.revision,
                                                                                    row.updatedAt, row.deletedAt);
                                                                        } else {
                                                                            storedFolder = null;
                                                                        }
                                                                        FolderRecord2 birthdaysFolder;
                                                                        resolved: {
                                                                            // A live stored folder is used as it is, with no
                                                                            // write and no receipt entry. A deleted one falls
                                                                            // through and is rewritten.
                                                                            if (storedFolder != null) {
                                                                                if (storedFolder.deletedAt == null) {
                                                                                    birthdaysFolder = storedFolder;
                                                                                } else {
                                                                                    birthdaysFolder = null;
                                                                                }
                                                                                if (birthdaysFolder != null) {
                                                                                    break resolved;
                                                                                }
                                                                            }
                                                                            String newFolderId;
                                                                            // A revived folder keeps its stored id. When nothing
                                                                            // is stored, the fixed birthdays folder id is used,
                                                                            // so the folder rule below accepts it.
                                                                            if (storedFolder == null || (newFolderId = storedFolder.id) == null) {
                                                                                newFolderId = CalendarId.birthdaysFolderId;
                                                                            }
                                                                            if (storedFolder != null) {
                                                                                baseRevision = storedFolder.revision;
                                                                            }
                                                                            // Example: a deleted stored folder at revision 4 is
                                                                            // saved again at revision 5 with deletedAt null, and
                                                                            // the receipt keeps its old JSON. With nothing
                                                                            // stored, the folder is created at revision 1 with a
                                                                            // null previous state.
                                                                            long folderRevision = baseRevision + 1L;
                                                                            birthdaysFolder = new FolderRecord2(newFolderId, "Birthdays", "BIRTHDAYS", folderRevision,
                                                                                    longValue, null);
                                                                            commandContext.saveFolder(birthdaysFolder);
                                                                            String previous;
                                                                            if (storedFolder != null) {
                                                                                previous = json.encode((ValueSerializer) FolderRecord2.Companion.serializer(), storedFolder);
                                                                            } else {
                                                                                previous = null;
                                                                            }
                                                                            arrayList.add(new ReceiptEntry("folder", newFolderId, previous, folderRevision));
                                                                        }
                                                                        eventFolderId = birthdaysFolder.id;
                                                                    }
                                                                }
                                                                LocalTime time = schedule.time;
                                                                String eventId = CalendarId.newId();
                                                                // Time and zone id are stored only when the schedule
                                                                // has a time. The birth year is kept only for
                                                                // birthdays. The reminder comes from the command's
                                                                // birthdayReminder for birthdays and from the action
                                                                // otherwise. New events start at revision 1.
                                                                EventRecord created = new EventRecord(eventId, title,
                                                                        eventDate.toString(),
                                                                        time != null ? time.toString() : null,
                                                                        schedule.time != null ? schedule.zone.getId() : null,
                                                                        action2.durationMinutes, action2.recurrence, action2.eventKind, personKey, eventFolderId,
                                                                        commandState.zone,
                                                                        birthday ? localTime.year : null,
                                                                        birthday ? Integer.valueOf(commandState.birthdayReminder) : action2.reminderMinutes,
                                                                        1L, longValue, null, emptyList, null, null, null);
                                                                String createdFolderId = created.folderId;
                                                                String createdKind = created.kind;
                                                                boolean folderOk;
                                                                // The folder rule runs on the built record before
                                                                // any write, so a birthday placed anywhere but the
                                                                // birthdays folder is rejected with Invalid event
                                                                // folder.
                                                                if (createdFolderId == null) {
                                                                    folderOk = !Equality.areEqual(createdKind, "BIRTHDAY");
                                                                } else {
                                                                    FolderRecord2 folder = commandContext.findFolder(createdFolderId);
                                                                    folderOk = folder != null && folder.deletedAt == null && (!Equality.areEqual(createdKind,
                                                                            "BIRTHDAY") || createdFolderId.equals(CalendarId.birthdaysFolderId)
                                                                            && Equality.areEqual(folder.kind, "BIRTHDAYS"));
                                                                }
                                                                if (folderOk) {
                                                                    // After the upsert, the event is marked changed in
                                                                    // the context, then recorded with a null previous
                                                                    // state.
                                                                    eventDao.upsertEvent(Mappers.toEntity(created));
                                                                    commandContext.markEventChanged(eventId);
                                                                    arrayList.add(new ReceiptEntry("event", eventId, null, 1L));
                                                                    arrayList2.add(eventId);
                                                                    break;
                                                                }
                                                                Check.fail("Invalid event folder");
                                                                return null;
                                                            }
                                                            case "create_folder": {
                                                                // create_folder needs a non-blank name of at most
                                                                // 120 chars, and its kind must be null or BIRTHDAYS.
                                                                String folderName = action2.folderName;
                                                                if (folderName == null) {
                                                                    Check.fail("Required value was null.");
                                                                    return null;
                                                                }
                                                                if (Text.isBlank(folderName) || folderName.length() > 120) {
                                                                    Check.fail("Failed requirement.");
                                                                    return null;
                                                                }
                                                                if (folderKind != null && !Equality.areEqual(folderKind, "BIRTHDAYS")) {
                                                                    Check.fail("Failed requirement.");
                                                                    return null;
                                                                }
                                                                if (Equality.areEqual(folderKind, "BIRTHDAYS")) {
                                                                    AnswerChecker.prepareBirthdayFolder(commandContext);
                                                                }
                                                                FolderRecord2 storedFolder;
                                                                // Only a folder with a kind looks for a stored
                                                                // folder of that kind. A plain folder is always new
                                                                // with a fresh id, so two create_folder actions with
                                                                // the same name make two folders.
                                                                if (folderKind != null) {
                                                                    FolderRow row = (FolderRow) DbQueries.query(eventDao.db, true, false,
                                                                            new DbLambda(folderKind, 29));
                                                                    if (row != null) {
                                                                        storedFolder = new FolderRecord2(row.id, row.name, row.kind, row.revision,
                                                                                row.updatedAt, row.deletedAt);
                                                                    } else {
                                                                        storedFolder = null;
                                                                    }
                                                                } else {
                                                                    storedFolder = null;
                                                                }
                                                                FolderRecord2 folder;
                                                                resolved: {
                                                                    // The revive-or-reuse logic matches the birthday
                                                                    // fallback. A live stored folder is reused without a
                                                                    // write and keeps its stored name, while a deleted
                                                                    // or missing one is saved with the requested name at
                                                                    // the next revision.
                                                                    if (storedFolder != null) {
                                                                        if (storedFolder.deletedAt == null) {
                                                                            folder = storedFolder;
                                                                        } else {
                                                                            folder = null;
                                                                        }
                                                                        if (folder != null) {
                                                                            break resolved;
                                                                        }
                                                                    }
                                                                    String newFolderId;
                                                                    if (storedFolder == null || (newFolderId = storedFolder.id) == null) {
                                                                        // A new BIRTHDAYS folder takes the fixed birthdays
                                                                        // id, so events checked by the folder rule can point
                                                                        // at it; other folders get a generated id.
                                                                        if (Equality.areEqual(folderKind, "BIRTHDAYS")) {
                                                                            newFolderId = CalendarId.birthdaysFolderId;
                                                                        } else {
                                                                            newFolderId = CalendarId.newId();
                                                                        }
                                                                    }
                                                                    String kind = action2.folderKind;
                                                                    if (storedFolder != null) {
                                                                        baseRevision = storedFolder.revision;
                                                                    }
                                                                    long folderRevision = baseRevision + 1L;
                                                                    folder = new FolderRecord2(newFolderId, folderName, kind, folderRevision, longValue, null);
                                                                    commandContext.saveFolder(folder);
                                                                    String previous;
                                                                    if (storedFolder != null) {
                                                                        previous = json.encode((ValueSerializer) FolderRecord2.Companion.serializer(), storedFolder);
                                                                    } else {
                                                                        previous = null;
                                                                    }
                                                                    arrayList.add(new ReceiptEntry("folder", newFolderId, previous, folderRevision));
                                                                }
                                                                // The mapping is recorded even when an existing
                                                                // folder was reused, so the map always has an entry
                                                                // for this action's id.
                                                                linkedHashMap.put(action2.id, folder.id);
                                                                break;
                                                            }
                                                            default:
                                                                break;
                                                        }
                                                        // Create actions and unknown types end here. The
                                                        // note and event update code below runs only when
                                                        // the switch broke to its label.
                                                        break done;
                                                    }
                                                    // Note update path for update_note and append_note:
                                                    // it requires a target id, an existing note and a
                                                    // matching expected revision.
                                                    String targetId = action2.targetId;
                                                    if (targetId == null) {
                                                        Check.fail("Required value was null.");
                                                        return null;
                                                    }
                                                    NoteDetail note = commandContext.findNote(targetId);
                                                    if (note == null) {
                                                        Check.fail("Unknown note");
                                                        return null;
                                                    }
                                                    // Optimistic check: the note must be live,
                                                    // expectedRevision must be present and equal the
                                                    // stored revision, and the note's item must have
                                                    // kind NOTE. Any failure falls through to Note was
                                                    // edited; for example, stored revision 7 with
                                                    // expected 6 is rejected.
                                                    if (note.deletedAt == null) {
                                                        long entityRevision = note.entityRevision;
                                                        Long expectedRevision = action2.expectedRevision;
                                                        if (expectedRevision != null && entityRevision == expectedRevision.longValue()) {
                                                            ItemRow item = eventDao.findItem(note.id);
                                                            if (Equality.areEqual(item != null ? item.kind : null, "NOTE")) {
                                                                // Title and body are optional here, but when given
                                                                // they must meet the same limits as in create_note.
                                                                if (title != null && (Text.isBlank(title) || title.length() > 240)) {
                                                                    Check.fail("Failed requirement.");
                                                                    return null;
                                                                }
                                                                if (body != null && body.length() > 50000) {
                                                                    Check.fail("Failed requirement.");
                                                                    return null;
                                                                }
                                                                Tuple2 appendedNote;
                                                                appendBlock: {
                                                                    if (Equality.areEqual(action2.type, "append_note")) {
                                                                        // append_note is version 2 only and takes its
                                                                        // content from blocks, so body and title must be
                                                                        // null and the block list must be non-empty.
                                                                        if (schemaVersion2 != 2 || body != null || title != null) {
                                                                            Check.fail("Failed requirement.");
                                                                            return null;
                                                                        }
                                                                        if (!itemList.isEmpty()) {
                                                                            for (ChecklistItem paragraph : (List<ChecklistItem>) itemList) {
                                                                                // A checked paragraph that is not a checklist item
                                                                                // sets appendedNote to null and leaves the append
                                                                                // block.
                                                                                if (paragraph.checked && !paragraph.checklist) {
                                                                                    Check.fail("Invalid appended paragraphs");
                                                                                    appendedNote = null;
                                                                                    break appendBlock;
                                                                                }
                                                                            }
                                                                            // New paragraphs get fresh ids and go after the
                                                                            // note's existing blocks. The combined document is
                                                                            // capped at 1000 blocks, and its text, joined from
                                                                            // the blocks with newlines, at 50000 chars.
                                                                            List oldDocument = Mappers.noteBlocks(note);
                                                                            Iterable paragraphs = itemList;
                                                                            ArrayList newBlocks = new ArrayList<>(Iterables.sizeOrDefault(paragraphs, 10));
                                                                            for (ChecklistItem paragraph : (Iterable<ChecklistItem>) paragraphs) {
                                                                                JsonMapBuilder builder = new JsonMapBuilder();
                                                                                builder.put(JsonElements.string(CalendarId.newId()), "id");
                                                                                builder.put(JsonElements.string(paragraph.text), "text");
                                                                                JsonBuilders.putBoolean(builder, "checklist", paragraph.checklist);
                                                                                JsonBuilders.putBoolean(builder, "checked", paragraph.checked);
                                                                                newBlocks.add(builder.build());
                                                                            }
                                                                            ArrayList appendedItems = CollectionJoiner.concat(oldDocument, newBlocks);
                                                                            if (appendedItems.size() <= 1000) {
                                                                                String str4 = CollectionJoiner.join(appendedItems, "\n", null, null,
                                                                                        new JsonParagraphText(26), 30);
                                                                                if (str4.length() <= 50000) {
                                                                                    // The pair holds the new plain text first and the
                                                                                    // serialized blocks second; both replace the note's
                                                                                    // values below.
                                                                                    appendedNote = new Tuple2(str4, Mappers.serializeBlocks(appendedItems));
                                                                                } else {
                                                                                    Check.fail("Note is too long");
                                                                                    appendedNote = null;
                                                                                }
                                                                            } else {
                                                                                Check.fail("Too many note paragraphs");
                                                                                appendedNote = null;
                                                                            }
                                                                        } else {
                                                                            Check.fail("Invalid appended paragraphs");
                                                                            appendedNote = null;
                                                                        }
                                                                    } else {
                                                                        appendedNote = null;
                                                                    }
                                                                }
                                                                String newText;
                                                                // Text precedence: the appended text, then the given
                                                                // body, then the unchanged old text. For update_note
                                                                // without a body, only the title can change.
                                                                if (appendedNote == null || (newText = (String) appendedNote.first) == null) {
                                                                    if (body == null) {
                                                                        newText = note.text;
                                                                    } else {
                                                                        newText = body;
                                                                    }
                                                                }
                                                                String newTitle = title == null ? note.title : title;
                                                                String itemsJson;
                                                                // Blocks precedence: the appended document comes
                                                                // first. Otherwise, when a body is given, a note
                                                                // that had blocks is reduced to a single block and a
                                                                // note without blocks stays without them. With no
                                                                // body, the old blocks are kept.
                                                                if (appendedNote == null || (itemsJson = (String) appendedNote.second) == null) {
                                                                    if (body != null) {
                                                                        if (note.itemsJson != null) {
                                                                            // Replace the text of the first block, keeping its other keys.
                                                                            JsonMap firstBlock = (JsonMap) CollectionJoiner.first(Mappers.noteBlocks(note));
                                                                            JsonScalar textValue = JsonElements.string(newText);
                                                                            Map merged;
                                                                            // Example: a note with three blocks updated with
                                                                            // body x ends up with one block that holds the first
                                                                            // block's id and other keys with text x. An empty
                                                                            // first block yields a block with only text.
                                                                            if (firstBlock.isEmpty()) {
                                                                                merged = Collections.singletonMap("text", textValue);
                                                                            } else {
                                                                                AbstractMap copy = new LinkedHashMap<>(firstBlock);
                                                                                copy.put("text", textValue);
                                                                                merged = copy;
                                                                            }
                                                                            itemsJson = Mappers.serializeBlocks(ListFactory.single(new JsonMap(merged)));
                                                                        } else {
                                                                            itemsJson = null;
                                                                        }
                                                                    } else {
                                                                        itemsJson = note.itemsJson;
                                                                    }
                                                                }
                                                                // The update raises the stored revision by one and
                                                                // takes the shared timestamp.
                                                                NoteDetail noteUpdate = NoteDetail.copy(note, newTitle, newText, note.entityRevision + 1L,
                                                                        longValue, null, itemsJson, 153);
                                                                String noteFolderId = noteUpdate.folderId;
                                                                // A note in a folder may only be saved while that
                                                                // folder exists and is not deleted; notes without a
                                                                // folder skip this check.
                                                                if (noteFolderId != null) {
                                                                    FolderRecord2 folder = commandContext.findFolder(noteFolderId);
                                                                    if (folder == null || folder.deletedAt != null) {
                                                                        Check.fail("Invalid note folder");
                                                                        return null;
                                                                    }
                                                                }
                                                                commandContext.saveNote(noteUpdate);
                                                                String noteId = note.id;
                                                                // The note as read before the update is serialized,
                                                                // so the receipt entry holds the prior state next to
                                                                // the new revision.
                                                                String previous = json.encode((ValueSerializer) NoteDetail.Companion.serializer(), note);
                                                                long updatedRevision = noteUpdate.entityRevision;
                                                                arrayList.add(new ReceiptEntry("note", noteId, previous, updatedRevision));
                                                                arrayList3.add(note.id);
                                                                break done;
                                                            }
                                                        }
                                                    }
                                                    // Reached for a deleted note, a missing or stale
                                                    // expectedRevision, or an item whose kind is not
                                                    // NOTE.
                                                    Check.fail("Note was edited");
                                                    return null;
                                                }
                                                // Event change path shared by assign_folder,
                                                // update_event and delete_event. Each needs a target
                                                // id, an existing live event, and an
                                                // expectedRevision equal to the stored revision.
                                                String targetId = action2.targetId;
                                                if (targetId == null) {
                                                    Check.fail("Required value was null.");
                                                    return null;
                                                }
                                                EventRow eventRow = eventDao.findEvent(targetId);
                                                EventRecord event;
                                                if (eventRow != null) {
                                                    event = Mappers.toEvent(eventRow);
                                                } else {
                                                    event = null;
                                                }
                                                if (event == null) {
                                                    Check.fail("Unknown event");
                                                    return null;
                                                }
                                                // A deleted event is reported with the same message
                                                // as a revision mismatch.
                                                if (event.deletedAt != null) {
                                                    Check.fail("Event was edited");
                                                    return null;
                                                }
                                                long eventRevision = event.revision;
                                                Long expectedRevision = action2.expectedRevision;
                                                // Example: stored revision 7 with expected 7
                                                // proceeds, and the update is written at revision 8.
                                                // Expected 6, or no expected value, is rejected.
                                                if (expectedRevision == null || eventRevision != expectedRevision.longValue()) {
                                                    Check.fail("Event was edited");
                                                    return null;
                                                }
                                                String eventId = event.id;
                                                // The query result decides whether this event needs
                                                // coordinated occurrence editing; when it returns
                                                // true, the plain update is refused.
                                                if ((Boolean) DbQueries.query(eventDao.db, true, false, new DaoLambda(eventId, 0))) {
                                                    Check.fail("Event requires coordinated occurrence editing");
                                                    return null;
                                                }
                                                // The schedule is resolved against the event's
                                                // current time and zone id and may be null, in which
                                                // case the date and time stay unchanged.
                                                Schedule schedule = DateAnchors.resolveUpdatedSchedule(action2, commandState,
                                                        Equality.areEqual(event.kind, "BIRTHDAY"), event.time, event.zoneId);
                                                // A given title must be non-blank and at most 240
                                                // chars long; with no title, the old one is kept.
                                                String requestedTitle = action2.getTitle();
                                                if (requestedTitle != null && (Text.isBlank(requestedTitle) || requestedTitle.length() > 240)) {
                                                    Check.fail("Failed requirement.");
                                                    return null;
                                                }
                                                String newTitle = action2.getTitle();
                                                if (newTitle == null) {
                                                    newTitle = event.title;
                                                }
                                                String newDate;
                                                if (schedule == null || (newDate = schedule.date.toString()) == null) {
                                                    newDate = event.date;
                                                }
                                                Integer birthYear;
                                                // A birthday takes a year from localTime only when
                                                // one is given; every other case keeps the stored
                                                // birth year.
                                                if (Equality.areEqual(event.kind, "BIRTHDAY")) {
                                                    if (localTime != null) {
                                                        birthYear = localTime.year;
                                                        if (birthYear == null) {
                                                            birthYear = event.birthYear;
                                                        }
                                                    } else {
                                                        birthYear = event.birthYear;
                                                    }
                                                } else {
                                                    birthYear = event.birthYear;
                                                }
                                                LocalTime time;
                                                String newTime;
                                                if (schedule == null || (time = schedule.time) == null
                                                        || (newTime = time.toString()) == null) {
                                                    newTime = event.time;
                                                }
                                                String id;
                                                // The zone id changes only when localTime names a
                                                // zone, and then the schedule must exist to supply
                                                // it; otherwise the stored zone id stays.
                                                if ((localTime != null ? localTime.zone : null) != null) {
                                                    if (schedule == null) {
                                                        Check.fail("Required value was null.");
                                                        return null;
                                                    }
                                                    id = schedule.zone.getId();
                                                } else {
                                                    id = event.zoneId;
                                                }
                                                String newFolderId;
                                                // Only assign_folder changes the folder;
                                                // update_event and delete_event keep the event's
                                                // current folder.
                                                if (Equality.areEqual(action2.getType(), "assign_folder")) {
                                                    newFolderId = AnswerChecker.resolveFolder(linkedHashMap, commandContext, action2);
                                                } else {
                                                    newFolderId = event.folderId;
                                                }
                                                // delete_event passes the shared timestamp as
                                                // deletedAt, and the other two pass null. The
                                                // revision always goes up by one.
                                                EventRecord updated = EventRecord.copy(event, newTitle, newDate, newTime, id, newFolderId, birthYear,
                                                        event.revision + 1L, longValue,
                                                        Equality.areEqual(action2.getType(), "delete_event") ? Long.valueOf(longValue) : null, 988641);
                                                // The folder rule is skipped for deletions, so an
                                                // event whose folder has been deleted can still be
                                                // deleted.
                                                if (updated.deletedAt == null) {
                                                    String updatedFolderId = updated.folderId;
                                                    String updatedKind = updated.kind;
                                                    boolean folderOk;
                                                    if (updatedFolderId == null) {
                                                        folderOk = !Equality.areEqual(updatedKind, "BIRTHDAY");
                                                    } else {
                                                        FolderRecord2 folder = commandContext.findFolder(updatedFolderId);
                                                        folderOk = folder != null && folder.deletedAt == null && (!Equality.areEqual(updatedKind, "BIRTHDAY")
                                                                || updatedFolderId.equals(CalendarId.birthdaysFolderId)
                                                                && Equality.areEqual(folder.kind, "BIRTHDAYS"));
                                                    }
                                                    if (!folderOk) {
                                                        Check.fail("Invalid event folder");
                                                        return null;
                                                    }
                                                }
                                                // The write happens first, then the event is marked
                                                // changed, then the prior event JSON is recorded
                                                // with the event id and the new revision.
                                                eventDao.upsertEvent(Mappers.toEntity(updated));
                                                commandContext.markEventChanged(event.getId());
                                                String eventKey = event.getId();
                                                String previous = json.encode((ValueSerializer) EventRecord.Companion.serializer(), event);
                                                long updatedRevision = updated.revision;
                                                arrayList.add(new ReceiptEntry("event", eventKey, previous, updatedRevision));
                                                arrayList2.add(event.getId());
                                            }
                                        }
                                        // The receipt keeps the command id, the generation and all
                                        // three lists. It is saved before being returned, which
                                        // lets the replay guard above return it for a repeated
                                        // proposal.
                                        Receipt receipt2 = new Receipt(str, answerProposal.generation, arrayList, arrayList2, arrayList3, false);
                                        commandContext.saveReceipt(receipt2);
                                        return new AnswerAccepted(receipt2);
                                    }
                                    // Reached for an empty list or more than 20 actions.
                                    Check.fail("Empty or excessive proposal");
                                } else {
                                    // Reached when the status is anything but ready.
                                    Check.fail("Proposal needs clarification");
                                }
                            } else {
                                // Reached when the stored command type is not COMMAND.
                                Check.fail("Voice notes cannot create actions");
                            }
                        } else {
                            // Reached when the command is cancelled or its generation differs from
                            // the proposal's.
                            Check.fail("Stale or cancelled command");
                        }
                    } else {
                        // Reached when no command row exists for the id.
                        Check.fail("Unknown command");
                    }
                } else {
                    // Reached for an unsupported schema version or a mismatched command id.
                    Check.fail("Contract mismatch");
                }
                // Shared exit for the outer rejections above, after their Check.fail call.
                return null;
            }
            // Draw body: the content is drawn first, so the source appears on top of it, and the
            // source is drawn only while the visibility producer yields true.
            case 1: {
                ValueProducer visible = (ValueProducer) primary;
                DrawSource source = (DrawSource) secondary;
                DrawStyle style = (DrawStyle) tertiary;
                DrawingScope scope = (DrawingScope) input;
                scope.drawContent();
                CanvasScope canvasScope = scope.canvasScope;
                // The producer is read on every draw, so visibility can change without rebuilding
                // this closure.
                if ((Boolean) visible.produce()) {
                    if (flag) {
                        // Mirror horizontally around the center while drawing.
                        long center = canvasScope.center();
                        DrawState drawState = canvasScope.drawState;
                        long previousSize = drawState.getSize();
                        drawState.canvas().save();
                        // The finally block restores the drawing state and its previous size even
                        // if draw throws, so later drawing is never left mirrored.
                        try {
                            ((Transformer) drawState.transform).scale(-1.0F, 1.0F, center);
                            canvasScope.draw(source, style);
                        } finally {
                            DrawStates.restore(drawState, previousSize);
                        }
                    } else {
                        // The unmirrored case draws directly with the same style.
                        canvasScope.draw(source, style);
                    }
                }
                return UnitResult.INSTANCE;
            }
            // Builds a ScopedTask from the captured flag, both producers and the callback, bound
            // to the TaskScope passed in as input.
            case 2: {
                ValueProducer first = (ValueProducer) primary;
                ValueProducer second = (ValueProducer) secondary;
                ResultFunction callback = (ResultFunction) tertiary;
                TaskScope taskScope = (TaskScope) input;
                boolean enabled = this.flag;
                return new ScopedTask(enabled, first, second, taskScope, callback);
            }
            // Error handler body: records a status code from the Throwable, then ends the async
            // trace section with the captured name and a cookie taken from the job.
            default: {
                OperationState state = (OperationState) primary;
                String sectionName = (String) secondary;
                TracedJob job = (TracedJob) tertiary;
                Throwable error = (Throwable) input;
                // Only a StatusException supplies a code. compareAndSet writes it only while
                // status still holds -256, so once a code is stored, a later error does not
                // replace it.
                if (error instanceof StatusException) {
                    int code = ((StatusException) error).code;
                    state.status.compareAndSet(-256, code);
                }
                // Tracing is skipped when the flag is off or when no section name was captured.
                if (flag && sectionName != null) {
                    // The cookie comes from the hash of the job id; an async trace end must carry
                    // the same name and cookie as its begin to close that section.
                    int cookie = job.id.hashCode();
                    // API 29 and above call the public API through TraceApi29.
                    if (Build.VERSION.SDK_INT >= 29) {
                        TraceApi29.endAsyncSection(Tracing.truncatedName(sectionName), cookie);
                    } else {
                        String name = Tracing.truncatedName(sectionName);
                        try {
                            // Before API 29 the async trace call is only reachable by reflection.
                            if (Tracing.asyncTraceEndMethod == null) {
                                Class[] parameterTypes = {long.class, String.class, int.class};
                                Tracing.asyncTraceEndMethod = Trace.class.getMethod("asyncTraceEnd", parameterTypes);
                            }
                            Tracing.asyncTraceEndMethod.invoke(null, Tracing.traceTag, name, cookie);
                        } catch (Exception e) {
                            Tracing.handleError("asyncTraceEnd", e);
                        }
                    }
                }
                return UnitResult.INSTANCE;
            }
        }
    }

    /**
     * General constructor for any variant, used for the drawing and error-handling closures. Its
     * parameter order differs from the field order: flag comes second.
     */
    public CommandProcessor(Object primary, boolean flag, Object secondary, Object tertiary, int variant) {
        this.variant = variant;
        this.primary = primary;
        this.flag = flag;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Shortcut for the ScopedTask closure, fixing variant to 2.
     */
    public CommandProcessor(boolean flag, ValueProducer primary, ValueProducer secondary, ResultFunction tertiary) {
        variant = 2;
        this.flag = flag;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
