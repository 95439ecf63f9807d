/*
 * Decides whether one event should raise a reminder notification for one window, and posts it if
 * so. call loads the event through the repository's NoteDao and records a sync trigger. It returns
 * FALSE when the event is missing, deleted, of another revision, without reminder offsets, or
 * excluded on this date. When the occurrence is not already known, it also requires one offset
 * whose next window equals this window. If notifications are allowed, it builds the day and time
 * text, an open action and a snooze action, and returns whether posting succeeded.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.dori.R;
import app.dori.database.DoriDatabase;
import app.dori.reminders.ReminderSnoozeReceiver;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ReminderNotifier implements Callable {
   public final EventRepository repository;
   public final String eventId;
   public final Instant firedAt;
   /**
    * True when window.date is already the occurrence to notify about; false makes call confirm the
    * window by walking the reminder offsets.
    */
   public final boolean occurrenceKnown;
   public final ReminderWindow window;
   /**
    * The event revision this reminder was scheduled for; a stored record with any other revision
    * is dropped.
    */
   public final long revision;

   public ReminderNotifier(EventRepository repository, String eventId, Instant firedAt, boolean occurrenceKnown, ReminderWindow window, long revision) {
      this.repository = repository;
      this.eventId = eventId;
      this.firedAt = firedAt;
      this.occurrenceKnown = occurrenceKnown;
      this.window = window;
      this.revision = revision;
   }

   @Override
   public final Object call() {
      ReminderWindow window = this.window;
      LocalDate occurrenceDate = window.date;
      EventRepository repository = this.repository;
      DoriDatabase database = (DoriDatabase) repository.database;
      Context context = (Context) repository.context;
      NoteDao dao = database.noteDao();
      String eventId = this.eventId;
      EventRecord record = dao.getEvent(eventId);
      Instant firedAt = this.firedAt;
      if (record != null) {
         // The trigger is written for any existing record before the deleted, revision and offset
         // checks run, so it is stored even when no notification follows.
         dao.insert(new EventSyncTrigger(eventId, firedAt.toEpochMilli()));
      }
      if (record != null) {
         if (record.deletedAt == null && record.revision == revision) {
            Object hasOffsets;
            // A failure while reading offsets is wrapped in ct2 and then counted as FALSE, so a
            // record with unreadable offsets is dropped just like one with none.
            try {
               hasOffsets = !FieldDeserializersKt.reminderOffsets(record).isEmpty();
            } catch (Throwable error) {
               hasOffsets = new ct2(error);
            }
            Boolean fallback = Boolean.FALSE;
            if (!(Boolean) (hasOffsets instanceof ct2 ? fallback : hasOffsets)) {
               record = null;
            }
         } else {
            record = null;
         }
         if (record != null) {
            String timeZone = record.timeZone;
            String startTime = record.startTime;
            String id = record.id;
            // Every stored exception date for the event is parsed into excludedDates, which both
            // branches below consult.
            Iterable exceptions = dao.getRecordsForKey(eventId);
            ArrayList dates = new ArrayList<>(yw.d1(exceptions, 10));
            for (EventException exception : (Iterable<EventException>) exceptions) {
               dates.add(LocalDate.parse(exception.date));
            }
            Set excludedDates = xw.L1(dates);
            check: {
               if (!occurrenceKnown) {
                  // Notify only if one of the reminder offsets falls into this window
                  try {
                     ArrayList offsets = FieldDeserializersKt.reminderOffsets(record);
                     if (offsets.isEmpty()) {
                        break check;
                     }
                     int size = offsets.size();
                     int index = 0;
                     int offset;
                     LocalDate startDate;
                     String recurrence;
                     LocalTime time;
                     ZoneId zone;
                     boolean birthday;
                     Instant windowEnd;
                     // Each pass takes the next offset and asks FocusUtils.nextWindow for the
                     // window it yields. The loop stops at the first offset whose window db1.v
                     // matches this window, and execution then falls through to posting. Once
                     // every offset has been tried, it leaves check with FALSE. For offsets [10,
                     // 60] where only 60 matches, the first pass fails and the second succeeds.
                     do {
                        if (index >= size) {
                           break check;
                        }
                        Object item = offsets.get(index);
                        index++;
                        offset = ((Number) item).intValue();
                        startDate = LocalDate.parse(record.startDate);
                        recurrence = record.recurrence;
                        time = startTime != null ? LocalTime.parse(startTime) : null;
                        Set kinds = ReminderRules.KINDS;
                        // A record without a time zone uses the device default zone.
                        if (timeZone == null || (zone = ZoneId.of(timeZone)) == null) {
                           zone = ZoneId.systemDefault();
                        }
                        birthday = db1.v(record.kind, "BIRTHDAY");
                        // One nanosecond is taken off window.end, so the instant passed lies
                        // inside the window; an end of 10:00 becomes 09:59:59.999999999.
                        windowEnd = window.end.minusNanos(1L);
                     } while (!db1.v(FocusUtils.nextWindow(startDate, recurrence, time, zone, offset, windowEnd, birthday, excludedDates), window));
                  } catch (IllegalArgumentException | DateTimeException e) {
                     break check;
                  }
               } else if (excludedDates.contains(occurrenceDate)) {
                  break check;
               }
               // Posting needs notifications enabled and, from API 33 on, a t7.Z result of 0 for
               // POST_NOTIFICATIONS; otherwise call returns FALSE.
               if (new m42(context).b.areNotificationsEnabled()
                     && (Build.VERSION.SDK_INT < 33 || t7.Z(context, "android.permission.POST_NOTIFICATIONS") == 0)) {
                  ReminderHelper.createChannel(context);
                  NotificationManager manager = context.getSystemService(NotificationManager.class);
                  ZoneId systemZone = ZoneId.systemDefault();
                  Locale locale = context.getResources().getConfiguration().getLocales().get(0);
                  ZonedDateTime startsAt;
                  if (startTime != null) {
                     LocalTime localStart = LocalTime.parse(startTime);
                     ZoneId eventZone;
                     if (timeZone == null || (eventZone = ZoneId.of(timeZone)) == null) {
                        eventZone = systemZone;
                     }
                     LocalDateTime localStartsAt = occurrenceDate.atTime(localStart);
                     // The list is empty for a local time that falls in a daylight-saving gap and
                     // has two entries in an overlap.
                     List<ZoneOffset> validOffsets = eventZone.getRules().getValidOffsets(localStartsAt);
                     ZoneOffset zoneOffset = (ZoneOffset) xw.n1(validOffsets);
                     Instant instant;
                     if (zoneOffset != null) {
                        instant = localStartsAt.toInstant(zoneOffset);
                     } else {
                        instant = null;
                     }
                     // When no offset is available, c.l is called and call returns null rather
                     // than a Boolean.
                     if (instant == null) {
                        c.l("Required value was null.");
                        return null;
                     }
                     // The start is shown in the device zone. An event at 00:30 in a zone two
                     // hours ahead of the device becomes 22:30 on the previous day, so day moves
                     // back by one.
                     startsAt = instant.atZone(systemZone);
                  } else {
                     startsAt = null;
                  }
                  LocalDate day;
                  if (startsAt == null || (day = startsAt.toLocalDate()) == null) {
                     day = occurrenceDate;
                  }
                  // today is the date of the firing instant in the device zone, so the label
                  // compares device-local days.
                  LocalDate today = firedAt.atZone(systemZone).toLocalDate();
                  String when;
                  // The same day gives the today string, the next day gives the tomorrow string,
                  // and any other day gives a medium localized date in the configured locale.
                  if (day.equals(today)) {
                     when = context.getString(R.string.reminder_today);
                  } else if (day.equals(today.plusDays(1L))) {
                     when = context.getString(R.string.reminder_tomorrow);
                  } else {
                     when = day.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                           .withLocale(locale));
                  }
                  // Timed events get the clock time appended in H:mm form through
                  // reminder_day_time, while events without a start time keep only the day label.
                  if (startsAt != null) {
                     when = context.getString(R.string.reminder_day_time, when,
                           startsAt.format(DateTimeFormatter.ofPattern("H:mm", locale)));
                  }
                  String language = locale.getLanguage();
                  String title = DoriComposeUtils.localizedTitle(record, language);
                  Intent openIntent = ReminderIntents.openIntent(context, new ReminderLink(id, occurrenceDate));
                  // When there is no open intent, the notification gets no content intent.
                  PendingIntent contentIntent = openIntent != null ? PendingIntent.getActivity(context, 0, openIntent, 201326592)
                        : null;
                  // The data URI carries the event id and occurrence date, which keeps snooze
                  // PendingIntents for different events or dates apart even though every request
                  // code is 0. The extras give the receiver the event id, the revision and the ISO
                  // occurrence date.
                  PendingIntent snoozeIntent = PendingIntent.getBroadcast(context, 0,
                        new Intent(context, ReminderSnoozeReceiver.class)
                        .setData(Uri.parse("dori://reminder-snooze/" + id + "/" + occurrenceDate)).putExtra("eventId", id)
                        .putExtra("revision", record.revision).putExtra("occurrenceDate", occurrenceDate.toString()), 201326592);
                  boolean posted;
                  try {
                     h42 builder = new h42(context, "reminders_v2");
                     Notification notification = builder.o;
                     notification.icon = R.drawable.ic_stat_reminder;
                     builder.e = h42.b(title);
                     builder.f = h42.b(when);
                     builder.j = "reminder";
                     builder.h = 1;
                     builder.l = 1;
                     notification.sound = ReminderHelper.reminderSound(context);
                     notification.audioStreamType = -1;
                     notification.audioAttributes = g42.a(g42.d(g42.c(g42.b(), 4), 5));
                     // Vibration pattern in milliseconds: wait 0, vibrate 220, pause 120, vibrate
                     // 220.
                     long[] pattern = new long[4];
                     pattern[0] = 0L;
                     pattern[1] = 220L;
                     pattern[2] = 120L;
                     pattern[3] = 220L;
                     notification.vibrate = pattern;
                     builder.g = contentIntent;
                     String snoozeLabel = context.getString(R.string.reminder_snooze_15);
                     builder.b.add(new f42(0, snoozeLabel, snoozeIntent));
                     builder.c(16);
                     // With the event id as tag and id 0, a later reminder for the same event
                     // replaces the earlier notification.
                     manager.notify(id, 0, builder.a());
                     posted = true;
                  } catch (SecurityException e) {
                     posted = false;
                  }
                  return posted;
               }
            }
            return Boolean.FALSE;
         }
      }
      // Reached when no record exists for eventId.
      return Boolean.FALSE;
   }
}
