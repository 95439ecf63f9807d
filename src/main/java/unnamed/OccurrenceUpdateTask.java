/*
 * Applies one action (edit, cancel or reset) to a single dated occurrence of a recurring event, as
 * a Callable run against the repository's DoriDatabase. call() loads the master row, checks its
 * revision against sequence, and refuses masters that are deleted, that have links, or that lack a
 * rule. It then checks that the date really is produced by the rule. Next it finds that date's
 * exception row and replacement row and checks the replacement's expected revision. Finally it
 * writes the replacement, the exception link and the master with bumped revisions, and returns an
 * Applied, Pending, Conflict, NotFound or Rejected result.
 */
package unnamed;

import app.dori.database.DoriDatabase;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class OccurrenceUpdateTask implements Callable {
    public final EventRepository owner;
    public final String occurrenceId;
    /**
     * Expected revision of the master row; a mismatch returns ConflictResult before anything is
     * read further or written.
     */
    public final long sequence;
    public final String date;
    /**
     * Expected revision of the replacement row linked for this date, or null when the caller
     * expects none; call() compares it with row revisions and never uses it as a zone.
     */
    public final Long zoneId;
    public final OccurrenceAction action;
    public final EventEdit edit;

    public OccurrenceUpdateTask(EventRepository eventRepository, String occurrenceId, long sequence, String date, Long zoneId, OccurrenceAction occurrenceAction, EventEdit eventEdit) {
        this.owner = eventRepository;
        this.occurrenceId = occurrenceId;
        this.sequence = sequence;
        this.date = date;
        this.zoneId = zoneId;
        this.action = occurrenceAction;
        this.edit = eventEdit;
    }

    @Override
    public Object call() {
        String date = this.date;
        EventRepository owner = this.owner;
        ReminderDao reminderDao = ((DoriDatabase) owner.store).reminderDao();
        String str = this.occurrenceId;
        EventRow row = reminderDao.findById(str);
        Database database = reminderDao.database;
        if (row == null) {
            return NotFoundResult.INSTANCE;
        }
        long revision = row.revision;
        // Optimistic concurrency check: the caller's sequence must match the stored revision,
        // otherwise nothing is written.
        if (revision != this.sequence) {
            return ConflictResult.INSTANCE;
        }
        if (row.deletedAt != null) {
            return new RejectedResult(FolderKind.TOMBSTONED);
        }
        // A master that has links returned by findLinks is refused, as is one with no recurrence
        // rule in referenceId.
        if (!reminderDao.findLinks(str).isEmpty()) {
            return new RejectedResult(FolderKind.REPLACEMENT_LINK);
        }
        String rule = row.referenceId;
        if (rule == null) {
            return new RejectedResult(FolderKind.REFERENCE);
        }
        String startDate = row.startDate;
        boolean birthday = Objects2.areEqual(row.category, "BIRTHDAY");
        String startTime = row.startTime;
        String zoneText = row.zoneText;
        boolean dateBelongsToRecurrence;
        try {
            LocalDate occurrence = LocalDate.parse(date);
            // The round trip makes sure the string equals LocalDate's own form of it, so later
            // string comparisons against occurrenceDate are exact.
            if (!Objects2.areEqual(occurrence.toString(), date)) {
                throw new IllegalArgumentException("Invalid occurrence date");
            }
            int year = occurrence.getYear();
            // Years outside 1 to 9998 are refused. These IllegalArgumentExceptions are not caught
            // by the DateTimeException handler below and propagate as they are.
            if (year < 1 || year >= 9999) {
                throw new IllegalArgumentException("Invalid occurrence date");
            }
            LocalDate start = LocalDate.parse(startDate);
            // The rule is expanded only over the one-day window from the occurrence to the next
            // day, so the contains check asks just whether this date is generated.
            LocalDate dayAfter = occurrence.plusDays(1L);
            LocalTime time = startTime != null ? LocalTime.parse(startTime) : null;
            ZoneId zone = zoneText != null ? ZoneId.of(zoneText) : ZoneId.of("UTC");
            // 96 leaves the remaining optional arguments at their defaults
            dateBelongsToRecurrence = RecurrenceRules.expand(start, rule, occurrence, dayAfter, birthday, null, time, zone, 96).contains(occurrence);
        } catch (DateTimeException e) {
            // A malformed master start date, start time or zone text also ends up here and is
            // reported as an invalid occurrence date.
            throw new IllegalArgumentException("Invalid occurrence date", e);
        }
        if (!dateBelongsToRecurrence) {
            // A well-formed date that the rule does not produce ends with a null result after
            // failWithText.
            ColorCurve.failWithText("Date is not an occurrence");
            return null;
        }

        // The exception row for this date, or null when there is none or more than one
        Iterator iterator = reminderDao.findChildren(str).iterator();
        boolean found = false;
        EventExceptionRow row2 = null;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (!Objects2.areEqual(((EventExceptionRow) next).occurrenceDate, date)) {
                continue;
            }
            if (found) {
                row2 = null;
                break;
            }
            found = true;
            row2 = (EventExceptionRow) next;
        }

        String str4;
        EventRow row3;
        // row3 is the event that the exception row points to. A CANCEL writes an exception row
        // with a null targetId, which leaves row3 null.
        if (row2 != null && (str4 = row2.targetId) != null) {
            row3 = reminderDao.findById(str4);
        } else {
            row3 = null;
        }
        String str5 = row2 != null ? row2.targetId : null;
        Long l2 = this.zoneId;
        if (str5 != null) {
            // A link whose target is missing, deleted, or fails isDuplicateOf for the exception
            // row is refused, not repaired.
            if (row3 == null || !EventRepository.isDuplicateOf(reminderDao, row2, row3) || row3.deletedAt != null) {
                return new RejectedResult(FolderKind.REPLACEMENT_LINK);
            }
            // When a replacement exists, the caller must give its current revision in zoneId. With
            // no replacement, a non-null zoneId is itself a conflict.
            if (l2 == null || row3.revision != l2.longValue()) {
                return ConflictResult.INSTANCE;
            }
        } else if (l2 != null) {
            return ConflictResult.INSTANCE;
        }
        EventOutcome outcome = new EventOutcome(row, row2, row3);
        OccurrenceAction action = this.action;
        // A RESET of a date with no exception row, and a CANCEL of a date already cancelled
        // (exception row present, no replacement), change nothing and fall through to
        // PendingResult.
        if (action != OccurrenceAction.RESET || row2 != null) {
            if (action != OccurrenceAction.CANCEL || row2 == null || row3 != null) {
                // One clock reading is used for every row written in this call.
                long now = ((Number) ((ValueSource) owner.clock).invoke()).longValue();
                // updatedMaster is the master with its revision advanced by Revisions.next and
                // stamped with now. It is saved last on each path that returns AppliedResult.
                EventRow updatedMaster = EventRow.copy(row, null, null, null, null, null, 0, null, null, null, null,
                        Revisions.next(revision), now, null, null, 106495);
                if (action == OccurrenceAction.EDIT) {
                    EventRow base;
                    // With no replacement yet, the edit starts from a copy of the master with a
                    // new IdGenerator id, the occurrence date passed in, and revision 1.
                    if (row3 == null) {
                        base = EventRow.copy(row, IdGenerator.newId(), null, date, null, null, 0, null, null, null, null,
                                1L, now, null, null, 106426);
                    } else {
                        base = row3;
                    }
                    EventRow edited = EventRepository.applyEdit(base, this.edit);
                    EventRepository.prepareForSave(edited, true);
                    FolderKind rejection = EventRepository.findRejection(reminderDao, edited);
                    if (rejection != null) {
                        return new RejectedResult(rejection);
                    }
                    // An edit that changes nothing is a no-op, except for a cancelled date (row2
                    // present, row3 absent). There, even an unchanged copy is saved, so the date
                    // gets a replacement row again.
                    if (edited.equals(base) && (row3 != null || row2 == null)) {
                        return new PendingResult(outcome);
                    }
                    // An existing replacement gets its own revision bumped; a freshly made one
                    // keeps revision 1.
                    if (row3 != null) {
                        edited = EventRow.copy(edited, null, null, null, null, null, 0, null, null, null, null,
                                Revisions.next(row3.revision), now, null, null, 106495);
                    }
                    // The replacement is saved before the link that names its id, and the master
                    // is saved last.
                    EventExceptionRow link = new EventExceptionRow(str, date, edited.id);
                    EventRepository.saveRow(reminderDao, edited, now);
                    DatabaseCalls.run(database, false, true, new DaoWriteAction(3, reminderDao, link));
                    EventRepository.saveRow(reminderDao, updatedMaster, now);
                    return new AppliedResult(new EventOutcome(updatedMaster, link, edited));
                }
                EventRow retired;
                // For actions other than EDIT, any existing replacement is retired. It is copied
                // with a bumped revision and with now also passed in the following argument, then
                // saved.
                if (row3 != null) {
                    retired = EventRow.copy(row3, null, null, null, null, null, 0, null, null, null, null,
                            Revisions.next(row3.revision), now, now, null, 73727);
                } else {
                    retired = null;
                }
                if (retired != null) {
                    EventRepository.saveRow(reminderDao, retired, now);
                }
                EventExceptionRow link;
                // CANCEL records an exception row with no target. Other actions, such as RESET,
                // run the StringPairAction on the master id and date instead of writing a link.
                if (action == OccurrenceAction.CANCEL) {
                    link = new EventExceptionRow(str, date, null);
                } else {
                    link = null;
                }
                if (link == null) {
                    DatabaseCalls.run(database, false, true, new StringPairAction(4, str, date));
                } else {
                    DatabaseCalls.run(database, false, true, new DaoWriteAction(3, reminderDao, link));
                }
                EventRepository.saveRow(reminderDao, updatedMaster, now);
                // The outcome reports the updated master, the new link (null unless cancelled) and
                // the retired replacement, if there was one.
                return new AppliedResult(new EventOutcome(updatedMaster, link, retired));
            }
        }
        return new PendingResult(outcome);
    }
}
