/*
 * Defines calendar arithmetic over a long timestamp whose year, month, day and time fields are
 * read and rewritten through DateTimeUtils. Subclasses supply month and year lengths, day-of-year
 * conversion, a packed month-and-day lookup and millisecond conversion. The final methods here
 * combine those to step a timestamp by days or months, find a weekday and check field ranges.
 * Months are numbered 0 to 11, as nextDay, previousDay and isValid assume, and the base class
 * keeps only final fields.
 */
package unnamed;

import java.util.TimeZone;

public abstract class CalendarSystem {
    /**
     * Ordinal of weekStart, cached so withDayOfWeek can do its modular arithmetic on plain ints.
     */
    public final int weekStartIndex;
    public final WeekDay weekStart;
    public final String name;
    public final int index;

    public abstract int daysInMonth(int i, int i2);

    public abstract int daysInYear(int i);

    public abstract int dayOfMonth(int i, int i2);

    public abstract int dayOfYear(int i, int i2, int i3);

    public abstract long fromMillis(long j, TimeZone timeZone);

    /**
     * Callers read the result with the month above the low 8 bits and the day in the low 8 bits,
     * so 0x305 is month 3, day 5.
     */
    public abstract int monthAndDay(int i, int i2);

    public abstract int monthCount(int i);

    public abstract int weekdayOfYearStart(int i);

    public abstract long toMillis(TimeZone tz, int year, int month, int day, int hour, int minute, int second);

    public abstract int dayCount(int month, int year, int dayOfMonth);

    public CalendarSystem(String sysName, WeekDay weekStart, int index) {
        this.weekStart = weekStart;
        this.weekStartIndex = weekStart.ordinal();
        this.index = index;
        this.name = sysName;
    }

    /**
     * Adds the year's starting weekday to the one-based day index and wraps at 7. With
     * weekdayOfYearStart 3, day 1 gives 3 and day 5 gives (5 + 3 - 1) % 7 = 0.
     */
    public int firstWeekdayOffset(int year, int dayOfYear) {
        return (((dayOfYear + weekdayOfYearStart(year)) - 1) % 7);
    }

    public final int dayOfWeek(int year, int month, int dayOfMonth) {
        return firstWeekdayOffset(year, dayOfYear(year, month, dayOfMonth));
    }

    @Override
    public final boolean equals(Object other) {
        // Requires exactly the same class, then the same index and week start; name plays no part.
        if (!(other instanceof CalendarSystem) || getClass() != other.getClass()) {
            return false;
        }
        CalendarSystem that = (CalendarSystem) other;
        if (this.index == that.index) {
            if (this.weekStart == that.weekStart) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes only the class; equal instances always share a class, so this stays consistent
        // with equals even though index and week start are left out.
        return getClass().hashCode();
    }

    public final int startOfWeek(int year, int month, int dayOfMonth) {
        return dayOfMonth(year, dayOfYear(year, month, dayOfMonth));
    }

    public final long plusMonths(int n, long ts) {
        if (n < 0) {
            // Negative n is passed to ColorCurve.failWithText; if that returns, the method falls
            // through to return 0.
            ColorCurve.failWithText("n must be >=0");
        } else if (n == 0) {
            return ts;
        } else {
            int year = DateTimeUtils.getYear(ts);
            int month = DateTimeUtils.getMonth(ts);
            // Clamps the stored day to the month's length first, so a day past the month's end
            // still maps to a valid day-of-year.
            int dayOfMonth = Math.min(DateTimeUtils.getDayOfMonth(ts), daysInMonth(year, month));
            int dayOfYear = dayOfYear(year, month, dayOfMonth) + n;
            // Carries overflow into later years one year length at a time; in a 365-day year, day
            // 370 becomes day 5 of the next year.
            while (true) {
                int yearLength = daysInYear(year);
                if (dayOfYear <= yearLength) {
                    break;
                }
                dayOfYear -= yearLength;
                year++;
            }
            int md = monthAndDay(year, dayOfYear);
            // Unpacks month and day from md, writes them into ts, then writes the carried year.
            return DateTimeUtils.withYear(year, DateTimeUtils.withMonthAndDay(md >> 8, md & 255, ts));
        }
        return 0;
    }

    public final long nextDay(long ts) {
        int day = DateTimeUtils.getDayOfMonth(ts) + 1;
        int year = DateTimeUtils.getYear(ts);
        int month = DateTimeUtils.getMonth(ts);
        // A day past the month's end rolls to day 1 of the next month, and month 11 wraps to month
        // 0 of year + 1, with the year written before the month. Day 31 of a 31-day month 11
        // becomes month 0, day 1 of the next year.
        if (day > daysInMonth(year, month)) {
            int nextMonth = month + 1;
            if (nextMonth == 12) {
                ts = DateTimeUtils.withYear(year + 1, ts);
                nextMonth = 0;
            }
            ts = DateTimeUtils.withMonth(nextMonth, ts);
            day = 1;
        }
        return DateTimeUtils.withDayOfMonth(day, ts);
    }

    public final long minusMonths(int n, long ts) {
        if (n < 0) {
            ColorCurve.failWithText("n must be >=0");
        } else if (n == 0) {
            return ts;
        } else {
            int year = DateTimeUtils.getYear(ts);
            int month = DateTimeUtils.getMonth(ts);
            // Clamps the day as plusMonths does, then subtracts n from the resulting day-of-year.
            int dayOfYear = dayOfYear(year, month, Math.min(DateTimeUtils.getDayOfMonth(ts), daysInMonth(year, month))) - n;
            // Borrows from earlier years until the index is at least 1; day -2 with a 365-day
            // previous year becomes day 363.
            while (dayOfYear < 1) {
                year--;
                dayOfYear += daysInYear(year);
            }
            int md = monthAndDay(year, dayOfYear);
            return DateTimeUtils.withYear(year, DateTimeUtils.withMonthAndDay(md >> 8, md & 255, ts));
        }
        return 0;
    }

    public final long previousDay(long ts) {
        // Clamps before stepping back, so a day past the month's length first drops to the month's
        // last day; a result of 0 or below means the previous month is needed.
        int day = Math.min(DateTimeUtils.getDayOfMonth(ts) - 1, daysInMonth(DateTimeUtils.getYear(ts), DateTimeUtils.getMonth(ts)));
        if (day <= 0) {
            int year = DateTimeUtils.getYear(ts);
            int month = DateTimeUtils.getMonth(ts) - 1;
            // Month 0 wraps to month 11 of the previous year, and the decremented year is also
            // used for that month's length.
            if (month <= -1) {
                year--;
                ts = DateTimeUtils.withYear(year, ts);
                month = 11;
            }
            day = daysInMonth(year, month);
            ts = DateTimeUtils.withMonth(month, ts);
        }
        return DateTimeUtils.withDayOfMonth(day, ts);
    }

    public final boolean sameCalendar(CalendarSystem other) {
        // Compares classes only, unlike equals, which also needs a matching index and week start.
        return getClass() == other.getClass();
    }

    public final long withDayOfWeek(int dayOfWeek, long ts) {
        int currentDayOfWeek = dayOfWeek(
                DateTimeUtils.getYear(ts),
                DateTimeUtils.getMonth(ts),
                DateTimeUtils.getDayOfMonth(ts)
        );
        // Java's % keeps the dividend's sign, so with both indices in 0 to 6 this lies in -6 to 0.
        // Week start 1 and current day 3 give (1 - 3 - 7) % 7 = -2.
        int startDayOfWeek = (this.weekStartIndex - currentDayOfWeek - 7) % 7;
        // Adds how far the target lies after the week start, 0 to 6 for a target in 0 to 6.
        // Continuing the example, target 5 adds (5 - 1 + 7) % 7 = 4, so diff is 2.
        int diff = startDayOfWeek + ((dayOfWeek - this.weekStartIndex + 7) % 7);
        switch (diff) {
            case -6:
            case -5:
            case -4:
            case -3:
            case -2:
                return minusMonths(-diff, ts);
            case -1:
                return previousDay(ts);
            case 1:
                return nextDay(ts);
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return plusMonths(diff, ts);
            default:
                return ts;
        }
    }

    public final boolean isValid(long ts) {
        int year = DateTimeUtils.getYear(ts);
        int month = DateTimeUtils.getMonth(ts);
        // Rejects months outside 0 to 11 before daysInMonth is asked about them; the year itself
        // is never range-checked.
        if (month < 0 || month >= 12) {
            return false;
        }
        int dayOfMonth = DateTimeUtils.getDayOfMonth(ts);
        if (dayOfMonth < 1 || dayOfMonth > daysInMonth(year, month)) {
            return false;
        }
        int hourOfDay = DateTimeUtils.getHourOfDay(ts);
        if (hourOfDay < 0 || hourOfDay > 23) {
            return false;
        }
        int minute = DateTimeUtils.getMinute(ts);
        if (minute < 0 || minute > 59) {
            return false;
        }
        int second = DateTimeUtils.getSecond(ts);
        // Seconds stop at 59, so a leap-second value of 60 is rejected.
        if (second < 0 || second > 59) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
