/*
 * Runs one of three database jobs as a Callable, chosen by kind and fed through three untyped
 * fields. Kind 0 checks for cancellation, checkpoints the app tables, refuses while any command or
 * audio attachment is still recording, and otherwise gathers every table's rows into a backup
 * snapshot. Kind 1 appends the rows for one work id to a caller-supplied list and returns a second
 * lookup for that id. Any other kind resolves a single event occurrence on a date, honouring
 * exception dates, the event's time zone and a linked entry that moves the occurrence, and returns
 * the one matching built occurrence or null.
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

public final class ForegroundBackupTask implements Callable {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public ForegroundBackupTask(CancellationToken cancellationToken, EventRepository eventRepository, BackupOptions backupOptions, ReminderDao reminderDao) {
      this.kind = 0;
      this.first = cancellationToken;
      this.second = eventRepository;
      this.third = reminderDao;
   }

   /**
    * The generic constructor stores its arguments in order, so callers must pass the types that
    * the chosen kind's branch casts them to.
    */
   public ForegroundBackupTask(Object obj, Object obj2, Serializable serializable, int i) {
      this.kind = i;
      this.first = obj;
      this.second = obj2;
      this.third = serializable;
   }

   @Override // java.util.concurrent.Callable
   public final Object call() throws IOException {
      switch (this.kind) {
         case 0:
            CancellationToken cancellationToken = (CancellationToken) this.first;
            EventRepository eventRepository = (EventRepository) this.second;
            ReminderDao reminderDao = (ReminderDao) this.third;
            // Cancellation is checked before the checkpoint and every query, so a cancelled backup
            // does no database work.
            cancellationToken.throwIfCancelled();
            UtilityHelpers.checkpoint((DoriDatabase) eventRepository.store, ArrayUtils.setOf(new String[]{"folders", "notes", "note_text", "events", "event_exceptions", "commands", "receipts", "audio_attachments"}));
            RoomLock roomLock = reminderDao.database;
            List commands = (List) QueryRunner.perform(roomLock, true, false, new DbTaskDispatcher(25));
            // A backup is refused while any command or attachment is still recording
            if (commands == null || !commands.isEmpty()) {
               Iterator it = commands.iterator();
               while (it.hasNext()) {
                  if (Checks.areEqual(((Command) it.next()).status, "recording")) {
                     ColorCurve.failWithText("Stop recording before backup");
                     // If failWithText returns rather than throws, the call yields null and no
                     // snapshot is built.
                     return null;
                  }
               }
            }
            List attachments = reminderDao.getAudioAttachments();
            if (attachments == null || !attachments.isEmpty()) {
               Iterator it2 = attachments.iterator();
               while (it2.hasNext()) {
                  if (Checks.areEqual(((AudioAttachmentRow) it2.next()).status, "recording")) {
                     ColorCurve.failWithText("Stop recording before backup");
                     return null;
                  }
               }
            }
            // The same query used for the recording check is run again for the snapshot, so the
            // commands are read twice within this call.
            return new BackupSnapshot(5, reminderDao.getFolders(), reminderDao.getNotes(), (List) QueryRunner.perform(roomLock, true, false, new DbTaskDispatcher(21)), reminderDao.getEvents(), reminderDao.getEventExceptions(), (List) QueryRunner.perform(roomLock, true, false, new DbTaskDispatcher(25)), (List) QueryRunner.perform(roomLock, true, false, new DbTaskDispatcher(22)), reminderDao.getAudioAttachments());
         case 1:
            WorkDatabaseHolder holder = (WorkDatabaseHolder) this.first;
            ArrayList arrayList = (ArrayList) this.second;
            String workId = (String) this.third;
            WorkDatabase workDatabase = holder.workDatabase;
            WorkDao workDao = workDatabase.y();
            workDao.getClass();
            workId.getClass();
            // The caller's list is filled as a side effect, so it holds the rows for workId even
            // though only the second lookup is returned.
            arrayList.addAll((List) QueryRunner.perform(workDao.database, true, false, new KeyedQuery(workId, 23)));
            return workDatabase.x().e(workId);
         default:
            DoriDatabase doriDatabase = (DoriDatabase) this.first;
            OccurrenceKey occurrenceKey = (OccurrenceKey) this.second;
            ZoneId zoneId = (ZoneId) this.third;
            ReminderDao reminderDao2 = doriDatabase.reminderDao();
            String eventId = occurrenceKey.eventId;
            LocalDate localDate = occurrenceKey.date;
            EventRecord event = reminderDao2.getEvent(eventId);
            // A missing or soft-deleted event yields null without any further queries.
            if (event != null && event.deletedAt == null) {
               try {
                  String recordId = event.id;
                  List queries = reminderDao2.getEventExceptions();
                  ArrayList matching = new ArrayList();
                  for (Object obj : queries) {
                     if (Checks.areEqual(((EventQuery) obj).eventId, recordId)) {
                        matching.add(obj);
                     }
                  }
                  // Each exception row of this event contributes its parsed date to a set, so two
                  // exceptions for the event exclude two dates from expansion.
                  ArrayList excludedDates = new ArrayList(CollectionUtils.collectionSizeOrDefault(matching, 10));
                  Iterator it3 = matching.iterator();
                  while (it3.hasNext()) {
                     excludedDates.add(LocalDate.parse(((EventQuery) it3.next()).date));
                  }
                  Set excludedSet = ListUtils.toSet(excludedDates);
                  LocalDate startDate = LocalDate.parse(event.startDate);
                  startDate.getClass();
                  String recurrence = event.recurrence;
                  // The expansion window is one day wide, from the requested date up to the next
                  // day.
                  LocalDate endDate = localDate.plusDays(1L);
                  endDate.getClass();
                  boolean isBirthday = Checks.areEqual(event.type, "BIRTHDAY");
                  String startTime = event.startTime;
                  LocalTime time = startTime != null ? LocalTime.parse(startTime) : null;
                  String timeZone = event.timeZone;
                  ZoneId eventZone;
                  // The event's own zone is used when it has one, and otherwise the caller's zone;
                  // an invalid zone id throws DateTimeException, which the catch below turns into
                  // a null result.
                  if (timeZone == null || (eventZone = ZoneId.of(timeZone)) == null) {
                     eventZone = zoneId;
                  }
                  // Only the first occurrence in the window is used; an empty expansion falls
                  // through to the null return.
                  Occurrence occurrence = (Occurrence) ListUtils.firstOrNull(MediaTypeFactory.expandOccurrences(startDate, recurrence, localDate, endDate, isBirthday, excludedSet, time, eventZone));
                  if (occurrence != null) {
                     Instant instant = occurrence.start;
                     // A timed occurrence is converted to its date in the caller's zone, while an
                     // untimed one keeps its own date.
                     ZonedDateTime zoned = instant != null ? instant.atZone(zoneId) : null;
                     LocalDate occurrenceDate = zoned != null ? zoned.toLocalDate() : null;
                     if (occurrenceDate == null) {
                        occurrenceDate = occurrence.date;
                     }
                     // The single entry that links to this event, if there is exactly one
                     Iterator it4 = queries.iterator();
                     boolean z = false;
                     Object eventQuery = null;
                     while (true) {
                        if (it4.hasNext()) {
                           Object next = it4.next();
                           // Entries are matched on their linked event id, and if a second match
                           // is found the result is cleared to null, so zero or several links
                           // count as none.
                           if (!Checks.areEqual(((EventQuery) next).linkedEventId, recordId)) {
                              continue;
                           }
                           if (!z) {
                              eventQuery = next;
                              z = true;
                              continue;
                           }
                        } else if (z) {
                           break;
                        }
                        eventQuery = null;
                        break;
                     }
                     EventQuery linked = (EventQuery) eventQuery;
                     // A uniquely linked entry with a date replaces the requested date, so the
                     // later match looks for the occurrence on that moved date.
                     if (linked != null) {
                        String linkedDate = linked.date;
                        if (linkedDate != null) {
                           LocalDate movedDate = LocalDate.parse(linkedDate);
                           if (movedDate != null) {
                              localDate = movedDate;
                           }
                        }
                     }
                     // The range query spans two days before to three days after the occurrence
                     // date, so an occurrence on the 10th reads rows from the 8th to the 13th.
                     String from = occurrenceDate.minusDays(2L).toString();
                     from.getClass();
                     String to = occurrenceDate.plusDays(3L).toString();
                     to.getClass();
                     List list3 = (List) QueryRunner.perform(reminderDao2.database, true, false, new DateRangeQuery(3, from, to));
                     LocalDate occurrenceEnd = occurrenceDate.plusDays(1L);
                     occurrenceEnd.getClass();
                     // Occurrences are built only for the one-day window starting at the
                     // occurrence date, using the fetched rows and all exception rows.
                     Iterator it5 = OccurrenceBuilder.build(list3, queries, occurrenceDate, occurrenceEnd, zoneId).iterator();
                     // The single occurrence of this event on the requested date, if there is exactly one
                     boolean z2 = false;
                     Object match = null;
                     while (true) {
                        if (it5.hasNext()) {
                           Object next2 = it5.next();
                           ValueHolder2 holder2 = (ValueHolder2) next2;
                           // A candidate must carry both this event's id and the target date,
                           // which may be the moved date set above.
                           if (!Checks.areEqual(holder2.event.id, recordId) || !Checks.areEqual(holder2.date, localDate)) {
                              continue;
                           }
                           if (!z2) {
                              match = next2;
                              z2 = true;
                              continue;
                           }
                        } else if (z2) {
                           break;
                        }
                        match = null;
                        break;
                     }
                     return (ValueHolder2) match;
                  }
               } catch (IllegalArgumentException | DateTimeException ignored) {
               }
            }
            return null;
      }
   }
}
