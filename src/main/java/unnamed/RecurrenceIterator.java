/*
 * Expands one recurrence period into instances for a rule, in one of four modes chosen by kind, 0
 * to 3. The constructor precomputes two values from the rule. For kinds 1 to 3 these are the
 * sorted BYWEEKNO values and the weekday of start; for kind 0 they are a weekday bit mask and an
 * optional month list. expand then walks these for the period beginning at start and hands every
 * date it produces to addInstance; its end argument is not read.
 */
package unnamed;

import java.util.EnumMap;
import java.util.List;

public final class RecurrenceIterator extends RecurrenceSet {
    public final int kind;
    /**
     * For kinds 1 to 3 a single weekday index; for kind 0 a set of bits, bit n standing for
     * weekday ordinal n.
     */
    public final int weekdayMask;
    /**
     * Sorted week numbers for kinds 1 to 3; for kind 0 the BYMONTH values in rule order, or null
     * when the rule has no BYMONTH.
     */
    public final int[] positions;

    public RecurrenceIterator(RRule rule, Period period, DayTable table, long start, int kind) {
        super(period, table, start);
        this.kind = kind;
        switch (kind) {
            case 1:
                positions = DoriHelpers.toSortedIntArray(rule.values(RuleParts.BYWEEKNO));
                weekdayMask = table.dayOfWeek(PackedDateTime.year(start), PackedDateTime.month(start), PackedDateTime.dayOfMonth(start));
                return;
            case 2:
                positions = DoriHelpers.toSortedIntArray(rule.values(RuleParts.BYWEEKNO));
                weekdayMask = table.dayOfWeek(PackedDateTime.year(start), PackedDateTime.month(start), PackedDateTime.dayOfMonth(start));
                return;
            case 3:
                positions = DoriHelpers.toSortedIntArray(rule.values(RuleParts.BYWEEKNO));
                weekdayMask = table.dayOfWeek(PackedDateTime.year(start), PackedDateTime.month(start), PackedDateTime.dayOfMonth(start));
                return;
            default:
                {
                    EnumMap parts = rule.parts;
                    int mask = 0;
                    // The rule must hold a BYDAY list here; only unpositioned entries set a bit,
                    // so weekdays with ordinals 0 and 2 give 1 | 4 = 5 while a positioned entry is
                    // left out.
                    for (WeekdayNum day : (List<WeekdayNum>) parts.get(RuleParts.BYDAY)) {
                        // position 0 means any week
                        if (day.position == 0) {
                            mask |= 1 << day.weekday.ordinal();
                        }
                    }
                    weekdayMask = mask;
                    RulePart months = RuleParts.BYMONTH;
                    if (parts.containsKey(months)) {
                        positions = DoriHelpers.toIntArray(rule.values(months));
                    } else {
                        positions = null;
                    }
                    return;
                }
        }
    }

    // monthAndDay packs the month above the low byte and the day of month in the low byte.
    @Override
    public final void expand(long start, long end) {
        int kind = this.kind;
        int weekdays = this.weekdayMask;
        int index = 0;
        int[] positions = this.positions;
        DayTable table = this.range;
        switch (kind) {
            case 0:
                {
                    int month = PackedDateTime.month(start);
                    // Bits are consumed lowest first with index tracking the current ordinal: a
                    // mask of 5 visits ordinals 0 and 2 and ends once the mask reaches 0.
                    while (weekdays > 0) {
                        while ((weekdays & 1) == 0) {
                            weekdays >>= 1;
                            index++;
                        }
                        long candidate = table.alignToWeekday(index, start);
                        int candidateMonth = PackedDateTime.month(candidate);
                        // With a month list, a candidate is kept when its month is listed; without
                        // one it must share the month of start, so candidates moved into another
                        // month are dropped.
                        if (positions != null && DoriHelpers.indexOfInt(positions, candidateMonth) >= 0 || positions == null && candidateMonth == month) {
                            addInstance(candidate);
                        }
                        weekdays >>= 1;
                        index++;
                    }
                    return;
                }
            case 1:
                {
                    int year = PackedDateTime.year(start);
                    int month = PackedDateTime.month(start);
                    int weeks = table.weeksInYear(year);
                    int length = positions.length;
                    for (; index < length; index++) {
                        int week = positions[index];
                        // Negative week numbers count back from the year's end: with 52 weeks, -1
                        // becomes 52 and -52 becomes 1; anything still outside 1 to weeks is
                        // skipped.
                        if (week < 0) {
                            week = week + weeks + 1;
                        }
                        if (week > 0 && week <= weeks) {
                            int dayOfYear = table.dayOfYear(year, week, weekdays);
                            // Kind 1 keeps a day only if it lies inside the year and inside the
                            // month of start.
                            if (dayOfYear >= 1 && dayOfYear <= table.daysInYear(year)) {
                                int monthDay = table.monthAndDay(year, dayOfYear);
                                int dayMonth = monthDay >> 8;
                                if (dayMonth == month) {
                                    addInstance(PackedDateTime.withMonthDay(dayMonth, monthDay & 0xff, start));
                                }
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    int year = PackedDateTime.year(start);
                    int month = PackedDateTime.month(start);
                    int hour = PackedDateTime.hour(start);
                    int minute = PackedDateTime.minute(start);
                    int second = PackedDateTime.second(start);
                    int weeks = table.weeksInYear(year);
                    int length = positions.length;
                    for (; index < length; index++) {
                        int week = positions[index];
                        if (week < 0) {
                            week = week + weeks + 1;
                        }
                        if (week > 0 && week <= weeks) {
                            // Kind 2 keeps the time of day of start and first tries the target
                            // weekday; if that lands in another month, the first and then the last
                            // day of the same week are tried as bases inside the month.
                            int targetDay = table.dayOfYear(year, week, weekdays);
                            int monthDay = targetDay >= 1 && targetDay <= table.daysInYear(year) ? table.monthAndDay(year, targetDay) : -1;
                            int dayMonth = monthDay >> 8;
                            if (dayMonth == month) {
                                addInstance(PackedDateTime.of(year, dayMonth, monthDay & 0xff, hour, minute, second));
                            } else {
                                int weekStart = table.weekStart;
                                int startDay = table.dayOfYear(year, week, weekStart);
                                if (startDay >= 1 && startDay <= table.daysInYear(year)) {
                                    int startMonthDay = table.monthAndDay(year, startDay);
                                    if (startMonthDay >> 8 == month) {
                                        // The offset counts forward from the week's first day:
                                        // with weekStart 0 and weekdays 3 it is (3 - 0 + 7) % 7 =
                                        // 3.
                                        addInstance(PackedDateTime.of(year, month, (startMonthDay & 0xff) + (weekdays - weekStart + 7) % 7, hour, minute, second));
                                    } else {
                                        // (weekStart + 6) % 7 is the week's last weekday, e.g. 0
                                        // gives 6 and 2 gives 1.
                                        int lastDay = table.dayOfYear(year, week, (weekStart + 6) % 7);
                                        if (lastDay >= 1 && lastDay <= table.daysInYear(year)) {
                                            int lastMonthDay = table.monthAndDay(year, lastDay);
                                            if (lastMonthDay >> 8 == month) {
                                                // Java's % keeps the dividend's sign, so with
                                                // weekStart 0 and weekdays 3 the offset is (3 - 0 -
                                                // 6) % 7 = -3, counting back from the week's last
                                                // day.
                                                addInstance(PackedDateTime.of(year, month, (lastMonthDay & 0xff) + (weekdays - weekStart - 6) % 7, hour, minute, second));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    int year = PackedDateTime.year(start);
                    int weeks = table.weeksInYear(year);
                    for (int week : positions) {
                        if (week < 0) {
                            week = week + weeks + 1;
                        }
                        if (week > 0 && week <= weeks) {
                            // The default kind keeps days that spill past the year by moving them
                            // into the neighbouring year, using this year's length for both
                            // directions; e.g. a day of year of 0 becomes 365 in year - 1 when
                            // this year has 365 days.
                            int dayOfYear = table.dayOfYear(year, week, weekdays);
                            int yearShift;
                            if (dayOfYear < 1) {
                                dayOfYear += table.daysInYear(year);
                                yearShift = -1;
                            } else if (dayOfYear > table.daysInYear(year)) {
                                dayOfYear -= table.daysInYear(year);
                                yearShift = 1;
                            } else {
                                yearShift = 0;
                            }
                            int monthDay = table.monthAndDay(year, dayOfYear);
                            addInstance(PackedDateTime.withYear(yearShift + year, PackedDateTime.withMonthDay(monthDay >> 8, monthDay & 0xff, start)));
                        } else if (week <= 0) {
                            addInstance(PackedDateTime.withMonthDay(0, 0, start));
                        } else {
                            int monthDay = table.monthAndDay(year, table.daysInYear(year));
                            addInstance(PackedDateTime.withMonthDay(monthDay >> 8, (monthDay & 0xff) + 1, start));
                        }
                    }
                    return;
                }
        }
    }
}
