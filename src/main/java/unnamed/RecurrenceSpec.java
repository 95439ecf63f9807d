/*
 * Describes a repeating schedule and writes it as an iCalendar-style rule of semicolon-separated
 * KEY=VALUE parts. The constructor only stores values and rejects null frequency, weekdays and
 * monthlyMode. toRuleString starts from FREQ, then adds INTERVAL, a frequency-specific BYDAY or
 * BYMONTHDAY part, and at most one of COUNT or UNTIL. Values are bounded while writing, not while
 * constructing, so a spec holds whatever the caller passed. equals, hashCode and toString cover
 * all nine fields.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Set;

public final class RecurrenceSpec {

    /**
     * Writes dates as eight digits, year then month then day. The uuuu pattern is used instead of
     * yyyy because, with STRICT resolution, a year-of-era field cannot resolve without an era when
     * parsing.
     */
    public static final DateTimeFormatter DATE_FORMATTER =
            DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    /**
     * Matches a two-letter day code with an optional signed ordinal, such as FR, 2TU or -1MO.
     * Group 1 is the ordinal and group 2 is the day.
     */
    public static final RuleRegex PATTERN = new RuleRegex("^([+-]?[0-9]+)?(MO|TU|WE|TH|FR|SA|SU)$");

    public final Frequency frequency;
    public final int interval;
    public final Set weekdays;
    public final RuleType monthlyMode;
    public final Integer monthlyDay;
    public final Integer monthlyOrdinal;
    public final DayOfWeek monthlyWeekday;
    public final Integer count;
    public final LocalDate until;

    public RecurrenceSpec(
            Frequency frequency,
            int interval,
            Set weekdays,
            RuleType monthlyMode,
            Integer monthlyDay,
            Integer monthlyOrdinal,
            DayOfWeek monthlyWeekday,
            Integer count,
            LocalDate until
    ) {
        // Each getClass call throws NullPointerException on a null argument. The monthly fields,
        // count and until may stay null.
        frequency.getClass();
        weekdays.getClass();
        monthlyMode.getClass();
        this.frequency = frequency;
        this.interval = interval;
        this.weekdays = weekdays;
        this.monthlyMode = monthlyMode;
        this.monthlyDay = monthlyDay;
        this.monthlyOrdinal = monthlyOrdinal;
        this.monthlyWeekday = monthlyWeekday;
        this.count = count;
        this.until = until;
    }

    public String toRuleString() {
        ArrayList parts = ArrayUtilsKt.newArrayListOf(new String[]{ObjectHelpers.concat("FREQ=", frequency.name())});

        // INTERVAL is omitted for 1 or less. Larger values pass through coerceInInt with bounds 1
        // and 366, so 500 is written as INTERVAL=366.
        if (interval > 1) {
            parts.add("INTERVAL=" + FocusUtils.coerceInInt(interval, 1, 366));
        }

        // The switch is on the enum ordinal. Ordinals 0 and 3 add no day part, 1 uses the weekday
        // set and 2 uses the monthly fields.
        switch (frequency.ordinal()) {
            case 0:
            case 3:
                break;
            case 1:
                if (!weekdays.isEmpty()) {
                    // keep the selected days in the order of the day entries
                    EnumEntryList allDays = DayOfWeekEntries.entries;
                    ArrayList selectedDays = new ArrayList<>();
                    allDays.getClass();
                    EntryIterator iterator = new EntryIterator(0, allDays);
                    while (iterator.hasNext()) {
                        Object day = iterator.next();
                        if (weekdays.contains((DayOfWeek) day)) {
                            selectedDays.add(day);
                        }
                    }
                    parts.add("BYDAY=".concat(CollectionJoiner.join(selectedDays, ",", null, null, new DayNameTransform(29), 30)));
                }
                break;
            case 2:
                // negative values are written as -1
                if (monthlyMode == RuleType.NTH_WEEKDAY && monthlyOrdinal != null && monthlyWeekday != null) {
                    int coercedOrdinal = monthlyOrdinal.intValue() >= 0
                            ? FocusUtils.coerceInInt(monthlyOrdinal.intValue(), 1, 5) : -1;
                    parts.add("BYDAY=" + coercedOrdinal + CursorUtil.toIcsDayCode(monthlyWeekday));
                } else if (monthlyDay != null) {
                    // The day of month is bounded the same way: 40 becomes 31, 0 becomes 1, and
                    // any negative value becomes -1.
                    int coercedDay = monthlyDay.intValue() >= 0
                            ? FocusUtils.coerceInInt(monthlyDay.intValue(), 1, 31) : -1;
                    parts.add("BYMONTHDAY=" + coercedDay);
                }
                break;
            default:
                WhenBranchErrors.unmatched();
                return null;
        }

        // COUNT takes precedence over UNTIL, so the two never appear together. A count of 0 or
        // less counts as absent and lets UNTIL be written. A count of 250000 is written as
        // COUNT=100000.
        if (count != null && ((Number) count).intValue() > 0) {
            int maxCount = 100000;
            int safeCount = ((Number) count).intValue();
            if (safeCount <= maxCount) {
                maxCount = safeCount;
            }
            parts.add("COUNT=" + maxCount);
        } else if (until != null) {
            parts.add("UNTIL=" + until.format(DATE_FORMATTER));
        }

        // Parts are joined with semicolons, so the result reads like
        // FREQ=...;INTERVAL=2;BYMONTHDAY=15.
        return CollectionJoiner.join(parts, ";", null, null, null, 62);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecurrenceSpec)) return false;
        RecurrenceSpec spec = (RecurrenceSpec) other;
        if (frequency != spec.frequency) return false;
        if (interval != spec.interval) return false;
        if (!Equality.areEqual(weekdays, spec.weekdays)) return false;
        if (monthlyMode != spec.monthlyMode) return false;
        if (!Equality.areEqual(monthlyDay, spec.monthlyDay)) return false;
        if (!Equality.areEqual(monthlyOrdinal, spec.monthlyOrdinal)) return false;
        if (monthlyWeekday != spec.monthlyWeekday) return false;
        if (!Equality.areEqual(count, spec.count)) return false;
        if (!Equality.areEqual(until, spec.until)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds every field with a multiplier of 31, in the same order equals compares them. Null
        // optional fields contribute 0.
        int result = frequency.hashCode() * 31;
        result = HashCombiner.combineInt(interval, result, 31);
        result = (weekdays.hashCode() + result) * 31;
        result = (monthlyMode.hashCode() + result) * 31;
        result = (result + (monthlyDay == null ? 0 : monthlyDay.hashCode())) * 31;
        result = (result + (monthlyOrdinal == null ? 0 : monthlyOrdinal.hashCode())) * 31;
        result = (result + (monthlyWeekday == null ? 0 : monthlyWeekday.hashCode())) * 31;
        result = (result + (count == null ? 0 : count.hashCode())) * 31;
        return result + (until == null ? 0 : until.hashCode());
    }

    @Override
    public String toString() {
        return "RecurrenceSpec(frequency=" + frequency + ", interval=" + interval
                + ", weekdays=" + weekdays + ", monthlyMode=" + monthlyMode
                + ", monthlyDay=" + monthlyDay + ", monthlyOrdinal=" + monthlyOrdinal
                + ", monthlyWeekday=" + monthlyWeekday + ", count=" + count
                + ", until=" + until + ")";
    }
}
