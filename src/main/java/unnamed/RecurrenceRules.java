/*
 * Expands a semicolon-separated recurrence rule (FREQ, INTERVAL, COUNT, UNTIL, BY parts, WKST)
 * into the LocalDate occurrences that fall inside a half-open window [windowStart, windowEnd).
 * parseRule splits the text into a key/value map, and validateRule checks values and combinations
 * through validateRange, validateNumericList and parseUntil. expandRecurrence then takes one of
 * three paths: no rule, a Feb 29 yearly shortcut, or a general path. The general path rebuilds the
 * rule with UNTIL pinned to the window's last day, chains expanders and filters into a
 * RecurrenceIterator, and enforces the real COUNT and UNTIL itself. Failures are reported through
 * ColorCurve.failWithText or failWithValue, and the methods return early after each call.
 */
package unnamed;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Year;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RecurrenceRules {
    public static final Set FREQUENCIES = SetFactory.setOf(new String[]{"DAILY", "WEEKLY", "MONTHLY", "YEARLY"});
    public static final Set RULE_PARTS = SetFactory.setOf(new String[]{
        "FREQ", "INTERVAL", "COUNT", "UNTIL", "BYDAY", "BYMONTHDAY", "BYMONTH", "BYSETPOS", "WKST",
    });
    public static final Set WEEKDAYS = SetFactory.setOf(new String[]{"MO", "TU", "WE", "TH", "FR", "SA", "SU"});
    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("uuuuMMdd")
        .withResolverStyle(ResolverStyle.STRICT);
    public static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormatter.ofPattern("uuuuMMdd'T'HHmmss")
        .withResolverStyle(ResolverStyle.STRICT);

    /**
     * timeForBoundsOnly does not move the returned dates. It only decides whether a date's local
     * time exists in zone, and how each date compares with a date-time UNTIL.
     */
    public static List expandRecurrence(
        LocalDate startDate,
        String rrule,
        LocalDate windowStart,
        LocalDate windowEnd,
        boolean allDay,
        Set exdates,
        LocalTime timeForBoundsOnly,
        ZoneId zone,
        int defaultsMask
    ) {
        // Setting bit 0x40 of defaultsMask makes the passed exdates ignored and replaced by the
        // empty set.
        if ((defaultsMask & 0x40) != 0) {
            exdates = EmptySetHolder.EMPTY;
        }
        // The getClass calls are null checks: a null exdates or zone throws NullPointerException
        // here rather than partway through expansion.
        exdates.getClass();
        zone.getClass();

        // The window must not run backwards and may span at most 400 days. For example, 2024-01-01
        // to 2025-02-05 is 366 + 35 = 401 days and is rejected, while an equal start and end
        // passes this check.
        if (windowEnd.compareTo(windowStart) < 0 || windowEnd.toEpochDay() - windowStart.toEpochDay() > 400L) {
            ColorCurve.failWithText("Expansion window exceeds 400 days");
            return null;
        }
        // The start date and both window ends must fall in years 1 through 9999.
        int year = startDate.getYear();
        if (1 > year || year >= 10000) {
            ColorCurve.failWithText("Unsupported recurrence year");
            return null;
        }
        year = windowStart.getYear();
        if (1 > year || year >= 10000) {
            ColorCurve.failWithText("Unsupported recurrence year");
            return null;
        }
        year = windowEnd.getYear();
        if (1 > year || year >= 10000) {
            ColorCurve.failWithText("Unsupported recurrence year");
            return null;
        }
        // A time for bounds is not allowed together with allDay.
        if (allDay && timeForBoundsOnly != null) {
            ColorCurve.failWithText("Birthdays must be all-day");
            return null;
        }
        // With no rule, the series is just startDate. It is kept only if it lies in the window, is
        // not excluded, and its local time exists in zone.
        if (rrule == null) {
            Iterable iterable = CollectionFactory.listOf(startDate);
            ArrayList list = new ArrayList();
            for (Object element : iterable) {
                Object o2 = (Object) element;
                LocalDate it = (LocalDate) o2;
                if (it.compareTo(windowStart) >= 0 && it.compareTo(windowEnd) < 0 && !exdates.contains(it)
                        && isValidLocalTime(it, timeForBoundsOnly, zone)) {
                    list.add(o2);
                }
            }
            return list;
        }

        // Validation runs before the empty-window shortcut, so an invalid rule is reported even
        // when no date would be produced.
        validateRule(rrule);
        // Because windowEnd is exclusive, a window ending on startDate or earlier cannot hold any
        // occurrence.
        if (windowStart.equals(windowEnd) || windowEnd.compareTo(startDate) <= 0) {
            return AnswerOption.EMPTY;
        }

        Map rmap = parseRule(rrule);
        String rawCount = (String) rmap.get("COUNT");
        Integer count = null;
        if (rawCount != null) count = Integer.parseInt(rawCount);
        String rawUntil = (String) rmap.get("UNTIL");
        RecurrenceEnd until = null;
        if (rawUntil != null) until = parseUntil(rawUntil);
        ArrayList results = new ArrayList();

        // Yearly Feb 29 all-day events without BY parts fall back to Feb 28 in non-leap years.
        leapDay: {
            if (allDay && startDate.getMonthValue() == 2 && startDate.getDayOfMonth() == 29
                    && Objects2.areEqual(rmap.get("FREQ"), "YEARLY")) {
                // Any BY part (BYDAY, BYMONTH and so on) leaves this block and sends the rule
                // through the general expansion below.
                Iterable iterable = (Iterable) rmap.keySet();
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    for (Object obj : iterable) {
                        if (StringHelpers.startsWith((String) obj, "BY", false)) {
                            break leapDay;
                        }
                    }
                }

                String rawLeap = (String) rmap.get("INTERVAL");
                int leapInterval = rawLeap != null ? Integer.parseInt(rawLeap) : 1;

                // Each index stands for one occurrence counted from startDate, so indices before
                // the window can be jumped over without breaking COUNT. The start goes one
                // interval earlier as a margin. Example: start year 2020, INTERVAL 4, window in
                // 2031 gives max(0, 11 / 4 - 1) = 1, so the first candidate year is 2024.
                int leapIndex = Math.max(0, ((int) windowStart.getYear() - startDate.getYear()) / leapInterval - 1);
                while (true) {
                    // leapIndex is zero-based, so the loop stops after exactly count occurrences
                    // from the series start, including ones before the window.
                    if (count != null && leapIndex >= count) break;
                    long leapYear = (long) leapIndex * leapInterval + startDate.getYear();
                    if (leapYear > windowEnd.getYear()) break;
                    // Non-leap years fall back to Feb 28: 2023 gives 2023-02-28 and 2024 gives
                    // 2024-02-29.
                    LocalDate leapCandidate = LocalDate.of((int) leapYear, 2, Year.isLeap(leapYear) ? 29 : 28);
                    // Candidates only grow, so reaching windowEnd or being rejected by UNTIL ends
                    // the series for good.
                    if (leapCandidate.compareTo(windowEnd) >= 0 || (until != null && !until.isNotAfter(leapCandidate, timeForBoundsOnly, zone))) {
                        break;
                    }
                    if (isValidLocalTime(leapCandidate, timeForBoundsOnly, zone) && leapCandidate.compareTo(windowStart) >= 0
                            && leapCandidate.compareTo(windowEnd) < 0 && !exdates.contains(leapCandidate)) {
                        results.add(leapCandidate);
                    }
                    leapIndex++;
                }
                return results;
            }
        }

        // COUNT and UNTIL are removed because the loop below enforces them against the real
        // series. The rebuilt rule gets UNTIL set to the day before windowEnd, so the generator
        // stops at the window's last day. For example, windowEnd 2024-03-01 appends
        // ";UNTIL=20240229".
        LinkedHashMap filteredMap = new LinkedHashMap();
        for (Object obj : rmap.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            String key = (String) entry.getKey();
            if (!Objects2.areEqual(key, "COUNT") && !Objects2.areEqual(key, "UNTIL")) {
                filteredMap.put(entry.getKey(), entry.getValue());
            }
        }

        String filteredRule = ListUtils.joinToString((Iterable) filteredMap.entrySet(), ";", null, null, new RuleEntryFormatter(0), 30)
                + ";UNTIL=" + windowEnd.minusDays(1L).format(DATE_FORMAT);
        RecurrenceRule recurrenceRule = new RecurrenceRule(filteredRule);

        // Months are zero-based here: March becomes 2. The loop below adds 1 back when it builds
        // each LocalDate.
        RecurrenceDate baseDate = new RecurrenceDate(startDate.getYear(), startDate.getMonthValue() - 1, startDate.getDayOfMonth());
        // The UNTIL checked here is the date-only value appended above. In non-lenient modes it
        // fails if its all-day flag differs from the start. It also fails whenever it carries a
        // time zone, because baseDate is built without one.
        RecurrenceDate untilDate = (RecurrenceDate) recurrenceRule.parts.get(RulePart.UNTIL);
        if (untilDate != null) {
            if (!Hashing.isLenient(recurrenceRule.mode) && untilDate.allDay != baseDate.allDay) {
                ColorCurve.failWithText("using allday start times with non-allday until values (and vice versa) is not allowed in strict modes");
                return null;
            }
            if ((untilDate.timeZone == null ? 1 : 0) != 1) {
                ColorCurve.failWithText("using floating start times with absolute until values (and vice versa) is not allowed");
                return null;
            }
        }

        // An explicit RSCALE wins. Otherwise a default scale is built from WKST, or from Monday
        // when WKST is absent.
        CalendarSystem scale = (CalendarSystem) recurrenceRule.parts.get(RulePart.RSCALE);
        if (scale == null) {
            WeekDay weekStart = (WeekDay) recurrenceRule.parts.get(RulePart.WKST);
            scale = new DefaultRecurrenceScale(weekStart == null ? WeekDay.MO : weekStart);
        }

        // If the scale uses a different calendar from the start date, the start is converted into
        // that scale first.
        long baseTime = baseDate.instance();
        if (!scale.sameScale(baseDate.calendar)) {
            baseTime = new RecurrenceDate(scale, baseDate).instance();
        }

        InstanceSource timeline = new RecurrenceTimeline(recurrenceRule, scale, baseTime);
        // Adding _SANITY_FILTER with a null value puts it into the part set, so it takes part in
        // the chaining loop like the rule's own parts.
        recurrenceRule.parts.put(RulePart._SANITY_FILTER, null);
        // Copying into an EnumSet makes the loop visit parts in RulePart declaration order. That
        // order sets how expanders wrap each other and which source each filter is attached to.
        Set parts = EnumSet.copyOf(recurrenceRule.parts.keySet());

        if (recurrenceRule.frequency() == Frequency.YEARLY) {
            Set yearlyFilters = EnumSet.copyOf(parts);
            yearlyFilters.retainAll(RecurrenceRule.YEARLY_FILTER_PARTS);
            // For yearly rules, the exact combination of yearly filter parts is looked up. If a
            // replacement exists, those parts are swapped for the replacement set.
            if (RecurrenceRule.YEARLY_REPLACEMENTS.containsKey(yearlyFilters)) {
                parts.removeAll(yearlyFilters);
                parts.addAll((Collection) RecurrenceRule.YEARLY_REPLACEMENTS.get(yearlyFilters));
            }
        }

        // Skipped parts get neither an expander nor a filter.
        parts.removeAll(RecurrenceRule.SKIPPED_PARTS);

        // Expanding parts wrap the current source, the others become filters on it.
        for (Object obj : parts) {
            RulePart part = (RulePart) obj;
            if (part.expands(recurrenceRule)) {
                InstanceSource previous = timeline;
                timeline = part.createExpander(recurrenceRule, previous, scale, baseTime, null);
                if (timeline == null) {
                    // When a part yields no expander, the chain keeps its previous source.
                    timeline = previous;
                }
            } else {
                // A non-expanding part assumes the current source is a FilteringIterator and
                // appends its filter to that iterator's filter array.
                FilteringIterator filtering = (FilteringIterator) timeline;
                InstanceFilter filter = part.createFilter(recurrenceRule, scale);
                filtering.filters[filtering.filterCount++] = filter;
            }
        }

        RecurrenceIterator occurrences = new RecurrenceIterator(timeline, baseDate, scale);
        // Without COUNT the occurrences before the window can be skipped.
        if (count == null) {
            // An all-day window start is rebuilt as a date-time at 00:00:00 with no zone. It is
            // then placed in the iterator's time zone so it can be compared as an instant with
            // pending occurrences.
            RecurrenceDate windowStartDate = new RecurrenceDate(windowStart.getYear(), windowStart.getMonthValue() - 1, windowStart.getDayOfMonth());
            if (occurrences.hasNext()) {
                TimeZone tz = occurrences.timeZone;
                RecurrenceDate adjusted = windowStartDate;
                if (windowStartDate.allDay) {
                    boolean isDateOnly = windowStartDate.allDay;
                    if (isDateOnly || DateTimeUtils.hour(windowStartDate.instance()) != 0 || DateTimeUtils.minute(windowStartDate.instance()) != 0 || DateTimeUtils.second(windowStartDate.instance()) != 0) {
                        adjusted = new RecurrenceDate(
                            windowStartDate.calendar,
                            null,
                            DateTimeUtils.year(windowStartDate.instance()),
                            DateTimeUtils.month(windowStartDate.instance()),
                            DateTimeUtils.dayOfMonth(windowStartDate.instance()),
                            0, 0, 0
                        );
                    }
                }

                long windowStartTime = adjusted.withTimeZone(tz).instance();
                // The pending instance is compared with its low four bits cleared. Skipping
                // happens only when the window starts after it: the timeline is fast-forwarded,
                // then drained until an instance at or after the window start, or Long.MIN_VALUE,
                // which ends the loop. That instance is stored back as the iterator's pending one.
                long nextOccurrence = occurrences.nextInstance & ~0xf;
                if (windowStartTime > nextOccurrence) {
                    timeline.fastForward(windowStartTime);
                    while (nextOccurrence != Long.MIN_VALUE && nextOccurrence < windowStartTime) {
                        nextOccurrence = timeline.nextInstance();
                    }
                    occurrences.nextInstance = nextOccurrence;
                }
            }
        }

        int matched = 0;
        int checked = 0;
        while (occurrences.hasNext()) {
            // The limit counts every candidate pulled, including skipped and excluded ones, so
            // sparse rules with narrow filters can hit it before reaching the window.
            if (++checked > 200000) {
                ColorCurve.failWithText("Recurrence exceeds bounded candidate expansion");
                return null;
            }

            RecurrenceDate occurrence = occurrences.nextDateTime();
            // Month comes back zero-based from DateTimeUtils, hence the + 1.
            LocalDate candidate = LocalDate.of(
                DateTimeUtils.year(occurrence.instance()), DateTimeUtils.month(occurrence.instance()) + 1, DateTimeUtils.dayOfMonth(occurrence.instance())
            );

            if (candidate.compareTo(windowEnd) >= 0) {
                break;
            }
            if (until != null) {
                // This first, date-only cut uses the UNTIL date, the date part of a local UNTIL,
                // or the UTC instant converted to a date in zone. The exact time comparison
                // happens after the local-time check.
                LocalDate untilLimit = until.date;
                if (untilLimit == null) {
                    LocalDateTime untilLocal = until.local;
                    untilLimit = untilLocal != null ? untilLocal.toLocalDate() : null;
                    if (untilLimit == null) {
                        Instant unboundedInstant = until.instant;
                        if (unboundedInstant == null) {
                            ColorCurve.failWithText("Required value was null.");
                            return null;
                        }
                        untilLimit = unboundedInstant.atZone(zone).toLocalDate();
                        untilLimit.getClass();
                    }
                }
                if (candidate.compareTo(untilLimit) > 0) {
                    break;
                }
            }
            if (!isValidLocalTime(candidate, timeForBoundsOnly, zone)) {
                // Dates whose local time does not exist in zone are dropped without counting
                // toward COUNT.
                continue;
            }
            if (until != null && !until.isNotAfter(candidate, timeForBoundsOnly, zone)) {
                break;
            }

            // matched counts every occurrence from the series start, including ones before the
            // window or in exdates. COUNT therefore limits the series, not the output: with
            // COUNT=3 and the second date excluded, two dates are returned.
            matched++;
            if (candidate.compareTo(windowStart) >= 0 && candidate.compareTo(windowEnd) < 0 && !exdates.contains(candidate)) {
                results.add(candidate);
            }
            if (count != null && matched >= count) {
                break;
            }
        }

        return results;
    }

    /**
     * A null time always passes. Otherwise the date-time needs at least one valid offset in zone.
     * java.time returns no offsets for a time skipped by a forward clock change, such as 02:30
     * when clocks jump from 02:00 to 03:00, and such a date returns false.
     */
    public static final boolean isValidLocalTime(LocalDate date, LocalTime time, ZoneId zone) {
        if (time != null) {
            LocalDateTime dateTime = date.atTime(time);
            List offsets = zone.getRules().getValidOffsets(dateTime);
            offsets.getClass();
            ZoneOffset offset = (ZoneOffset) ListUtils.firstOrNull(offsets);
            Instant zoneInstant = offset != null ? dateTime.toInstant(offset) : null;
            return zoneInstant != null;
        }
        return true;
    }

    /**
     * Accepts three forms: eight digits as a date, eight digits plus T plus six digits plus Z as a
     * UTC instant (the Z is dropped before parsing), and the same form without Z as a local
     * date-time. The strict resolver rejects impossible dates such as 20230230 with
     * DateTimeException, which is rethrown as IllegalArgumentException; any other shape is
     * rejected directly.
     */
    public static RecurrenceEnd parseUntil(String until) {
        try {
            if (Pattern.compile("[0-9]{8}").matcher(until).matches()) {
                return new RecurrenceEnd(LocalDate.parse(until, DATE_FORMAT), null, null, 6);
            }
            if (Pattern.compile("[0-9]{8}T[0-9]{6}Z").matcher(until).matches()) {
                String dateTimeString = StringExtensions.dropLastChar(until);
                return new RecurrenceEnd(null, null, LocalDateTime.parse(dateTimeString, DATE_TIME_FORMAT).toInstant(ZoneOffset.UTC), 3);
            }
            if (Pattern.compile("[0-9]{8}T[0-9]{6}").matcher(until).matches()) {
                return new RecurrenceEnd(null, LocalDateTime.parse(until, DATE_TIME_FORMAT), null, 5);
            }
            throw new IllegalArgumentException("Invalid recurrence end");
        } catch (DateTimeException e) {
            throw new IllegalArgumentException("Invalid recurrence end", e);
        }
    }

    /**
     * Rule text must be 1 to 240 characters. Each segment between semicolons needs exactly one
     * '=', so "FREQ==DAILY" or a segment with no '=' is rejected.
     */
    public static Map parseRule(String rrule) {
        if (rrule.length() <= 0 || rrule.length() > 240) {
            ColorCurve.failWithText("Invalid recurrence length");
            return null;
        }
        Iterable segments = StringExtensions.split(rrule, new char[]{';'});
        ArrayList partitions = new ArrayList(CollectionUtils.collectionSizeOrDefault(segments, 10));
        for (Object obj : segments) {
            String segment = (String) obj;
            int equalsCount = 0;
            for (int i = 0; i < segment.length(); i++) {
                if (segment.charAt(i) == '=') {
                    equalsCount++;
                }
            }
            if (equalsCount != 1) {
                ColorCurve.failWithText("Invalid recurrence component");
                return null;
            }
            // The key is the text before '=' and the value the text after it. Because the count
            // above was exactly one, both sides are well defined.
            String key = StringExtensions.substringBefore(segment, '=');
            int valueLocation = StringExtensions.indexOf(segment, '=', 0, 6);
            if (valueLocation != -1) {
                segment = segment.substring(valueLocation + 1, segment.length());
            }
            partitions.add(new RulePair(key, segment));
        }

        ArrayList keys = new ArrayList(CollectionUtils.collectionSizeOrDefault(partitions, 10));
        for (int i = 0; i < partitions.size(); i++) {
            Object obj = (Object) partitions.get(i);
            keys.add((String) ((RulePair) obj).key);
        }

        // A repeated key shrinks the key set below the number of segments, so
        // "FREQ=DAILY;FREQ=WEEKLY" fails here.
        if (ListUtils.toSet(keys).size() != partitions.size()) {
            ColorCurve.failWithText("Duplicate recurrence component");
            return null;
        }
        if (!partitions.isEmpty()) {
            for (int i = 0; i < partitions.size(); i++) {
                Object obj = (Object) partitions.get(i);
                RulePair part = (RulePair) obj;
                // Keys must come from RULE_PARTS and values must be non-empty, so "INTERVAL=" is
                // rejected.
                if (!RULE_PARTS.contains(part.key) || ((CharSequence) part.value).length() <= 0) {
                    ColorCurve.failWithText("Unsupported recurrence component");
                    return null;
                }
            }
        }
        return MapBuilders.toMap(partitions);
    }

    /**
     * The checks run in a fixed order, and the first failure ends validation. The rule must parse,
     * have a FREQ from FREQUENCIES, keep INTERVAL and COUNT in range, and not combine COUNT with
     * UNTIL. BY lists must be in range, WEEKLY may not use BYMONTHDAY, and BYSETPOS needs a
     * selector. WKST must be a weekday, and BYDAY entries must be valid. UNTIL must parse, and the
     * rest must build a RecurrenceRule.
     */
    public static void validateRule(String rrule) {
        rrule.getClass();
        Map parsed = parseRule(rrule);
        if (!ListUtils.contains((Iterable) FREQUENCIES, parsed.get("FREQ"))) {
            ColorCurve.failWithText("Unsupported frequency");
            return;
        }
        validateRange(parsed, "INTERVAL", 366);
        validateRange(parsed, "COUNT", 100000);
        if (parsed.containsKey("COUNT") && parsed.containsKey("UNTIL")) {
            ColorCurve.failWithText("COUNT and UNTIL are mutually exclusive");
            return;
        }
        // BYMONTH takes unsigned values from 1 to 12. BYMONTHDAY takes signed values from -31 to
        // 31 and BYSETPOS from -366 to 366, with zero rejected in both.
        validateNumericList(parsed, "BYMONTH", 12, false);
        validateNumericList(parsed, "BYMONTHDAY", 31, true);
        validateNumericList(parsed, "BYSETPOS", 366, true);
        if (Objects2.areEqual(parsed.get("FREQ"), "WEEKLY") && parsed.containsKey("BYMONTHDAY")) {
            ColorCurve.failWithText("Weekly month days are unsupported");
            return;
        }
        if (parsed.containsKey("BYSETPOS")) {
            Iterable keys = (Iterable) parsed.keySet();
            // BYSETPOS passes only if BYDAY, BYMONTHDAY or BYMONTH is also present; the loop stops
            // at the first such key.
            if (keys instanceof Collection && ((Collection) keys).isEmpty()) {
                ColorCurve.failWithText("BYSETPOS needs a selector");
                return;
            }
            Iterator iterator = keys.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (SetFactory.setOf(new String[]{"BYDAY", "BYMONTHDAY", "BYMONTH"}).contains(key)) {
                        break;
                    }
                } else {
                    ColorCurve.failWithText("BYSETPOS needs a selector");
                    return;
                }
            }
        }
        String weekStart = (String) parsed.get("WKST");
        if (weekStart != null && !WEEKDAYS.contains(weekStart)) {
            ColorCurve.failWithText("Invalid week start");
            return;
        }
        String byDay = (String) parsed.get("BYDAY");
        if (byDay != null) {
            Iterable parts = StringExtensions.split(byDay, new char[]{','});
            for (Object obj : parts) {
                String part = (String) obj;
                // Group 1 of this pattern is the optional signed number before the weekday code.
                // "-1MO" gives "-1", while "MO" gives an empty group and no number.
                Pattern pattern = Pattern.compile("([+-]?[0-9]+)?(MO|TU|WE|TH|FR|SA|SU)");
                pattern.getClass();
                part.getClass();
                Matcher dayMatcher = pattern.matcher(part);
                dayMatcher.getClass();
                WeekdayMatcher match = dayMatcher.matches() ? new WeekdayMatcher(dayMatcher, part) : null;
                if (match == null) {
                    ColorCurve.failWithText("Invalid weekday");
                    return;
                }
                if (match.groupValues == null) {
                    match.groupValues = new WeekdayGroups(match);
                }
                WeekdayGroups weekdayGroups = match.groupValues;
                weekdayGroups.getClass();
                String weekday = (String) weekdayGroups.get(1);
                if (((String) weekday).length() <= 0) {
                    weekday = null;
                }
                // A numeric prefix is allowed only for MONTHLY and YEARLY rules and must be a
                // non-zero value from -53 to 53. For example, "2TU" fails under WEEKLY and "54FR"
                // fails everywhere.
                if (weekday != null) {
                    // Ordinals such as "-1MO" are only allowed for monthly and yearly rules.
                    if (ListUtils.contains((Iterable) SetFactory.setOf(new String[]{"MONTHLY", "YEARLY"}), parsed.get("FREQ"))) {
                        Integer ordinal = StringHelpers.toIntOrNull(weekday);
                        if (ordinal == null || ordinal == 0 || (int) ordinal < -53 || 53 < (int) ordinal) {
                            ColorCurve.failWithText("Invalid weekday ordinal");
                            return;
                        }
                    } else {
                        ColorCurve.failWithText("Invalid weekday ordinal");
                        return;
                    }
                }
            }
        }
        String until = (String) parsed.get("UNTIL");
        if (until != null) {
            // The result is discarded; the call only checks that UNTIL parses.
            parseUntil(until);
        }
        // A final check builds a RecurrenceRule from the rule without UNTIL and COUNT. Any
        // exception it throws comes out as IllegalArgumentException.
        try {
            LinkedHashMap filteredMap = new LinkedHashMap();
            for (Object obj : parsed.entrySet()) {
                Map.Entry entry = (Map.Entry) obj;
                String key = (String) entry.getKey();
                if (!Objects2.areEqual(key, "UNTIL") && !Objects2.areEqual(key, "COUNT")) {
                    filteredMap.put(entry.getKey(), entry.getValue());
                }
            }
            String sanitized = ListUtils.joinToString((Iterable) filteredMap.entrySet(), ";", null, null, new RuleEntryFormatter(1), 30);
            new RecurrenceRule(sanitized);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid recurrence rule", e);
        }
    }

    /**
     * Each comma-separated item must match the pattern and be a non-zero int between the lower
     * bound and range. Signed lists allow a lower bound of -range; unsigned lists start at 1. For
     * BYMONTHDAY, "-31,15" passes, while "0" and "32" fail; for BYMONTH, "-1" fails the unsigned
     * pattern.
     */
    public static final void validateNumericList(Map map, String key, int range, boolean signed) {
        String value = (String) map.get(key);
        if (value != null) {
            Iterable values = StringExtensions.split(value, new char[]{','});
            for (Object obj : values) {
                String raw = (String) obj;
                Integer intValue = StringHelpers.toIntOrNull(raw);
                Pattern pattern = Pattern.compile(signed ? "[+-]?[0-9]+" : "[0-9]+");
                pattern.getClass();
                boolean matches = pattern.matcher(raw).matches();
                if (!matches || intValue == null || intValue.intValue() == 0
                        || intValue.intValue() < (signed ? -range : 1) || intValue.intValue() > range) {
                    ColorCurve.failWithValue("Invalid " + key);
                    return;
                }
            }
        }
    }

    /**
     * The value must be plain digits, so "+2" fails. It must also parse to an int contained in
     * HighlightRange(1, max, 1).
     */
    public static final void validateRange(Map map, String key, int max) {
        String value = (String) map.get(key);
        if (value != null) {
            Pattern pattern = Pattern.compile("[0-9]+");
            pattern.getClass();
            boolean matches = pattern.matcher(value).matches();
            Integer parsedValue = matches ? StringHelpers.toIntOrNull(value) : null;
            boolean withinRange = parsedValue != null && new HighlightRange(1, max, 1).contains(parsedValue);
            if (!withinRange) {
                ColorCurve.failWithValue("Invalid " + key);
            }
        }
    }
}
