/*
 * Decides whether one event's reminder still applies to a given occurrence and, if so, posts a
 * notification for it. call loads the event through the repository's DAO and rejects stale or
 * unusable events. For each reminder offset, it recomputes the nearest reminder and checks whether
 * that is exactly this occurrence. On the first match it checks notification permission, builds a
 * day label and a launch intent, and posts under the event id as tag. It returns true when the
 * notification is posted and FALSE or false on every rejection, parse failure or refusal.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.dori.R;
import app.dori.database.DoriDatabase;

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

public final class ReminderNotificationTask implements Callable {
    public final EventRepository database;
    public final String eventId;
    public final ReminderOccurrence occurrenceWindow;
    public final Instant now;
    public final long notificationId;

    public ReminderNotificationTask(EventRepository database, String eventId, ReminderOccurrence occurrenceWindow, Instant now, long notificationId) {
        this.database = database;
        this.eventId = eventId;
        this.occurrenceWindow = occurrenceWindow;
        this.now = now;
        this.notificationId = notificationId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ReminderOccurrence occurrenceWindow = this.occurrenceWindow;
        EventRepository eventRepository = this.database;
        // The repository's store and holder are cast to DoriDatabase and Context; any other type
        // fails here with ClassCastException.
        DoriDatabase db = (DoriDatabase) eventRepository.store;
        Context context = (Context) eventRepository.holder;
        ReminderDao reminderDao = db.reminderDao();
        String eventId = this.eventId;
        EventRow event = reminderDao.getEvent(eventId);
        // Each of these cases returns FALSE without notifying: the event is missing or
        // soft-deleted, has no reminder set, or its revision differs from the notificationId given
        // to this task. A task created for an earlier revision therefore does nothing.
        if (event == null || event.deletedAt != null || event.revision != this.notificationId || event.reminderMinutes == null) {
            return Boolean.FALSE;
        }
        String zone;
        String id;
        String time;
        ArrayList offsets;
        try {
            zone = event.zone;
            id = event.id;
            time = event.time;
            // Computing the offsets may throw, and either exception type ends the call with FALSE.
            // An empty offset list does the same.
            offsets = EventValidator.reminderOffsets(event);
        } catch (IllegalArgumentException | DateTimeException e) {
            return Boolean.FALSE;
        }
        if (offsets.isEmpty()) {
            return Boolean.FALSE;
        }
        int size = offsets.size();
        int index = 0;
        // Offsets are tried in list order. A non-matching offset moves on to the next one, and the
        // first match decides the outcome.
        while (index < size) {
            boolean matches;
            try {
                Object offset = offsets.get(index);
                index++;
                int minutes = ((Number) offset).intValue();
                LocalDate startDate = LocalDate.parse(event.date);
                String rrule = event.rrule;
                // A null time marks a date-only event and is passed on as a null start time.
                LocalTime startTime = time != null ? LocalTime.parse(time) : null;
                ZoneId zoneId;
                // Only a null zone falls back to the system default. An unknown or malformed zone
                // makes ZoneId.of throw a DateTimeException, which is caught below and returns
                // FALSE.
                if (zone == null || (zoneId = ZoneId.of(zone)) == null) {
                    zoneId = ZoneId.systemDefault();
                }
                boolean birthday = Objects2.areEqual(event.kind, "BIRTHDAY");
                Iterable exceptions = reminderDao.getExceptions(eventId);
                // The exception rows are read and parsed again for every offset. Their dates form
                // the set of occurrences that findNearestReminder is told to exclude.
                ArrayList exceptionDates = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(exceptions, 10));
                for (EventExceptionRow exception : (Iterable<EventExceptionRow>) exceptions) {
                    exceptionDates.add(LocalDate.parse(exception.date));
                }
                Set excludedDates = ListUtils.toSet(exceptionDates);
                // Searching from one nanosecond before the occurrence's instant keeps that instant
                // itself inside the searched range.
                Instant before = occurrenceWindow.instant.minusNanos(1L);
                // Only the offset whose next reminder is exactly this occurrence may notify.
                matches = Objects2.areEqual(UtilityHelpers.findNearestReminder(startDate, rrule, startTime, zoneId, minutes, before, birthday, excludedDates), occurrenceWindow);
            } catch (IllegalArgumentException | DateTimeException e) {
                return Boolean.FALSE;
            }
            LocalDate occurrenceDate = occurrenceWindow.date;
            if (matches) {
                // Notifications must be enabled. From API 33 on, POST_NOTIFICATIONS must also be
                // granted (checkSelfPermission returns 0); below API 33 that check is skipped.
                if (new g02(context).b.areNotificationsEnabled() && (Build.VERSION.SDK_INT < 33
                        || Objects2.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0)) {
                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                    // Creating a channel whose id already exists does not add a duplicate, so this
                    // can run for every notification.
                    notificationManager.createNotificationChannel(new NotificationChannel("reminders",
                            context.getString(R.string.reminders_channel), 4));
                    Instant now = this.now;
                    ZoneId systemZone = ZoneId.systemDefault();
                    Locale locale = context.getResources().getConfiguration().getLocales().get(0);
                    ZonedDateTime reminderTime;
                    // This is the occurrence's start, the event time on the occurrence date in the
                    // event zone, converted to the system zone. For example, 23:30 in a zone two
                    // hours behind the system zone shows as 1:30 on the following day.
                    if (time != null) {
                        LocalTime localTime = LocalTime.parse(time);
                        ZoneId eventZone;
                        if (zone == null || (eventZone = ZoneId.of(zone)) == null) {
                            eventZone = systemZone;
                        }
                        LocalDateTime dateTime = occurrenceDate.atTime(localTime);
                        // In a daylight-saving gap there is no valid offset, which leads to
                        // failWithText and a null return if that call returns. In an overlap, the
                        // first listed offset is used.
                        List<ZoneOffset> validOffsets = eventZone.getRules().getValidOffsets(dateTime);
                        ZoneOffset zoneOffset = (ZoneOffset) ListUtils.firstOrNull(validOffsets);
                        Instant instant;
                        if (zoneOffset != null) {
                            instant = dateTime.toInstant(zoneOffset);
                        } else {
                            instant = null;
                        }
                        if (instant == null) {
                            ColorCurve.failWithText("Required value was null.");
                            return null;
                        }
                        reminderTime = instant.atZone(systemZone);
                    } else {
                        reminderTime = null;
                    }
                    LocalDate displayDate;
                    // Date-only events use the occurrence date for the label.
                    if (reminderTime == null || (displayDate = reminderTime.toLocalDate()) == null) {
                        displayDate = occurrenceDate;
                    }
                    // The label is the today string, the tomorrow string, or a medium localized
                    // date. The comparison uses today in the system zone at the task's now
                    // instant.
                    LocalDate today = now.atZone(systemZone).toLocalDate();
                    String string;
                    if (displayDate.equals(today)) {
                        string = context.getString(R.string.reminder_today);
                    } else if (displayDate.equals(today.plusDays(1L))) {
                        string = context.getString(R.string.reminder_tomorrow);
                    } else {
                        string = displayDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale));
                    }
                    if (reminderTime != null) {
                        // With a time, the day label and an H:mm time are combined through the
                        // reminder_day_time format string.
                        string = context.getString(R.string.reminder_day_time, string, reminderTime.format(DateTimeFormatter.ofPattern("H:mm", locale)));
                    }
                    String language = locale.getLanguage();
                    String title = AppComposablesKt.displayName(event, language);
                    // The launch intent may be null; the notification then gets no content intent.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    if (intent != null) {
                        intent.setAction("app.dori.OPEN_EVENT");
                        intent.setData(new Uri.Builder().scheme("dori").authority("event").appendPath(id).appendPath(occurrenceDate.toString()).build());
                        intent.putExtra("eventId", id);
                        intent.putExtra("occurrenceDate", occurrenceDate.toString());
                        intent.addFlags(805306368);
                    }
                    PendingIntent activity = intent != null ? PendingIntent.getActivity(context, 0, intent, 201326592) : null;
                    boolean posted;
                    try {
                        b02 builder = new b02(context, "reminders");
                        builder.l.icon = R.drawable.ic_stat_reminder;
                        builder.e = b02.b(title);
                        builder.f = b02.b(string);
                        builder.g = activity;
                        builder.c(16);
                        // The tag is the event id with id 0, so a later notification for the same
                        // event replaces the earlier one.
                        notificationManager.notify(id, 0, builder.a());
                        posted = true;
                    } catch (SecurityException e) {
                        posted = false;
                    }
                    return posted;
                }
                // A match without permission to notify ends the loop: the remaining offsets are
                // not tried and FALSE is returned.
                break;
            }
        }
        return Boolean.FALSE;
    }
}
