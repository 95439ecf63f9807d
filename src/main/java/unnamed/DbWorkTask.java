/*
 * Runs one of four database jobs, chosen by state, so it can be handed to an executor as a
 * Callable; the three arg fields hold that job's inputs. State 0 checks cancellation and table
 * integrity, refuses while anything is recording, then snapshots the note tables into a Backup.
 * State 1 appends WorkManager tag rows to a caller's list and returns the work items for that tag.
 * State 2 resolves a reminder link to its concrete occurrence, and any other state loads the
 * events in a widened date range together with their related records.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import app.dori.database.DoriDatabase;

import java.io.IOException;
import java.io.Serializable;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class DbWorkTask implements Callable {
    /**
     * Selects the branch in call(). The four-argument constructor always sets 0, and the generic
     * constructor takes the value from its last argument.
     */
    public final int state;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Builds the backup job with the checker, repository and DAO as arg1 to arg3, in the order
     * that case 0 casts them.
     */
    public DbWorkTask(CancellationChecker cancellationChecker, EventRepository eventRepository, BackupTarget backupTarget, NoteDao noteDao) {
        state = 0;
        arg1 = cancellationChecker;
        arg2 = eventRepository;
        arg3 = noteDao;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (state) {
            case 0: {
                CancellationChecker cancellationChecker = (CancellationChecker) arg1;
                EventRepository eventRepository = (EventRepository) arg2;
                NoteDao noteDao = (NoteDao) arg3;
                // Runs before any database read, so cancellation is noticed before the work
                // starts.
                cancellationChecker.check();
                // The integrity check covers the listed tables of the primary database held by the
                // repository.
                CursorUtil.checkIntegrity((DoriDatabase) eventRepository.primary, ArrayUtilsKt.asListOrEmpty(new String[]{"folders", "notes", "note_text", "events", "event_exceptions", "commands", "receipts", "audio_attachments"}));
                // A backup is refused while any command or attachment is still recording
                List commands = (List) MatrixUtils.runQuery(noteDao.database, true, false, new PendingCommandsDao(10));
                // Each command's state is compared with the exact string recording. The first
                // match calls Require.fail, and the branch returns null without building a backup.
                for (Object command : commands) {
                    if (Equality.areEqual(((CommandEntity) command).state, "recording")) {
                        Require.fail("Stop recording before backup");
                        return null;
                    }
                }
                // Attachments are scanned the same way, so a snapshot is built only when neither
                // list has a recording entry.
                List listLoadAllEntries = noteDao.loadAllEntries();
                for (Object attachment : listLoadAllEntries) {
                    if (Equality.areEqual(((AttachmentRecord) attachment).state, "recording")) {
                        Require.fail("Stop recording before backup");
                        return null;
                    }
                }
                // The pending-commands query and loadAllEntries run again here instead of reusing
                // the lists checked above, so the backup reads the tables as they are at this
                // point.
                return new Backup(6, noteDao.loadAllPending(), noteDao.loadAllArchived(), (List) MatrixUtils.runQuery(noteDao.database, true, false, new DatabaseQueryTask(29)), noteDao.loadAllTags(), noteDao.loadAllDrafts(), (List) MatrixUtils.runQuery(noteDao.database, true, false, new PendingCommandsDao(10)), (List) MatrixUtils.runQuery(noteDao.database, true, false, new PendingCommandsDao(9)), noteDao.loadAllEntries());
            }
            case 1: {
                WorkDatabaseHolder workDatabaseHolder = (WorkDatabaseHolder) arg1;
                ArrayList arrayList = (ArrayList) arg2;
                String str = (String) arg3;
                WorkDatabase workDatabase = workDatabaseHolder.workDatabase;
                WorkTagDao workTagDaoY = workDatabase.y();
                // The tag query's rows go into the caller-supplied list as a side output. The
                // return value is the work items found for the same tag.
                arrayList.addAll((List) MatrixUtils.runQuery(workTagDaoY.database, true, false, new TagQuery(str, 11)));
                return workDatabase.x().findByTag(str);
            }
            case 2: {
                DoriDatabase doriDatabase = (DoriDatabase) arg1;
                ReminderLink reminderLink = (ReminderLink) arg2;
                ZoneId zoneId = (ZoneId) arg3;
                NoteDao noteDao = doriDatabase.noteDao();
                String eventId = reminderLink.eventId;
                LocalDate occurrenceDate = reminderLink.originalDate;
                EventRecord recordByKey = noteDao.getRecordByKey(eventId);
                // An event that is missing or has deletedAt set yields null.
                if (recordByKey != null && recordByKey.deletedAt == null) {
                    // A stored date, time or zone that fails to parse ends the lookup with null,
                    // through the empty catch below.
                    try {
                        String startDate = recordByKey.startDate;
                        String recordId = recordByKey.id;
                        // The result of loadAllDrafts serves here as the full list of event
                        // exceptions and is cast to EventException below.
                        List exceptions = noteDao.loadAllDrafts();
                        // The one exception that points at this event; null when none or several do
                        EventException detached = null;
                        boolean found = false;
                        for (Object item : exceptions) {
                            if (!Equality.areEqual(((EventException) item).parentId, recordId)) {
                                continue;
                            }
                            // A second match clears the result and stops. For example, two
                            // exceptions whose parentId is this record leave detached null.
                            if (found) {
                                detached = null;
                                break;
                            }
                            found = true;
                            detached = (EventException) item;
                        }
                        LocalDate lowerBound;
                        // When the link's date equals the detached exception's date, the search
                        // starts from the event's own start date. Otherwise it starts at the
                        // link's date.
                        if (detached != null && Equality.areEqual(occurrenceDate.toString(), detached.date)) {
                            lowerBound = LocalDate.parse(startDate);
                        } else {
                            lowerBound = occurrenceDate;
                        }
                        // Exceptions whose eventId is this record supply the dates that the
                        // recurrence expansion skips.
                        ArrayList ownExceptions = new ArrayList<>();
                        for (Object item : exceptions) {
                            if (Equality.areEqual(((EventException) item).eventId, recordId)) {
                                ownExceptions.add(item);
                            }
                        }
                        ArrayList excludedDates = new ArrayList<>(CollectionUtil.sizeOrDefault(ownExceptions, 10));
                        int size = ownExceptions.size();
                        int index = 0;
                        while (index < size) {
                            Object item = ownExceptions.get(index);
                            index++;
                            excludedDates.add(LocalDate.parse(((EventException) item).date));
                        }
                        // Turning the dates into a set makes a duplicate exception date count
                        // once.
                        Set excluded = CollectionJoiner.toSet(excludedDates);
                        LocalDate start = LocalDate.parse(startDate);
                        String title = recordByKey.title;
                        // The window spans one day from lowerBound, and only the first expanded
                        // occurrence is kept.
                        LocalDate upperBound = lowerBound.plusDays(1L);
                        boolean birthday = Equality.areEqual(recordByKey.kind, "BIRTHDAY");
                        String startTime = recordByKey.startTime;
                        LocalTime time = startTime != null ? LocalTime.parse(startTime) : null;
                        String zone = recordByKey.zoneId;
                        ZoneId eventZone;
                        // When no zone is stored, the caller's zone is used. ZoneId.of throws
                        // DateTimeException on an unknown id, and the catch turns that into null.
                        if (zone == null || (eventZone = ZoneId.of(zone)) == null) {
                            eventZone = zoneId;
                        }
                        Occurrence occurrence = (Occurrence) CollectionJoiner.firstOrNull(WidgetUtilsKt.expandRecurrence(start, title, lowerBound, upperBound, birthday, excluded, time, eventZone));
                        if (occurrence == null) {
                            return null;
                        }
                        Instant instant = occurrence.instant;
                        ZonedDateTime zonedDateTime;
                        LocalDate date;
                        // An occurrence with an instant takes its date in the caller's zone, which
                        // near midnight can differ from its date in the event zone. An occurrence
                        // without an instant uses its own date.
                        if (instant == null || (zonedDateTime = instant.atZone(zoneId)) == null
                                || (date = zonedDateTime.toLocalDate()) == null) {
                            date = occurrence.date;
                        }
                        // When a detached exception exists, the final match compares against that
                        // exception's date instead of the link's date.
                        if (detached != null) {
                            String detachedDate = detached.date;
                            if (detachedDate != null) {
                                LocalDate parsed = LocalDate.parse(detachedDate);
                                if (parsed != null) {
                                    occurrenceDate = parsed;
                                }
                            }
                        }
                        // Queries from 7 days before to 3 days after the resolved date. For a
                        // resolved day D, that range is D minus 7 through D plus 3.
                        String from = date.minusDays(7L).toString();
                        String to = date.plusDays(3L).toString();
                        List events = (List) MatrixUtils.runQuery(noteDao.database, true, false, new RangeQuery(5, from, to));
                        LocalDate nextDay = date.plusDays(1L);
                        // Occurrences for that single day are rebuilt with every exception
                        // applied. The first one whose event id and date match the record and the
                        // target date is returned.
                        Iterator iterator = AppUtils.buildOccurrences(events, exceptions, date, nextDay, zoneId).iterator();
                        while (iterator.hasNext()) {
                            OccurrenceEvent occurrenceEvent = (OccurrenceEvent) iterator.next();
                            if (Equality.areEqual(occurrenceEvent.event.id, recordId) && Equality.areEqual(occurrenceEvent.date, occurrenceDate)) {
                                return occurrenceEvent;
                            }
                        }
                        return null;
                    } catch (IllegalArgumentException | DateTimeException e) {
                    }
                }
                return null;
            }
            default: {
                DoriDatabase doriDatabase2 = (DoriDatabase) arg1;
                LocalDate localDate5 = (LocalDate) arg2;
                LocalDate localDate6 = (LocalDate) arg3;
                NoteDao noteDao2 = doriDatabase2.noteDao();
                // Widens the query to 7 days before the first date and 2 days after the second.
                // For a range from day A to day B, it reads A minus 7 through B plus 2.
                String string2 = localDate5.minusDays(7L).toString();
                String string3 = localDate6.plusDays(2L).toString();
                Iterable events = (List) MatrixUtils.runQuery(noteDao2.database, true, false, new RangeQuery(5, string2, string3));
                ArrayList arrayList3 = new ArrayList<>();
                // For each event, its records and blocks are combined and appended to one flat
                // list, which is returned alongside the events in a SyncPair.
                for (EventRecord eventRecord : (Iterable<EventRecord>) events) {
                    ListAppend.appendAll(CollectionJoiner.combine(noteDao2.getRecordsForKey(eventRecord.id), noteDao2.getBlocksForNote(eventRecord.id)), arrayList3);
                }
                List list = CollectionJoiner.toList(arrayList3);
                return new SyncPair(events, list);
            }
        }
    }

    /**
     * Generic constructor for the other states. The arguments must have the types that the
     * matching branch casts to, or call() throws ClassCastException.
     */
    public DbWorkTask(Object obj, Object obj2, Serializable serializable, int i) {
        state = i;
        arg1 = obj;
        arg2 = obj2;
        arg3 = serializable;
    }
}
