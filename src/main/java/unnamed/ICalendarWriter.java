/*
 * Exports event records as iCalendar text, one content line at a time. writeEvent emits the VEVENT
 * properties, including X- properties for id, revision, kind, color tone, zone and reminders.
 * writeAlarms adds one VALARM block per reminder offset. Both route every line through writeLine,
 * which checks cancellation, folds long lines and enforces a running byte limit kept in the shared
 * LongBox. Dates and times pass through toInstant and formatUtc, which turn values they cannot
 * represent into ExportException carrying calendarFidelity.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

abstract public class ICalendarWriter {
    public static final DateTimeFormatter dateFormat;
    public static final DateTimeFormatter dateTimeFormat;
    public static final DateTimeFormatter utcFormat;
    /**
     * Error reported for any date, time or zone that the export cannot represent.
     */
    public static final RecordingError calendarFidelity;

    static {
        dateFormat = DateTimeFormatter.ofPattern("");
        dateTimeFormat = DateTimeFormatter.ofPattern("");
        utcFormat = DateTimeFormatter.ofPattern("").withZone(ZoneOffset.UTC);
        calendarFidelity = RecordingError.UNSUPPORTED_CALENDAR_FIDELITY;
    }
    public static String formatUtc(Instant instant) throws ExportException {
        int year;
        DateTimeFormatter formatter;
        String format;
        year = instant.atOffset(ZoneOffset.UTC).getYear();
        // Years outside 1 through 9999, measured in UTC, are rejected before formatting.
        DoriHelpers.checkCondition(1 <= year && year < 10000, calendarFidelity);
        formatter = utcFormat;
        format = formatter.format(instant);
        format.getClass();
        return format;
    }

    public static Instant toInstant(EventRecord event, LocalDate localDate) throws ExportException {
        RecordingError error;
        LocalTime time;
        LocalDateTime localTarget;
        ZoneId sourceZone;
        ZoneRules destRules;
        List offsets;
        ZoneOffset finalZoneOffset;
        Instant toInstant;
        error = calendarFidelity;
        try {
            // The wall time comes from event.time and the zone from event.zone, with UTC used when
            // the zone is null. Both are combined with the localDate argument rather than
            // event.date, so the caller chooses which day is converted.
            time = LocalTime.parse(event.time);
            time.getClass();
            sourceZone = event.zone == null ? ZoneOffset.UTC : ZoneId.of(event.zone);
            sourceZone.getClass();
            localDate.getClass();
            localTarget = localDate.atTime(time);
            destRules = sourceZone.getRules();
            // getValidOffsets returns an empty list for a local time that falls inside a
            // daylight-saving gap. firstOrNull then yields null and the method throws; for an
            // ordinary time the single valid offset is used.
            offsets = destRules.getValidOffsets(localTarget);
            offsets.getClass();
            finalZoneOffset = (ZoneOffset) ListChunker.firstOrNull(offsets);
            if (finalZoneOffset != null) {
                        localTarget.getClass();
                        toInstant = localTarget.toInstant(finalZoneOffset);
            } else {
                toInstant = null;
            }
            if (toInstant == null) {
                        throw new IllegalArgumentException("Required value was null.");
            }
            return toInstant;

        } catch (IllegalArgumentException e) {
            throw new ExportException(error);
        } catch (DateTimeException e) {
            throw new ExportException(error);
        }
    }

    /**
     * Writes the lines of one VEVENT in a fixed order: identity and timestamps, the optional
     * recurrence line, summary, birthday data, start and end, then the optional location, notes,
     * color tone, zone and reminder minutes. DTSTAMP and LAST-MODIFIED both come from updatedAt.
     * Every line goes through writeLine, so cancellation and the byte limit are checked line by
     * line.
     */
    public static final void writeEvent(CancellationChecker isCanceled, ExportOptions options, final LongBox writeCount, OutputStream out, EventRecord r, String uid, String recurrenceLine, boolean includeTz) throws IOException {
        writeLine(isCanceled, options, writeCount, out, "BEGIN:VEVENT");
        writeLine(isCanceled, options, writeCount, out, TextConcat.join("UID:", uid, "@calendar.example"));
        long updatedAt = r.updatedAt;
        String zone = r.zone;
        int duration = r.duration;
        String date = r.date;
        Instant timestamp = Instant.ofEpochMilli(updatedAt);
        timestamp.getClass();
        writeLine(isCanceled, options, writeCount, out, "DTSTAMP:".concat(formatUtc(timestamp)));
        Instant modified = Instant.ofEpochMilli(r.updatedAt);
        modified.getClass();
        writeLine(isCanceled, options, writeCount, out, "LAST-MODIFIED:".concat(formatUtc(modified)));
        writeLine(isCanceled, options, writeCount, out, StringConcat.concat("X-DORI-ID:", r.id));
        writeLine(isCanceled, options, writeCount, out, "X-DORI-REVISION:" + r.revision);
        if (recurrenceLine != null) {
            writeLine(isCanceled, options, writeCount, out, recurrenceLine);
        }
        // The summary text depends on the default locale's language, so the same record can export
        // different SUMMARY values under different default locales.
        String language = Locale.getDefault().getLanguage();
        language.getClass();
        writeLine(isCanceled, options, writeCount, out, "SUMMARY:".concat(escapeText(EventText.summaryFor(r, language))));
        if (Equality.areEqual(r.kind, "BIRTHDAY")) {
            writeLine(isCanceled, options, writeCount, out, "X-DORI-KIND:BIRTHDAY");
            Integer birthYear = r.birthYear;
            String birthYearText;
            // A missing birth year is written as UNKNOWN rather than leaving the property out.
            if (birthYear == null || (birthYearText = String.valueOf(birthYear.intValue())) == null) {
                birthYearText = "UNKNOWN";
            }
            writeLine(isCanceled, options, writeCount, out, "X-DORI-BIRTH-YEAR:".concat(birthYearText));
        }
        if (r.time == null) {
            // All-day event: the duration is rounded up to whole days, at least one.
            LocalDate day = LocalDate.parse(date);
            // Example: a duration of 90 gives 1529 / 1440 = 1 day, 1440 gives 2879 / 1440 = 1, and
            // 1441 gives 2. A duration of 0 gives 0, which the next line raises to 1. DTEND is the
            // start date plus that many days.
            duration += 1439;
            int days = duration / 1440;
            int daySpan = days < 1 ? 1 : days;
            DateTimeFormatter formatter = dateFormat;
            writeLine(isCanceled, options, writeCount, out, StringConcat.concat("DTSTART;VALUE=DATE:", day.format(formatter)));
            writeLine(isCanceled, options, writeCount, out, StringConcat.concat("DTEND;VALUE=DATE:", day.plusDays(daySpan).format(formatter)));
        } else if (includeTz) {
            if (zone == null) {
                Require.fail("Required value was null.");
                return;
            }
            ZoneId zoneId = ZoneId.of(zone);
            LocalDate day = LocalDate.parse(date);
            day.getClass();
            Instant startInstant = toInstant(r, day);
            LocalDateTime localStart = startInstant.atZone(zoneId).toLocalDateTime();
            LocalDateTime localEnd = startInstant.plusSeconds(duration * 60L).atZone(zoneId).toLocalDateTime();
            DateTimeFormatter formatter = dateTimeFormat;
            writeLine(isCanceled, options, writeCount, out, "DTSTART;TZID=" + zone + ":" + localStart.format(formatter));
            writeLine(isCanceled, options, writeCount, out, "DTEND;TZID=" + zone + ":" + localEnd.format(formatter));
        } else {
            // Without includeTz, start and end are written as UTC instants; for example, a
            // duration of 90 adds 5400 seconds to the start.
            LocalDate day = LocalDate.parse(date);
            day.getClass();
            Instant startInstant = toInstant(r, day);
            writeLine(isCanceled, options, writeCount, out, "DTSTART:".concat(formatUtc(startInstant)));
            Instant endInstant = startInstant.plusSeconds(duration * 60L);
            endInstant.getClass();
            writeLine(isCanceled, options, writeCount, out, "DTEND:".concat(formatUtc(endInstant)));
        }
        // Location, notes and color tone are each written only when they are present and not
        // blank.
        String location = r.location;
        String colorTone = null;
        if (location != null) {
            if (StringHelpers.isBlank(location)) {
                location = null;
            }
            if (location != null) {
                writeLine(isCanceled, options, writeCount, out, "LOCATION:".concat(escapeText(location)));
            }
        }
        String notes = r.notes;
        if (notes != null) {
            if (StringHelpers.isBlank(notes)) {
                notes = null;
            }
            if (notes != null) {
                writeLine(isCanceled, options, writeCount, out, "DESCRIPTION:".concat(escapeText(notes)));
            }
        }
        String tone = r.colorTone;
        if (tone != null) {
            if (!StringHelpers.isBlank(tone)) {
                colorTone = tone;
            }
            if (colorTone != null) {
                writeLine(isCanceled, options, writeCount, out, "X-DORI-COLOR-TONE:".concat(escapeText(colorTone)));
            }
        }
        if (zone != null) {
            writeLine(isCanceled, options, writeCount, out, "X-DORI-TIMEZONE:".concat(escapeText(zone)));
        }
        Number reminderMinutes = r.reminderMinutes;
        if (reminderMinutes != null) {
            writeLine(isCanceled, options, writeCount, out, TextConcat.withNumber("X-DORI-REMINDER-MINUTES:", reminderMinutes.intValue()));
        }
    }

    /**
     * The text first goes through sanitizeText. Backslashes are doubled before semicolons and
     * commas get their escapes, so the backslashes added for those characters are not doubled
     * again.
     */
    public static String escapeText(String value) throws ExportException {
        value.getClass();
        return StringOps.replace(StringOps.replace(StringOps.replace(StringOps.replace(DoriHelpers.sanitizeText(value), "\\", "\\\\"), "\n", ""), ";", "\\;"), ",", "\\,");
    }

    /**
     * Expands the record's recurrence between from and to through RecurrenceExpander. It uses
     * event.date as the first date, the record's time and zone (UTC when the zone is null), and
     * birthday handling for BIRTHDAY records. Only the start of each occurrence is returned.
     */
    public static ArrayList occurrencesBetween(EventRecord event, LocalDate from, LocalDate to) {
        LocalDate start = LocalDate.parse(event.date);
        start.getClass();
        String rule = event.recurrenceRule;
        boolean birthday = Equality.areEqual(event.kind, "BIRTHDAY");
        String timeText = event.time;
        LocalTime time = timeText != null ? LocalTime.parse(timeText) : null;
        String zoneText = event.zone;
        ZoneId zone;
        if (zoneText == null || (zone = ZoneId.of(zoneText)) == null) {
            zone = ZoneOffset.UTC;
        }
        zone.getClass();
        ArrayList occurrences = RecurrenceExpander.expand(start, rule, from, to, birthday, ExpansionPolicy.DEFAULT, time, zone);
        ArrayList result = new ArrayList<>(CollectionHelpers.sizeOrDefault(occurrences, 10));
        int size = occurrences.size();
        int i = 0;
        while (i < size) {
            Object item = occurrences.get(i);
            i++;
            result.add(((Occurrence) item).start);
        }
        return result;
    }

    public static String formatOffset(ZoneOffset offset) {
        // Example: an offset of -19800 seconds gives sign -, hours 5, minutes 30 and seconds 0, so
        // the three-value form is used. The seconds value is passed only when it is not zero.
        int totalSeconds = offset.getTotalSeconds();
        String sign;
        if (totalSeconds < 0) {
            sign = "-";
        } else {
            sign = "+";
        }
        int abs = Math.abs(totalSeconds);
        int hours = abs / 3600;
        int minutes = abs % 3600 / 60;
        int seconds = abs % 60;
        if (seconds == 0) {
            return String.format(Locale.ROOT, "",
                    Arrays.copyOf(new Object[]{sign, Integer.valueOf(hours), Integer.valueOf(minutes)}, 3));
        }
        return String.format(Locale.ROOT, "",
                Arrays.copyOf(new Object[]{sign, Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}, 4));
    }

    // True when the recurrence rule has a COUNT or UNTIL part.
    public static boolean isBounded(String rule) {
        Iterable parts = StringHelpers.split(rule, new char[]{});
        int capacity = MapHelpers.capacity(CollectionHelpers.sizeOrDefault(parts, 10));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        // Each part is split at '=' into a key and a value. A repeated key keeps its last value,
        // and the map starts with a capacity of at least 16.
        LinkedHashMap map = new LinkedHashMap<>(initialCapacity);
        for (String part : (Iterable<String>) parts) {
            map.put(StringHelpers.substringBefore(part, '='), StringHelpers.substringAfter(part, '='));
        }
        return map.get("COUNT") != null || map.get("UNTIL") != null;
    }

    public static final void writeAlarms(CancellationChecker isCanceled, ExportOptions options, LongBox writeCount, OutputStream out, EventRecord event) throws IOException {
        ArrayList offsets = DatePickerImpl.reminderOffsets(event);
        int size = offsets.size();
        int i = 0;
        while (i < size) {
            Object item = offsets.get(i);
            i++;
            int minutes = ((Number) item).intValue();
            // Timed events negate the stored offset, so a positive offset is written as a negative
            // trigger; all-day events keep the stored sign. Example: 15 on a timed event becomes
            // -15 and is written as a minus sign followed by 15.
            if (event.time != null) {
                minutes = -minutes;
            }
            writeLine(isCanceled, options, writeCount, out, "BEGIN:VALARM");
            writeLine(isCanceled, options, writeCount, out, "ACTION:DISPLAY");
            writeLine(isCanceled, options, writeCount, out, "DESCRIPTION:".concat(escapeText(event.title)));
            writeLine(isCanceled, options, writeCount, out,
                    "TRIGGER;RELATED=START:" + (minutes < 0 ? "-" : "") + "" + Math.abs(minutes) + "");
            writeLine(isCanceled, options, writeCount, out, "END:VALARM");
        }
    }

    // Folds lines longer than 75 octets and checks the export size limit before writing.
    public static final void writeLine(Action2 isCanceled, final ExportOptions options, final LongBox writeCount, OutputStream out, String value) throws IOException {
        // Cancellation is checked before any bytes of the line are built or written.
        isCanceled.call();
        value.getClass();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int lineChars = 0;
        int codePoint;
        // The loop counts encoded bytes rather than chars and advances one whole code point at a
        // time, so a multi-byte character is never split across a fold.
        for (int i = 0; i < value.length(); i += Character.charCount(codePoint)) {
            codePoint = value.codePointAt(i);
            char[] chars = Character.toChars(codePoint);
            chars.getClass();
            byte[] bytes = new String(chars).getBytes(Charsets.DEFAULT);
            bytes.getClass();
            // When the next code point would push the line past 75 bytes, the fold bytes are
            // written and the count restarts at 1. That leaves 74 bytes of content for each
            // continued line.
            if (lineChars + bytes.length > 75) {
                buffer.write(new byte[]{});
                lineChars = 1;
            }
            buffer.write(bytes);
            lineChars += bytes.length;
        }
        buffer.write(new byte[]{});
        byte[] bytes = buffer.toByteArray();
        bytes.getClass();

        long limit = 536870912L;
        long length = bytes.length;
        options.getClass();
        RecordingError error = RecordingError.LIMIT_EXCEEDED;

        // The condition holds only while this line fits in the room left under the 536870912-byte
        // cap, after the bytes already counted in writeCount. writeCount grows only after
        // out.write returns.
        DoriHelpers.checkCondition((length <= limit - (writeCount.value)), error);
        out.write(bytes);
        writeCount.value += bytes.length;

    }
}
