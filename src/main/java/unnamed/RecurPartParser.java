/*
 * Parses and formats one RRULE part value, with part choosing the rule. 0 always rejects, 1 parses
 * an UNTIL date, 2 a FREQ, 3 a month, 4 a calendar scale, 5 a SKIP and 6 a weekday; any other
 * value parses a numbered weekday. parseValue turns text into the typed value. appendPart writes a
 * value back, converting only months itself and delegating every other part to the base class.
 */
package unnamed;

public final class RecurPartParser extends CursorColumns {
    // Selects which RRULE part this parser handles
    public final int part;

    public RecurPartParser(int i) {
        super();
        this.part = i;
    }

    @Override
    public final Object parseValue(String intString, CalendarSystem calendarSystem, CalendarSystem cal, boolean isOneZ) {
        RecurrenceDate date;

        switch (this.part) {
            case 0:
                throw new RecurrenceException("part not allowed in an RRULE");
            case 1:
                try {
                    date = RecurrenceDate.parse(calendarSystem, intString);
                    // A date parsed in calendarSystem is rewrapped in cal when the two calendars
                    // differ.
                    if (!calendarSystem.sameCalendar(cal)) {
                        date = new RecurrenceDate(cal, date);
                    }
                    return date;
                } catch (Exception exception5) {
                    // Tolerate a doubled trailing 'Z' when lenient
                    if (isOneZ && intString != null && intString.endsWith("ZZ")) {
                        try {
                            // Retries with the last character removed, so a value ending in ZZ is
                            // parsed ending in a single Z. A second failure falls through to the
                            // original error.
                            date = RecurrenceDate.parse(calendarSystem, intString.substring(0, intString.length() - 1));
                            return calendarSystem.sameCalendar(cal) ? date : new RecurrenceDate(cal, date);
                        } catch (Exception unused) {
                        }
                    }
                    throw new RecurrenceException(Hashing.concat("Invalid UNTIL date: ", intString), exception5);
                }
            case 2:
                try {
                    return Frequency.valueOf(intString);
                } catch (IllegalArgumentException unused2) {
                    throw new RecurrenceException(Hashing.concat("Unknown FREQ value ", intString));
                }
            case 3: {
                int month;
                try {
                    // Months are stored zero-based: 1 becomes 0 and 12 becomes 11, while 0 or 13
                    // is rejected. The range error is not a NumberFormatException, so it escapes
                    // without being rewrapped.
                    month = Integer.parseInt(intString) - 1;
                    if (month < 0 || month >= 12) {
                        throw new IllegalArgumentException("month " + intString + " is out of range 1..12");
                    }
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException(Hashing.concat("illegal month string ", intString), e);
                }

                return month;
            }
            case 4: {
                CalendarScale scale = (CalendarScale) CalendarScales.byName.get(intString);
                if (scale == null) {
                    throw new RecurrenceException(Strings.concat("unknown calendar scale '", intString, "'"));
                }
                // The scale found by name is resolved against the calendar's week start.
                return scale.resolve(calendarSystem.weekStart);
            }
            case 5:
                try {
                    return Skip.valueOf(intString);
                } catch (IllegalArgumentException unused3) {
                    throw new RecurrenceException(Hashing.concat("Unknown SKIP value ", intString));
                }
            case 6:
                try {
                    return WeekDay.valueOf(intString);
                } catch (IllegalArgumentException unused4) {
                    throw new RecurrenceException(Hashing.concat("illegal weekday: ", intString));
                }
            default:
                try {
                    int length = intString.length();
                    // Values of at most two characters, such as MO, are a bare weekday with number
                    // 0.
                    if (length <= 2) {
                        return new WeekdayNum(0, WeekDay.valueOf(intString));
                    }
                    // Otherwise the last two characters are the weekday, and the rest, minus an
                    // optional leading plus, is the number. For example, -2FR gives -2 and FR, and
                    // +1MO gives 1 and MO.
                    int number = Integer.parseInt(intString.substring((length > 0 && intString.charAt(0) == '+') ? 1 : 0, length - 2));
                    // The number must be nonzero and within -53..53, unless isOneZ is set, in
                    // which case any parsed number is accepted.
                    if (isOneZ || (number != 0 && (number >= -53 && number <= 53))) {
                        return new WeekdayNum(number, WeekDay.valueOf(intString.substring(length - 2)));
                    }
                    throw new RecurrenceException("invalid weeknum: '" + intString + "'");
                } catch (Exception exception) {
                    throw new RecurrenceException(Strings.concat("invalid weeknum: '", intString, "'"), exception);
                }
        }
    }

    @Override
    public void appendPart(StringBuilder sb, Object obj, CalendarSystem calendarSystem) {
        switch (this.part) {
            case 3:
                int intValue = ((Integer) obj).intValue();
                // Reverses the zero-based storage used in parsing, writing month 0 as 1.
                sb.append(String.valueOf(intValue + 1));
                return;
            default:
                super.appendPart(sb, obj, calendarSystem);
        }
    }
}
