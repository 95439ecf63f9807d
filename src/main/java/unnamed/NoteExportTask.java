/*
 * Runs one of three jobs, chosen by taskKind, over a reminder database, and returns a result
 * object. Kind 0 applies a bulk action to notes, but first checks that each note still has the
 * revision the caller saw. Kind 1 validates every calendar event and exception, then streams an
 * iCalendar document through IcsWriter into the output target. Any other kind writes live notes as
 * Markdown entries into a ZIP, along with their audio files. The four Object fields hold each
 * job's inputs, and each branch casts them to its own types, so the constructor arguments must
 * match the kind.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Implements the raw Callable, so call() returns Object and each branch returns a different result
 * type.
 */
public final class NoteExportTask implements Callable {
    /**
     * 0 selects the bulk note action, 1 the calendar export, and every other value the notes ZIP
     * export.
     */
    public final int taskKind;
    /**
     * Holds the pending map for kind 0 and the cancellation token for the export kinds.
     */
    public final Object state;
    /**
     * Holds the store holder for kind 0 and the backup manager for the export kinds.
     */
    public final Object context;
    /**
     * Holds the action type for kind 0 and the export settings for the export kinds.
     */
    public final Object options;
    /**
     * Holds the target folder id for kind 0 and the output stream target for the export kinds.
     */
    public final Object sink;

    /**
     * The typed export constructor always sets kind 2, so call() takes the notes ZIP branch; scope
     * is not stored.
     */
    public NoteExportTask(CancellationToken cancellationToken, BackupManager backupManager, ExportSettings exportSettings, OutputTarget outputTarget, ExportScope scope) {
        this.taskKind = 2;
        this.state = cancellationToken;
        this.context = backupManager;
        this.options = exportSettings;
        this.sink = outputTarget;
    }

    /**
     * Generic constructor; the caller must pass objects whose runtime types match what the branch
     * for taskKind casts them to.
     */
    public NoteExportTask(Object state, Object context, Object options, Object sink, int taskKind) {
        this.taskKind = taskKind;
        this.state = state;
        this.context = context;
        this.options = options;
        this.sink = sink;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        // Read once so the branch choice stays fixed for the whole call.
        int kind = this.taskKind;
        if (kind == 0) {
            // Maps note id to the revision the caller expects; LinkedHashMap keeps the caller's
            // order for the update loop.
            LinkedHashMap pending = (LinkedHashMap) this.state;
            StoreHolder storeHolder = (StoreHolder) this.context;
            ActionType actionType = (ActionType) this.options;
            String targetFolderId = (String) this.sink;
            // Accepts 1 to 1000 entries; an empty or larger map falls through to the requirement
            // failure below.
            if (!pending.isEmpty() && pending.size() <= 1000) {
                ReminderDao reminderDao = storeHolder.database.reminderDao();
                ArrayList<NoteRow> notes = new ArrayList<>(pending.size());
                // Every note must still exist at the revision the caller saw.
                for (Object item : pending.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    String noteId = (String) entry.getKey();
                    long expectedRevision = ((Number) entry.getValue()).longValue();
                    // Every note is looked up before anything is written, so a single stale entry
                    // aborts the whole batch with no partial update.
                    NoteRow note = reminderDao.findNoteById(noteId);
                    if (note == null) {
                        // A note that no longer exists ends the job with Ready and updates none of
                        // the notes.
                        return Ready.INSTANCE;
                    }
                    // A changed revision, a soft-deleted note or a non-NOTE kind all report
                    // Conflict; for example, an expected revision of 4 against a stored 5 stops
                    // the batch.
                    if (note.revision != expectedRevision || note.deletedAt != null || !Objects2.areEqual(note.kind, "NOTE")) {
                        return Conflict.INSTANCE;
                    }
                    notes.add(note);
                }
                // The folder is checked only for MOVE with a non-null target; a null target with
                // MOVE skips the check.
                if (actionType == ActionType.MOVE && targetFolderId != null) {
                    FolderRow folder = reminderDao.findFolderById(targetFolderId);
                    if (folder == null) {
                        return Ready.INSTANCE;
                    }
                    // A folder carrying a sourceId or referenceId cannot receive notes, and the
                    // caller gets MoveBlocked with the REFERENCE kind.
                    if (folder.sourceId != null || folder.referenceId != null) {
                        return new MoveBlocked(FolderKind.REFERENCE);
                    }
                }
                // One clock reading is shared by every note in the batch, so all updated rows get
                // the same timestamp.
                long now = ((Number) storeHolder.clock.nowMillis()).longValue();
                for (NoteRow note : notes) {
                    // The enum ordinal picks which field copy$default replaces; the trailing
                    // integer passed to copy$default is its default mask and is kept exactly as
                    // given.
                    int ordinal = actionType.ordinal();
                    NoteRow updated;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    // An ordinal above 3 throws through throwUnreachable; the
                                    // return only satisfies the compiler's flow.
                                    IdentityTextTransform.throwUnreachable();
                                    return null;
                                }
                                // Ordinal 3 copies the note with targetFolderId placed in the
                                // second argument slot.
                                updated = NoteRow.copy$default(note, null, targetFolderId, null, null, false, null, 0L, 0L, 0L, null, 4091);
                            } else {
                                // Ordinal 2 passes false in the boolean slot, and ordinal 1 below
                                // passes true with the same mask.
                                updated = NoteRow.copy$default(note, null, null, null, null, false, null, 0L, 0L, 0L, null, 4063);
                            }
                        } else {
                            updated = NoteRow.copy$default(note, null, null, null, null, true, null, 0L, 0L, 0L, null, 4063);
                        }
                    } else {
                        // Ordinal 0 passes the shared now value in the last slot.
                        updated = NoteRow.copy$default(note, null, null, null, null, false, null, 0L, 0L, 0L, now, 3071);
                    }
                    // Rows that the action leaves unchanged are neither written nor refreshed, so
                    // their revision stays the same.
                    if (!updated.equals(note)) {
                        // The written row gets its revision from EventValidator.nextRevision on
                        // the old revision and its update time from now, so a later kind 0 call
                        // that expects the old revision reports Conflict.
                        reminderDao.updateNote(NoteRow.copy$default(updated, null, null, null, null, false, null, 0L, EventValidator.nextRevision(note.revision), now, null, 3327));
                        // Refreshes using the original id, which no action changes.
                        CursorColumns.refreshNote(reminderDao, note.id);
                    }
                }
                // Counts every validated note, including those whose row was unchanged and not
                // written.
                return new SavedValue(notes.size());
            }
            // Reached only when the size requirement fails; failWithText is expected to throw, and
            // the null return only satisfies the compiler.
            ColorCurve.failWithText("Failed requirement.");
            return null;
        }
        if (kind == 1) {
            CancellationToken cancellationToken = (CancellationToken) this.state;
            BackupManager backupManager = (BackupManager) this.context;
            ExportSettings exportSettings = (ExportSettings) this.options;
            OutputTarget outputTarget = (OutputTarget) this.sink;
            // Checks cancellation before any table work, so a job cancelled in a queue does
            // nothing.
            cancellationToken.throwIfCancelled();
            // Called with false here and with true in the ZIP branch; what the flag does lies
            // inside BackupManager.
            BackupManager.clearTables(backupManager, exportSettings, false);
            ReminderDao reminderDao = backupManager.database.reminderDao();
            List<EventRow> events = reminderDao.getEvents();
            List<EventExceptionRow> exceptions = reminderDao.getExceptions();
            DateTimeFormatter localFormat = IcsWriter.localFormat;
            FailureKind unsupportedFidelity = IcsWriter.unsupportedFidelity;
            // Each list may hold at most 50000 rows; more rows fail with LIMIT_EXCEEDED before any
            // validation work.
            boolean withinLimits = events.size() <= 50000 && exceptions.size() <= 50000;
            FailureKind limitExceeded = FailureKind.LIMIT_EXCEEDED;
            CommonUtils.requireCondition(withinLimits, limitExceeded);
            int eventsCapacity = MapUtils.mapCapacity(Strings.collectionSizeOrDefault(events, 10));
            // Sizes the map from the event count with a floor of 16, so small lists still get a
            // default-sized table.
            LinkedHashMap<String, EventRow> eventsById = new LinkedHashMap<>(eventsCapacity < 16 ? 16 : eventsCapacity);
            for (EventRow event : events) {
                eventsById.put(event.id, event);
            }
            // A duplicate event id overwrites its map entry and leaves the map smaller than the
            // list, which fails this check.
            CommonUtils.requireValid(eventsById.size() == events.size());
            HashSet<RulePair> seenExceptions = new HashSet<>();
            ArrayList<EventExceptionRow> distinctExceptions = new ArrayList<>();
            for (EventExceptionRow exception : exceptions) {
                // An (eventId, date) pair seen twice means two exceptions for one occurrence, and
                // the size check below rejects it.
                if (seenExceptions.add(new RulePair(exception.eventId, exception.date))) {
                    distinctExceptions.add(exception);
                }
            }
            CommonUtils.requireValid(distinctExceptions.size() == exceptions.size());
            // Only events without deletedAt are validated and exported; deleted ones stay in
            // eventsById so exceptions can still find them.
            ArrayList<EventRow> activeEvents = new ArrayList<>();
            for (EventRow event : events) {
                if (event.deletedAt == null) {
                    activeEvents.add(event);
                }
            }
            // Running UTF-8 total of title bytes over all active events, capped at 33554432 bytes
            // (32 MiB).
            long totalTextBytes = 0L;
            for (EventRow event : activeEvents) {
                cancellationToken.throwIfCancelled();
                String eventId = event.id;
                String timeZone = event.timeZone;
                String startTime = event.startTime;
                String startDate = event.startDate;
                Integer birthYear = event.birthYear;
                String type = event.type;
                CommonUtils.validateUuid(eventId);
                // validateText runs first, so a title it rejects fails before its bytes are
                // counted.
                byte[] titleBytes = CommonUtils.validateText(event.title).getBytes(TextEncoding.CHARSET);
                totalTextBytes += titleBytes.length;
                CommonUtils.requireCondition(totalTextBytes <= 33554432L, limitExceeded);
                try {
                    // The round trip through toString requires the canonical ISO form; a year of
                    // 9999 or more, or below 1, is also rejected.
                    LocalDate date = LocalDate.parse(startDate);
                    int year = date.getYear();
                    if (1 > year || year >= 9999 || !Objects2.areEqual(date.toString(), startDate)) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // Duration must lie from 1 to 10080 minutes, that is, up to seven days;
                    // revision must be positive and updatedAt non-negative.
                    if (event.revision <= 0L || event.updatedAt < 0L || event.durationMinutes < 1 || event.durationMinutes >= 10081) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // Only the two type strings EVENT and BIRTHDAY are exported.
                    if (!SetFactory.setOf(new String[]{"EVENT", "BIRTHDAY"}).contains(type)) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // Birthdays are all-day only, and only birthdays may carry a birth year; both
                    // rules throw into the shared catch.
                    if (Objects2.areEqual(type, "BIRTHDAY") && startTime != null) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    if (!Objects2.areEqual(type, "BIRTHDAY") && birthYear != null) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // Uses the HighlightRange bounds with 1 and 9999 on the birth year.
                    if (birthYear != null && !new HighlightRange(1, 9999, 1).contains(birthYear)) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    if (timeZone != null) {
                        // ZoneId.of throws DateTimeException for an unknown zone id, which the
                        // catch turns into unsupportedFidelity.
                        ZoneId.of(timeZone);
                    }
                    if (startTime != null) {
                        LocalTime time = LocalTime.parse(startTime);
                        // Times with a fractional second are rejected, so the whole-second UTC
                        // stamps written later lose nothing.
                        if (time.getNano() != 0) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        // A timed event needs a zone; a null zone throws IllegalArgumentException,
                        // which the catch turns into unsupportedFidelity.
                        if (timeZone == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        ZoneId zone = ZoneId.of(timeZone);
                        LocalDateTime local = date.atTime(time);
                        // In a daylight saving gap the list is empty; for example, a local time
                        // skipped when clocks jump forward has no offset and fails just below.
                        List<ZoneOffset> validOffsets = zone.getRules().getValidOffsets(local);
                        // In an overlap there are two valid offsets, and the first one in the list
                        // fixes the instant.
                        ZoneOffset offset = (ZoneOffset) ListUtils.firstOrNull(validOffsets);
                        Instant instant = null;
                        if (offset != null) {
                            instant = local.toInstant(offset);
                        }
                        if (instant == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                    }
                    String rule = event.recurrenceRule;
                    if (rule != null) {
                        // validateRule on the raw RRULE text; any IllegalArgumentException or
                        // DateTimeException it throws is mapped below.
                        RecurrenceRules.validateRule(rule);
                    }
                } catch (IllegalArgumentException | DateTimeException e) {
                    // Every parse or rule failure for this event becomes one ExportException
                    // carrying unsupportedFidelity.
                    throw new ExportException(unsupportedFidelity);
                }
            }
            // Groups all exceptions, including those of deleted events, by their event id, in load
            // order.
            LinkedHashMap<String, List<EventExceptionRow>> exceptionsByEvent = new LinkedHashMap<>();
            for (EventExceptionRow exception : exceptions) {
                String eventId = exception.eventId;
                List<EventExceptionRow> group = exceptionsByEvent.get(eventId);
                if (group == null) {
                    group = new ArrayList<>();
                    exceptionsByEvent.put(eventId, group);
                }
                group.add(exception);
            }
            // Collects each override id once; the set also marks events written nested under their
            // parent rather than on their own.
            LinkedHashSet<String> overrideIds = new LinkedHashSet<>();
            // Budget shared by this exception pass, the windowed RDATE expansion and the untimed
            // first-date check; the whole export allows at most 2000 occurrence lookups.
            int occurrenceChecks = 0;
            for (EventExceptionRow exception : exceptions) {
                cancellationToken.throwIfCancelled();
                String eventId = exception.eventId;
                String exceptionDate = exception.date;
                EventRow event = eventsById.get(eventId);
                // Every exception must reference a loaded event, deleted or not.
                CommonUtils.requireValid(event != null);
                if (event.deletedAt == null) {
                    // Only recurring events may have exceptions.
                    CommonUtils.requireCondition(event.recurrenceRule != null, unsupportedFidelity);
                    LocalDate date;
                    try {
                        date = LocalDate.parse(exceptionDate);
                        // Canonical ISO date required, as for event start dates.
                        if (!Objects2.areEqual(date.toString(), exceptionDate)) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                    } catch (IllegalArgumentException | DateTimeException e) {
                        throw new ExportException(unsupportedFidelity);
                    }
                    cancellationToken.throwIfCancelled();
                    occurrenceChecks++;
                    CommonUtils.requireCondition(occurrenceChecks <= 2000, limitExceeded);
                    boolean noOccurrence;
                    try {
                        LocalDate nextDay = date.plusDays(1L);
                        // Asks for occurrences in the one-day window from the exception date to
                        // the next day; an empty result means the exception names a date the rule
                        // never produces.
                        noOccurrence = IcsWriter.occurrencesBetween(event, date, nextDay).isEmpty();
                    } catch (IllegalArgumentException | DateTimeException e) {
                        throw new ExportException(unsupportedFidelity);
                    }
                    CommonUtils.requireCondition(!noOccurrence, unsupportedFidelity);
                    String overrideId = exception.overrideEventId;
                    if (overrideId != null) {
                        EventRow override = eventsById.get(overrideId);
                        // The override must exist, differ from its parent, and be used by no
                        // earlier exception, since add returns false on a repeat.
                        CommonUtils.requireCondition(override != null && !overrideId.equals(event.id) && overrideIds.add(overrideId), unsupportedFidelity);
                        // An override must be a plain, single event without exceptions of its own.
                        boolean standalone;
                        // A deleted or recurring override counts as not standalone, and so does
                        // one with its own exceptions.
                        if (override.deletedAt == null && override.recurrenceRule == null) {
                            Collection<EventExceptionRow> ownExceptions = exceptionsByEvent.get(overrideId);
                            standalone = ownExceptions == null || ownExceptions.isEmpty();
                        } else {
                            standalone = false;
                        }
                        CommonUtils.requireCondition(standalone, unsupportedFidelity);
                        // Parent and override must both be timed or both be all-day.
                        CommonUtils.requireCondition((event.startTime == null) == (override.startTime == null), unsupportedFidelity);
                    }
                }
            }
            // Collects exceptions whose parent event is soft-deleted; exceptions of live events
            // were checked above.
            ArrayList<EventExceptionRow> deletedEventExceptions = new ArrayList<>();
            for (EventExceptionRow exception : exceptions) {
                EventRow event = eventsById.get(exception.eventId);
                if ((event != null ? event.deletedAt : null) != null) {
                    deletedEventExceptions.add(exception);
                }
            }
            // Overrides of deleted events must be deleted as well.
            for (EventExceptionRow exception : deletedEventExceptions) {
                String overrideId = exception.overrideEventId;
                boolean liveOverride;
                if (overrideId != null) {
                    EventRow override = eventsById.get(overrideId);
                    // A missing override also counts as live here, so each override of a deleted
                    // event must be an existing, deleted row.
                    liveOverride = (override != null ? override.deletedAt : null) == null;
                } else {
                    liveOverride = false;
                }
                CommonUtils.requireCondition(!liveOverride, unsupportedFidelity);
            }
            // IcsBuffer is handed to every write call, and its output value becomes part of the
            // result.
            IcsBuffer icsBuffer = new IcsBuffer();
            IcsWriter.writeLine(cancellationToken, exportSettings, icsBuffer, outputTarget, "BEGIN:VCALENDAR");
            IcsWriter.writeLine(cancellationToken, exportSettings, icsBuffer, outputTarget, "VERSION:2.0");
            IcsWriter.writeLine(cancellationToken, exportSettings, icsBuffer, outputTarget, "PRODID:-//Example//Portable calendar 1//EN");
            IcsWriter.writeLine(cancellationToken, exportSettings, icsBuffer, outputTarget, "CALSCALE:GREGORIAN");
            // Sorts with RowComparator mode 8; the output order follows that comparator.
            List<EventRow> sortedEvents = ListUtils.sortedWith(activeEvents, new RowComparator(8));
            ArrayList<EventRow> topLevelEvents = new ArrayList<>();
            for (EventRow event : sortedEvents) {
                // Override events are skipped here and written right after their parent's
                // END:VEVENT.
                if (!overrideIds.contains(event.id)) {
                    topLevelEvents.add(event);
                }
            }
            int exportedEvents = 0;
            int rdateCount = 0;
            for (EventRow event : topLevelEvents) {
                cancellationToken.throwIfCancelled();
                String eventId = event.id;
                String rule = event.recurrenceRule;
                String startDate = event.startDate;
                String startTime = event.startTime;
                // Events without exceptions use the shared empty list.
                List eventExceptions = exceptionsByEvent.get(eventId);
                if (eventExceptions == null) {
                    eventExceptions = EmptyListHolder.INSTANCE;
                }
                // Sorts the exceptions with RowComparator mode 9, which fixes the order of EXDATE
                // lines and override components.
                List sortedExceptions = ListUtils.sortedWith(eventExceptions, new RowComparator(9));
                // Timed recurring events are written as explicit RDATE lists.
                ArrayList<LocalDate> expanded;
                // Only timed recurring events are expanded; all-day recurring events keep their
                // RRULE text.
                if (startTime != null && rule != null) {
                    List<String> ruleParts = StringExtensions.split(rule, new char[]{});
                    int partsCapacity = MapUtils.mapCapacity(Strings.collectionSizeOrDefault(ruleParts, 10));
                    if (partsCapacity < 16) {
                        partsCapacity = 16;
                    }
                    LinkedHashMap<String, String> ruleValues = new LinkedHashMap<>(partsCapacity);
                    for (String part : ruleParts) {
                        // Splits each part at its first '='; a part with no '=' maps to itself as
                        // both key and value.
                        String key = StringExtensions.substringBefore(part, '=');
                        String value = part;
                        int separator = StringExtensions.indexOf(part, '=', 0, 6);
                        if (separator != -1) {
                            value = part.substring(separator + 1, part.length());
                        }
                        ruleValues.put(key, value);
                    }
                    // parseInt throws NumberFormatException, an IllegalArgumentException, outside
                    // any catch here, so a non-numeric COUNT escapes as that exception.
                    String countValue = ruleValues.get("COUNT");
                    Integer count;
                    if (countValue != null) {
                        count = Integer.parseInt(countValue);
                    } else {
                        count = null;
                    }
                    // An unbounded rule cannot become a finite RDATE list, so COUNT or UNTIL is
                    // required.
                    CommonUtils.requireCondition(count != null || ruleValues.get("UNTIL") != null, unsupportedFidelity);
                    // COUNT above 20000 fails with LIMIT_EXCEEDED before any expansion.
                    CommonUtils.requireCondition(count == null || count.intValue() <= 20000, limitExceeded);
                    LocalDate from = LocalDate.parse(startDate);
                    // The horizon is 100 years past the start, shortened near year 9999; for
                    // example, a start of 2020-03-01 gives 2120-03-01, and a start in 9950 gives
                    // 49 years.
                    int yearsAhead = Math.min(100, 9999 - from.getYear());
                    LocalDate horizon = from.plusYears(yearsAhead);
                    String untilValue = ruleValues.get("UNTIL");
                    LocalDate until;
                    if (untilValue != null) {
                        try {
                            // A UTC UNTIL is converted to the local date in the event's zone, then
                            // moved one day on so the window end is exclusive yet includes the
                            // last day.
                            if (StringExtensions.endsWith(untilValue, 'Z')) {
                                until = LocalDateTime.parse(StringExtensions.dropLast(untilValue), DateTimeFormatter.ofPattern(""))
                                        .toInstant(ZoneOffset.UTC).atZone(ZoneId.of(event.timeZone)).toLocalDate().plusDays(1L);
                            } else {
                                // A local UNTIL uses its first 8 characters as a date in
                                // IcsWriter.localFormat, again plus one day.
                                until = LocalDate.parse(StringExtensions.take(untilValue, 8), IcsWriter.localFormat).plusDays(1L);
                            }
                        } catch (IllegalArgumentException | DateTimeException e) {
                            throw new ExportException(unsupportedFidelity);
                        }
                    } else {
                        until = null;
                    }
                    // An UNTIL past the horizon fails with LIMIT_EXCEEDED; otherwise UNTIL
                    // replaces the horizon as the end of expansion.
                    CommonUtils.requireCondition(until == null || until.compareTo(horizon) <= 0, limitExceeded);
                    if (until != null) {
                        horizon = until;
                    }
                    ArrayList<LocalDate> occurrences = new ArrayList<>();
                    LocalDate windowStart = from;
                    // Walks forward in windows of at most 366 days, appending each window's
                    // occurrences; each window uses one unit of the shared budget.
                    while (true) {
                        if (windowStart.compareTo(horizon) >= 0) {
                            // On reaching the horizon, a COUNT rule must have produced exactly
                            // COUNT dates, or the export fails with LIMIT_EXCEEDED.
                            CommonUtils.requireCondition(count == null || occurrences.size() == count.intValue(), limitExceeded);
                            break;
                        }
                        cancellationToken.throwIfCancelled();
                        occurrenceChecks++;
                        CommonUtils.requireCondition(occurrenceChecks <= 2000, limitExceeded);
                        // The last window is clipped to the horizon; for example, three years of
                        // daily events use about three windows.
                        LocalDate windowEnd = windowStart.plusDays(366L);
                        if (windowEnd.compareTo(horizon) > 0) {
                            windowEnd = horizon;
                        }
                        ArrayList found;
                        try {
                            found = IcsWriter.occurrencesBetween(event, windowStart, windowEnd);
                        } catch (IllegalArgumentException | DateTimeException e) {
                            throw new ExportException(unsupportedFidelity);
                        }
                        CollectionUtils.appendAll(found, occurrences);
                        // More than 20000 expanded dates for one event fails with LIMIT_EXCEEDED.
                        CommonUtils.requireCondition(occurrences.size() <= 20000, limitExceeded);
                        // Stops as soon as exactly COUNT dates are gathered, which avoids scanning
                        // on to a horizon up to 100 years away.
                        if (count != null && occurrences.size() == count.intValue()) {
                            break;
                        }
                        windowStart = windowEnd;
                    }
                    expanded = occurrences;
                } else {
                    expanded = null;
                }
                // All-day recurring events still must produce an occurrence on their own start
                // date.
                if (rule != null && expanded == null) {
                    LocalDate from = LocalDate.parse(startDate);
                    cancellationToken.throwIfCancelled();
                    occurrenceChecks++;
                    CommonUtils.requireCondition(occurrenceChecks <= 2000, limitExceeded);
                    boolean noOccurrence;
                    try {
                        LocalDate nextDay = from.plusDays(1L);
                        noOccurrence = IcsWriter.occurrencesBetween(event, from, nextDay).isEmpty();
                    } catch (IllegalArgumentException | DateTimeException e) {
                        throw new ExportException(unsupportedFidelity);
                    }
                    CommonUtils.requireCondition(!noOccurrence, unsupportedFidelity);
                }
                // Writes the parent component with its own id and no recurrence id.
                IcsWriter.writeEvent(cancellationToken, exportSettings, icsBuffer, outputTarget, event, event.id, null);
                if (rule != null) {
                    if (expanded == null) {
                        List<String> ruleParts = StringExtensions.split(rule, new char[]{});
                        int partsCapacity = MapUtils.mapCapacity(Strings.collectionSizeOrDefault(ruleParts, 10));
                        if (partsCapacity < 16) {
                            partsCapacity = 16;
                        }
                        LinkedHashMap<String, String> ruleValues = new LinkedHashMap<>(partsCapacity);
                        for (String part : ruleParts) {
                            String key = StringExtensions.substringBefore(part, '=');
                            String value = part;
                            int separator = StringExtensions.indexOf(part, '=', 0, 6);
                            if (separator != -1) {
                                value = part.substring(separator + 1, part.length());
                            }
                            ruleValues.put(key, value);
                        }
                        // The rule is split again in the same way, because the expansion map
                        // exists only for timed events.
                        String untilValue = ruleValues.get("UNTIL");
                        boolean invalidUntil;
                        if (untilValue != null) {
                            // For all-day events UNTIL must be exactly eight digits; a date-time
                            // UNTIL fails with unsupportedFidelity.
                            Pattern pattern = Pattern.compile("[0-9]{8}");
                            invalidUntil = !pattern.matcher(untilValue).matches();
                        } else {
                            invalidUntil = false;
                        }
                        CommonUtils.requireCondition(!invalidUntil, IcsWriter.unsupportedFidelity);
                        // Yearly birthdays on Feb 29 fall back to the last day of February.
                        if (Objects2.areEqual(event.type, "BIRTHDAY") && TextChecks.endsWith(startDate, "-02-29") && Objects2.areEqual(ruleValues.get("FREQ"), "YEARLY")) {
                            boolean hasMatchingKey = false;
                            for (String key : ruleValues.keySet()) {
                                if (TextChecks.containsText(key, "", false)) {
                                    hasMatchingKey = true;
                                    break;
                                }
                            }
                            // The extra BYMONTH and BYMONTHDAY parts are appended only when the
                            // loop finds no matching key.
                            if (!hasMatchingKey) {
                                rule = rule.concat(";BYMONTH=2;BYMONTHDAY=-1");
                            }
                        }
                        // The rule text is written after "RRULE:", including any appended parts.
                        IcsWriter.writeLine(cancellationToken, exportSettings, icsBuffer, outputTarget, "RRULE:".concat(rule));
                    } else {
                        LocalDate firstOccurrence = (LocalDate) ListUtils.firstOrNull(expanded);
                        // The first expanded date must be the start date, so the RDATE list starts
                        // on the event's own date.
                        CommonUtils.requireCondition(Objects2.areEqual(firstOccurrence != null ? firstOccurrence.toString() : null, startDate), unsupportedFidelity);
                        // RDATE lines are counted across all events, capped at 20000 for the whole
                        // document.
                        int newRdateCount = expanded.size() + rdateCount;
                        CommonUtils.requireCondition(newRdateCount <= 20000, limitExceeded);
                        for (LocalDate occurrence : expanded) {
                            // Each date becomes the instant from resolveInstant, formatted as UTC.
                            IcsWriter.writeLine(cancellationToken, exportSettings, icsBuffer, outputTarget, "RDATE:".concat(IcsWriter.formatUtc(IcsWriter.resolveInstant(event, occurrence))));
                        }
                        rdateCount = newRdateCount;
                    }
                    // Only exceptions without an override become EXDATE lines; overridden dates
                    // are covered by RECURRENCE-ID components.
                    ArrayList<EventExceptionRow> cancelledOccurrences = new ArrayList<>();
                    for (EventExceptionRow exception : (List<EventExceptionRow>) sortedExceptions) {
                        if (exception.overrideEventId == null) {
                            cancelledOccurrences.add(exception);
                        }
                    }
                    for (EventExceptionRow exception : cancelledOccurrences) {
                        LocalDate date = LocalDate.parse(exception.date);
                        String line;
                        // All-day parents get DATE-valued exclusions in localFormat, and timed
                        // parents get UTC instants, to match how their occurrences were written.
                        if (startTime == null) {
                            line = StringConcat.concat("EXDATE;VALUE=DATE:", date.format(localFormat));
                        } else {
                            line = "EXDATE:".concat(IcsWriter.formatUtc(IcsWriter.resolveInstant(event, date)));
                        }
                        IcsWriter.writeLine(cancellationToken, exportSettings, icsBuffer, outputTarget, line);
                    }
                }
                // Alarms go inside the parent before it is closed.
                IcsWriter.writeAlarms(cancellationToken, exportSettings, icsBuffer, outputTarget, event);
                IcsWriter.writeLine(cancellationToken, exportSettings, icsBuffer, outputTarget, "END:VEVENT");
                exportedEvents++;
                // Each override becomes its own VEVENT after the parent, carrying the parent id
                // and a RECURRENCE-ID built in the same date or UTC form as the EXDATE lines.
                for (EventExceptionRow exception : (List<EventExceptionRow>) sortedExceptions) {
                    String overrideId = exception.overrideEventId;
                    if (overrideId != null) {
                        LocalDate date = LocalDate.parse(exception.date);
                        String recurrenceId;
                        if (startTime == null) {
                            recurrenceId = StringConcat.concat("RECURRENCE-ID;VALUE=DATE:", date.format(localFormat));
                        } else {
                            recurrenceId = "RECURRENCE-ID:".concat(IcsWriter.formatUtc(IcsWriter.resolveInstant(event, date)));
                        }
                        // getValue on eventsById; the override id was checked to exist in the
                        // exception pass.
                        IcsWriter.writeEvent(cancellationToken, exportSettings, icsBuffer, outputTarget, (EventRow) MapUtils.getValue(overrideId, eventsById), event.id, recurrenceId);
                        IcsWriter.writeAlarms(cancellationToken, exportSettings, icsBuffer, outputTarget, (EventRow) MapUtils.getValue(overrideId, eventsById));
                        IcsWriter.writeLine(cancellationToken, exportSettings, icsBuffer, outputTarget, "END:VEVENT");
                        // Override components count toward exportedEvents along with their
                        // parents.
                        exportedEvents++;
                    }
                }
            }
            IcsWriter.writeLine(cancellationToken, exportSettings, icsBuffer, outputTarget, "END:VCALENDAR");
            // Flushes before the last cancellation check, so a late cancel can still throw after
            // all data has been written.
            outputTarget.flush();
            cancellationToken.throwIfCancelled();
            // The ZIP-only audio count is always 0 for the calendar export.
            return new ExportResult(exportedEvents, 0, icsBuffer.output);
        }
        FailureKind audioUnavailable = FailureKind.AUDIO_UNAVAILABLE;
        FailureKind limitExceeded = FailureKind.LIMIT_EXCEEDED;
        CancellationToken cancellationToken = (CancellationToken) this.state;
        BackupManager backupManager = (BackupManager) this.context;
        ExportSettings exportSettings = (ExportSettings) this.options;
        OutputTarget outputTarget = (OutputTarget) this.sink;
        cancellationToken.throwIfCancelled();
        // Called with true for the notes export, where the calendar export passes false.
        BackupManager.clearTables(backupManager, exportSettings, true);
        ReminderDao reminderDao = backupManager.database.reminderDao();
        ArrayList<NoteRow> liveNotes = new ArrayList<>();
        // Only undeleted rows of kind NOTE are exported, sorted with RowComparator mode 13.
        for (NoteRow note : reminderDao.getNotes()) {
            if (note.deletedAt == null && Objects2.areEqual(note.kind, "NOTE")) {
                liveNotes.add(note);
            }
        }
        List<NoteRow> notes = ListUtils.sortedWith(liveNotes, new RowComparator(13));
        List<FolderRow> folders = reminderDao.getFolders();
        int foldersCapacity = MapUtils.mapCapacity(Strings.collectionSizeOrDefault(folders, 10));
        // Folders are indexed, deleted ones included, so folder references and names can be
        // resolved per note.
        LinkedHashMap<String, FolderRow> foldersById = new LinkedHashMap<>(foldersCapacity < 16 ? 16 : foldersCapacity);
        for (FolderRow folder : folders) {
            foldersById.put(folder.id, folder);
        }
        ArrayList<RecordingRow> liveRecordings = new ArrayList<>();
        for (RecordingRow recording : reminderDao.getRecordings()) {
            if (recording.deletedAt == null) {
                liveRecordings.add(recording);
            }
        }
        // Groups live recordings by note id; deleted recordings are neither listed nor copied.
        LinkedHashMap<String, List<RecordingRow>> recordingsByNote = new LinkedHashMap<>();
        for (RecordingRow recording : liveRecordings) {
            String noteId = recording.noteId;
            List<RecordingRow> group = recordingsByNote.get(noteId);
            if (group == null) {
                group = new ArrayList<>();
                recordingsByNote.put(noteId, group);
            }
            group.add(recording);
        }
        // Entry names are encoded with TextEncoding.CHARSET; the zip stream writes into
        // outputTarget, whose bytesWritten becomes the result size.
        ZipOutputStream zipStream = new ZipOutputStream(outputTarget, TextEncoding.CHARSET);
        int audioCount = 0;
        long totalNoteBytes = 0L;
        long totalAudioBytes = 0L;
        try {
            for (NoteRow note : notes) {
                cancellationToken.throwIfCancelled();
                CommonUtils.validateUuid(note.id);
                // Each note needs a valid UUID id, a positive revision and a non-negative
                // updatedAt, or requireValid fails the export.
                CommonUtils.requireValid(note.revision > 0L && note.updatedAt >= 0L);
                String folderId = note.folderId;
                if (folderId != null) {
                    // A note's folder must be among the loaded folders.
                    CommonUtils.requireValid(foldersById.get(folderId) != null);
                }
                String noteDate = note.date;
                if (noteDate != null) {
                    Object dateCheck;
                    // Any Throwable from parsing becomes a failure value and then false, so a
                    // malformed date fails requireValid rather than escaping as a parse error.
                    try {
                        dateCheck = Objects2.areEqual(LocalDate.parse(noteDate).toString(), noteDate);
                    } catch (Throwable error) {
                        dateCheck = new ResultFailure(error);
                    }
                    if (dateCheck instanceof ResultFailure) {
                        dateCheck = Boolean.FALSE;
                    }
                    CommonUtils.requireValid((Boolean) dateCheck);
                }
                Iterable emptyList = EmptyListHolder.INSTANCE;
                Iterable noteRecordings = recordingsByNote.get(note.id);
                if (noteRecordings == null) {
                    noteRecordings = emptyList;
                }
                // Recordings are sorted with RowComparator mode 14, which sets the order of audio
                // links and ZIP entries.
                List<RecordingRow> recordings = ListUtils.sortedWith(noteRecordings, new RowComparator(14));
                boolean noneCapturing = true;
                for (RecordingRow recording : recordings) {
                    if (Objects2.areEqual(recording.status, "recording")) {
                        noneCapturing = false;
                        break;
                    }
                }
                // A recording still in status "recording" fails the whole export with
                // CAPTURE_ACTIVE.
                CommonUtils.requireCondition(noneCapturing, FailureKind.CAPTURE_ACTIVE);
                boolean allFinished = true;
                for (RecordingRow recording : recordings) {
                    // Any other status besides "ready" or "interrupted" fails requireValid.
                    if (!SetFactory.setOf(new String[]{"ready", "interrupted"}).contains(recording.status)) {
                        allFinished = false;
                        break;
                    }
                }
                CommonUtils.requireValid(allFinished);
                // Pairs of audio id and stored file name.
                ArrayList<RulePair> audioFiles = new ArrayList<>();
                String recordingFile = note.recordingFile;
                if (recordingFile != null) {
                    // The note's own recording is keyed by the note id, ahead of the recording
                    // rows.
                    audioFiles.add(new RulePair(note.id, recordingFile));
                }
                for (RecordingRow recording : recordings) {
                    String recordingId = recording.id;
                    CommonUtils.validateUuid(recordingId);
                    audioFiles.add(new RulePair(recordingId, recording.file));
                }
                int pathsCapacity = MapUtils.mapCapacity(Strings.collectionSizeOrDefault(audioFiles, 10));
                if (pathsCapacity < 16) {
                    pathsCapacity = 16;
                }
                LinkedHashMap<String, String> audioPaths = new LinkedHashMap<>(pathsCapacity);
                for (RulePair audioFile : audioFiles) {
                    String audioId = (String) audioFile.first;
                    // Each ZIP path is "audio/" plus the id plus the extension of the stored file
                    // name; a repeated id overwrites its earlier path.
                    audioPaths.put(audioId, "audio/" + audioId + "." + CommonUtils.fileExtension((String) audioFile.second));
                }
                NoteBodyRow body = reminderDao.findNoteBody(note.id);
                NoteDocument document;
                if (body != null) {
                    try {
                        // A parse failure of any kind becomes INVALID_LIBRARY.
                        document = NoteDocumentParser.parse(body);
                    } catch (Exception e) {
                        throw new ExportException(FailureKind.INVALID_LIBRARY);
                    }
                } else {
                    document = null;
                }
                // The parsed document must encode back to the stored content exactly, so content
                // the parser would change fails the export.
                CommonUtils.requireValid(body == null || Objects2.areEqual(document != null ? document.encode() : null, body.content));
                StringBuilder builder = new StringBuilder();
                builder.append("# ");
                builder.append(CommonUtils.escapeMarkdown(note.title));
                builder.append("\n\n");
                builder.append("");
                builder.append(note.id);
                // Two trailing spaces before each newline make Markdown line breaks within one
                // metadata paragraph.
                builder.append("  \nRevision: ");
                builder.append(note.revision);
                builder.append("  \nUpdated: ");
                builder.append(note.updatedAt);
                builder.append("  \nPinned: ");
                builder.append(note.pinned);
                builder.append('\n');
                String date = note.date;
                if (date != null) {
                    builder.append("Date: ");
                    builder.append(CommonUtils.escapeMarkdown(date));
                    builder.append('\n');
                }
                String noteFolderId = note.folderId;
                if (noteFolderId != null) {
                    builder.append("Folder ID: ");
                    // The folder id is validated as a UUID before it is written into the Markdown.
                    CommonUtils.validateUuid(noteFolderId);
                    builder.append(noteFolderId);
                    builder.append('\n');
                }
                String folderKey = note.folderId;
                // A folder name is written only when the folder row has one.
                if (folderKey != null) {
                    FolderRow folder = foldersById.get(folderKey);
                    String folderName;
                    if (folder != null) {
                        folderName = folder.name;
                    } else {
                        folderName = null;
                    }
                    if (folderName != null) {
                        builder.append("Folder: ");
                        builder.append(CommonUtils.escapeMarkdown(folderName));
                        builder.append('\n');
                    }
                }
                builder.append('\n');
                String noteId = note.id;
                // Runs a DaoQuery for this note id; the rows are indexed by ownerId, and
                // appendAudioLink receives them for each audio link.
                List<LinkedRow> linkedRows = (List<LinkedRow>) DatabaseQueries.run(reminderDao.database, true, false, new DaoQuery(noteId, 10));
                int linkedCapacity = MapUtils.mapCapacity(Strings.collectionSizeOrDefault(linkedRows, 10));
                if (linkedCapacity < 16) {
                    linkedCapacity = 16;
                }
                LinkedHashMap<String, LinkedRow> linkedById = new LinkedHashMap<>(linkedCapacity);
                for (LinkedRow linkedRow : linkedRows) {
                    linkedById.put(linkedRow.ownerId, linkedRow);
                }
                if (document != null) {
                    Iterable blocks = document.blocks;
                    if (blocks != null) {
                        for (Block block : (Iterable<Block>) blocks) {
                            cancellationToken.throwIfCancelled();
                            String line = CommonUtils.escapeMarkdown(block.text);
                            // Italic wraps first and bold second, so a bold italic block becomes
                            // ***text***.
                            if (block.italic) {
                                line = "*" + line + "*";
                            }
                            if (block.bold) {
                                line = "**" + line + "**";
                            }
                            // A checkbox prefix replaces the style prefix; the check below skips
                            // heading and list styles for checkboxes.
                            if (block.checkbox) {
                                line = "- [" + (block.checked ? "" : " ") + "] " + line;
                            }
                            if (!block.checkbox) {
                                // Every numbered item gets the same "1. " prefix; unknown styles
                                // leave the line unprefixed.
                                switch (block.style) {
                                    case "heading":
                                        line = "## " + line;
                                        break;
                                    case "bullet":
                                        line = "- " + line;
                                        break;
                                    case "numbered":
                                        line = "1. " + line;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            builder.append(line);
                            builder.append("\n\n");
                            // Recordings tied to this block are linked right after its text, in
                            // sorted recording order.
                            for (RecordingRow recording : recordings) {
                                if (Objects2.areEqual(recording.blockId, block.id)) {
                                    MarkdownLinks.appendAudioLink(builder, audioPaths, linkedById, recording.id);
                                }
                            }
                        }
                    }
                }
                Iterable documentBlocks;
                if (document != null) {
                    documentBlocks = document.blocks;
                } else {
                    documentBlocks = null;
                }
                if (documentBlocks == null) {
                    documentBlocks = emptyList;
                }
                ArrayList<String> blockIds = new ArrayList<>(Strings.collectionSizeOrDefault(documentBlocks, 10));
                for (Block block : (Iterable<Block>) documentBlocks) {
                    blockIds.add(block.id);
                }
                // Recordings whose blockId matches no block id, null ones included, are linked
                // after all blocks.
                Set blockIdSet = ListUtils.toSet(blockIds);
                // Recordings that belong to no block go after the text.
                for (RecordingRow recording : recordings) {
                    if (!ListUtils.contains((Iterable) blockIdSet, recording.blockId)) {
                        MarkdownLinks.appendAudioLink(builder, audioPaths, linkedById, recording.id);
                    }
                }
                // The note's own recording is linked last.
                if (note.recordingFile != null) {
                    MarkdownLinks.appendAudioLink(builder, audioPaths, linkedById, note.id);
                }
                String markdown = builder.toString();
                String entryName = "notes/" + note.id + "";
                byte[] bytes = markdown.getBytes(TextEncoding.CHARSET);
                totalNoteBytes += (long) bytes.length;
                // Total Markdown bytes across all notes are capped at 33554432 bytes (32 MiB).
                CommonUtils.requireCondition(totalNoteBytes <= 33554432L, limitExceeded);
                ZipEntry noteEntry = new ZipEntry(entryName);
                // A zero timestamp on every entry means the same data yields the same entry times
                // on each export.
                noteEntry.setTime(0L);
                zipStream.putNextEntry(noteEntry);
                zipStream.write(bytes);
                zipStream.closeEntry();
                // Audio entries are written in audioFiles order: the note's own file first, then
                // recordings in sorted order.
                for (RulePair audioFile : audioFiles) {
                    String audioId = (String) audioFile.first;
                    String fileName = (String) audioFile.second;
                    cancellationToken.throwIfCancelled();
                    File filesDir = backupManager.context.getFilesDir();
                    // resolveChild resolves the stored name under the app files directory; a
                    // missing file reports length 0.
                    File file = CommonUtils.resolveChild(filesDir, fileName);
                    long length = file.length();
                    // A single file over 134217728 bytes (128 MiB) fails before anything is
                    // copied.
                    CommonUtils.requireCondition(length <= 134217728L, limitExceeded);
                    // Uses the same path as the Markdown link built for this id.
                    ZipEntry audioEntry = new ZipEntry((String) MapUtils.getValue(audioId, audioPaths));
                    audioEntry.setTime(0L);
                    zipStream.putNextEntry(audioEntry);
                    FileInputStream input;
                    try {
                        // An open failure, FileNotFoundException included, becomes
                        // AUDIO_UNAVAILABLE.
                        input = new FileInputStream(file);
                    } catch (IOException e) {
                        throw new ExportException(audioUnavailable);
                    }
                    try {
                        // Copies in 64 KiB chunks and checks cancellation before each read.
                        byte[] buffer = new byte[65536];
                        long copied = 0L;
                        while (true) {
                            cancellationToken.throwIfCancelled();
                            int read = input.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            copied += read;
                            totalAudioBytes += read;
                            // Limits are checked after each chunk: 128 MiB for one file and
                            // 536870912 bytes (512 MiB) across the export.
                            CommonUtils.requireCondition(copied <= 134217728L && totalAudioBytes <= 536870912L, limitExceeded);
                            zipStream.write(buffer, 0, read);
                        }
                        // A byte count that differs from the earlier length, for example a file
                        // that grew or shrank mid-copy, fails with AUDIO_UNAVAILABLE.
                        CommonUtils.requireCondition(copied == length, audioUnavailable);
                    } catch (Throwable copyError) {
                        // The input is closed with the copy error attached, then the error is
                        // rethrown.
                        StreamUtils.closeAfterError(input, copyError);
                        throw copyError;
                    }
                    input.close();
                    zipStream.closeEntry();
                    audioCount++;
                }
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                // On any failure the zip stream is closed through closeAfterError before the error
                // propagates, so the output stream is not left open.
                StreamUtils.closeAfterError(zipStream, error);
            }
        }
        // Closing finishes the ZIP, writing its central directory, before bytesWritten is read.
        zipStream.close();
        cancellationToken.throwIfCancelled();
        // Reports notes written, audio entries copied and total bytes written to the target.
        return new ExportResult(notes.size(), audioCount, outputTarget.bytesWritten);
    }
}
