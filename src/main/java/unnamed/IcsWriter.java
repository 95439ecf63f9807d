/*
 * Serialises event rows as iCalendar text. writeEvent emits the properties of one VEVENT and
 * writeAlarms emits its VALARM blocks. Both send every line through writeLine, which calls a() on
 * the token, breaks the line before 75 bytes, checks a shared byte count against a 512 MiB cap and
 * then writes to the stream. Times pass through resolveInstant and formatUtc, which turn zone,
 * parse and year-range failures into ExportException with the unsupported-fidelity code.
 * occurrencesBetween expands a row's recurrence into the dates that fall within a range.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class IcsWriter
{
  public static final DateTimeFormatter icsDateTimeFormat = DateTimeFormatter
      .ofPattern("");

  /**
   * withZone(UTC) lets this formatter read date fields from an Instant, which carries no zone of
   * its own.
   */
  public static final DateTimeFormatter icsDateTimeFormatZ = DateTimeFormatter
      .ofPattern("").withZone(ZoneOffset.UTC);

  public static final ErrorCode unsupportedFidelity = ErrorCode.UNSUPPORTED_CALENDAR_FIDELITY;

  /**
   * Parses the row's date, its optional start time and its zone (UTC when absent), then asks
   * Clock2.occurrences for occurrences between the two range dates. A flag from comparing kind to
   * BIRTHDAY is passed along. Only each occurrence's date is kept, in list order. A malformed
   * date, time or zone id throws straight from the parse call, without being wrapped as
   * ExportException.
   */
  public static ArrayList occurrencesBetween(EventRow eventRow,
      LocalDate rangeStart, LocalDate rangeEnd)
  {
    LocalDate baseDate = LocalDate.parse(eventRow.date);
    LocalTime time = eventRow.startTime == null ? null
        : LocalTime.parse(eventRow.startTime);
    ZoneId zone = eventRow.timeZone == null ? ZoneOffset.UTC
        : ZoneId.of(eventRow.timeZone);
    List list = Clock2.occurrences(baseDate, eventRow.recurrence,
        rangeStart, rangeEnd, g81.s(eventRow.kind, "BIRTHDAY"),
        sj0.e, time, zone);
    ArrayList hi = new ArrayList<>(
        mv.j0(list, 10));
    for (Object it : list) {
      hi.add(((Occurrence) it).date);
    }
    return hi;
  }

  /**
   * Resolves the event's start time on the given date in the event's time zone, UTC when it has
   * none; throws when that time cannot be resolved.
   */
  public static Instant resolveInstant(EventRow eventRow,
      LocalDate date) throws ExportException
  {
    try {
      LocalTime parse = LocalTime.parse(eventRow.startTime);
      final ZoneId of = eventRow.timeZone == null ? ZoneOffset.UTC : ZoneId.of(eventRow.timeZone);
      LocalDateTime atTime = date.atTime(parse);
      // In a daylight-saving gap the list of valid offsets is empty, for example a 02:30 start on
      // a day that jumps from 02:00 to 03:00. In an overlap the list holds two offsets, and lv.u0
      // picks the one used.
      final List<ZoneOffset> validOffsets = of.getRules().getValidOffsets(atTime);
      final ZoneOffset validOffsets2 = (ZoneOffset) lv.u0(validOffsets);
      Instant instant = null;
      if (validOffsets2 != null) {
        instant = atTime.toInstant(validOffsets2);
      }
      Instant instant2 = instant;
      if (instant2 != null) {
        return instant2;
      }
      // This exception is thrown only so the catch below can map it. Parse failures and unknown
      // zone ids arrive as DateTimeException and get the same ExportException.
      throw new IllegalArgumentException("Required value was null.");
    } catch (IllegalArgumentException e) {
      throw new ExportException(IcsWriter.unsupportedFidelity);
    } catch (DateTimeException e) {
      throw new ExportException(IcsWriter.unsupportedFidelity);
    }
  }

  /**
   * CommonUtils.validateText runs before any replacement. Backslashes are escaped first so the
   * backslashes added for ';' and ',' are not doubled. For example, a;b,c becomes a\;b\,c.
   * Newlines are replaced as well.
   */
  public static String escapeText(String str) throws ExportException
  {
    String k0 = w53.k0(
        w53.k0(w53.k0(w53.k0(CommonUtils.validateText(str),
            "\\", "\\\\"), "\n", ""),
            ";", "\\;"),
        ",", "\\,");
    return k0;
  }

  public static String formatUtc(Instant res) throws ExportException
  {
    int year = res.atOffset(ZoneOffset.UTC).getYear();
    // Rejects instants whose UTC year falls outside 1 to 9999, such as year 10000, before any
    // formatting happens.
    CommonUtils.requireCondition(1 <= year && year < 10000, unsupportedFidelity);
    final String format = icsDateTimeFormatZ.format(res);
    return format;
  }

  /**
   * Writes one VALARM block per offset from EventValidator.reminderOffsets. Timed events negate
   * the offset, so 15 becomes -15. All-day events keep the offset's own sign. The sign is written
   * on its own and followed by Math.abs of the value, so -15 is written as "-" and then 15.
   */
  public static final void writeAlarms(CancellationToken token, ExportSettings settings,
      yk2 byteCount, OutputStream stream, EventRow eventRow) throws IOException
  {
    for (Object alarmOffset : EventValidator.reminderOffsets(eventRow)) {
      int alarmOffsetMinutes = ((Number) alarmOffset).intValue();
      int value = eventRow.startTime == null ? alarmOffsetMinutes : -alarmOffsetMinutes;
      writeLine(token, settings, byteCount, stream, "BEGIN:VALARM");
      writeLine(token, settings, byteCount, stream, "ACTION:DISPLAY");
      writeLine(token, settings, byteCount, stream,
          "DESCRIPTION:".concat(IcsWriter.escapeText(eventRow.title)));
      StringBuilder append = new StringBuilder().append("TRIGGER;RELATED=START:");
      String negSign = value < 0 ? "-" : "";
      writeLine(token, settings, byteCount, stream,
          append.append(negSign).append("").append(Math.abs(value)).append("").toString());
      writeLine(token, settings, byteCount, stream, "END:VALARM");
    }
  }

  /**
   * Writes the VEVENT properties in a fixed order: UID, then DTSTAMP and LAST-MODIFIED (both from
   * updatedAt in epoch milliseconds), custom id and revision properties, the optional recurrence
   * line, SUMMARY, birthday properties, start and end, zone and reminder. END:VEVENT is not
   * written here.
   */
  public static final void writeEvent(
      CancellationToken cancellationToken, ExportSettings settings,
      yk2 byteCount, OutputStream stream, EventRow eventRow,
      String uid, String recurrenceLine) throws IOException
  {
    writeLine(cancellationToken, settings, byteCount, stream, "BEGIN:VEVENT");
    writeLine(cancellationToken, settings, byteCount, stream,
        j42.l("UID:", uid, "@dori.local"));
    Instant instant = Instant.ofEpochMilli(eventRow.updatedAt);
    instant.getClass();
    writeLine(cancellationToken, settings, byteCount, stream, "DTSTAMP:".concat(formatUtc(instant)));
    Instant instant2 = Instant.ofEpochMilli(eventRow.updatedAt);
    instant2.getClass();
    writeLine(cancellationToken, settings, byteCount, stream,
        "LAST-MODIFIED:".concat(formatUtc(instant2)));
    writeLine(cancellationToken, settings, byteCount, stream, m02.i("X-DORI-ID:", eventRow.id));
    writeLine(cancellationToken, settings, byteCount, stream,
        "X-DORI-REVISION:" + eventRow.revision);
    if (recurrenceLine != null) {
      writeLine(cancellationToken, settings, byteCount, stream, recurrenceLine);
    }
    String language = Locale.getDefault().getLanguage();
    language.getClass();
    // The display name is chosen using the default locale's language, so the same row can produce
    // a different SUMMARY on another device locale.
    writeLine(cancellationToken, settings, byteCount, stream, "SUMMARY:" + IcsWriter.escapeText(
        AppComposablesKt.displayName(eventRow, language)));
    if (g81.s(eventRow.kind, "BIRTHDAY")) {
      writeLine(cancellationToken, settings, byteCount, stream, "X-DORI-KIND:BIRTHDAY");
      Integer birthYear = eventRow.birthYear;
      // A missing birth year is written as UNKNOWN.
      String birthYearText = birthYear == null ? "UNKNOWN" : String.valueOf(birthYear.intValue());
      if (birthYearText == null) {
        birthYearText = "UNKNOWN";
      }
      writeLine(cancellationToken, settings, byteCount, stream,
          "X-DORI-BIRTH-YEAR:".concat(birthYearText));
    }
    // All-day events use VALUE=DATE with an end one day after the start. For example, an event on
    // the 10th gets DTEND on the 11th.
    if (eventRow.startTime == null) {
      LocalDate parse = LocalDate.parse(eventRow.date);
      DateTimeFormatter localFormat = icsDateTimeFormat;
      final String format = parse.format(localFormat);
      writeLine(cancellationToken, settings, byteCount, stream, m02.i("DTSTART;VALUE=DATE:", format));
      writeLine(cancellationToken, settings, byteCount, stream,
          m02.i("DTEND;VALUE=DATE:", parse.plusDays(1L).format(localFormat)));
    } else {
      LocalDate parse2 = LocalDate.parse(eventRow.date);
      parse2.getClass();
      Instant resolveInstant = IcsWriter.resolveInstant(eventRow, parse2);
      writeLine(cancellationToken, settings, byteCount, stream,
          "DTSTART:".concat(formatUtc(resolveInstant)));
      // The duration is widened to long before multiplying so large minute counts cannot overflow
      // int. For example, 90 minutes adds 5400 seconds.
      Instant instantPlusSeconds = resolveInstant.plusSeconds(
          ((long) eventRow.durationMinutes) * 60);
      instantPlusSeconds.getClass();
      writeLine(cancellationToken, settings, byteCount, stream,
          "DTEND:".concat(formatUtc(instantPlusSeconds)));
    }
    if (eventRow.timeZone != null) {
      writeLine(cancellationToken, settings, byteCount, stream,
          "X-DORI-TIMEZONE:".concat(IcsWriter.escapeText(eventRow.timeZone)));
    }
    if (eventRow.reminderMinutes != null) {
      writeLine(cancellationToken, settings, byteCount, stream,
          j42.k("X-DORI-REMINDER-MINUTES:", eventRow.reminderMinutes.intValue()));
    }
  }

  // Writes one folded line and adds its size to the running byte count within the limit.
  public static final void writeLine(xu0 flushCheck,
      ExportSettings maxBytes, yk2 byteCount, OutputStream stream, String line) throws IOException
  {
    // The token is called before anything is encoded or written.
    flushCheck.a();
    line.getClass();
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    int lineLength = 0;
    int i = 0;
    while (i < line.length()) {
      // Stepping by code point keeps a surrogate pair together as one encoded unit, so a break
      // never splits it.
      int codePointAt = line.codePointAt(i);
      i += Character.charCount(codePointAt);
      char[] chars = Character.toChars(codePointAt);
      chars.getClass();
      byte[] bytes = new String(chars).getBytes(tt.a);
      bytes.getClass();
      // A break is inserted before any code point that would push the current physical line past
      // 75 bytes. For example, at 74 bytes a 2-byte character moves to the next line. The count
      // then restarts at 1.
      if (bytes.length + lineLength > 75) {
        byteArrayOutputStream.write(new byte[]{});
        lineLength = 1;
      }
      byteArrayOutputStream.write(bytes);
      lineLength += bytes.length;
    }
    byteArrayOutputStream.write(new byte[]{});
    byte[] byteArray = byteArrayOutputStream.toByteArray();
    byteArray.getClass();
    long length = byteArray.length;
    maxBytes.getClass();
    final long n = 536870912L;
    // The whole encoded line must fit in what remains of 536870912 bytes. With 536870900 already
    // counted, a 20-byte line fails with LIMIT_EXCEEDED and nothing is written.
    boolean requireCondition = length <= n - byteCount.e;
    ErrorCode errorCode = ErrorCode.LIMIT_EXCEEDED;
    CommonUtils.requireCondition(requireCondition, errorCode);
    stream.write(byteArray);
    // The shared count grows only after the stream write succeeds.
    byteCount.e += byteArray.length;
  }
}
