/*
 * Turns a recurrence rule string into a short description of the schedule, in Russian or English.
 * describe parses the rule through RecurrenceRules, chooses the language from the tag prefix, and
 * builds a base phrase from frequency and interval plus weekday or monthly details. It then
 * appends either an occurrence count or an end date. The abbreviation helpers map weekdays to
 * short labels, and pluralize picks the Russian noun forms used throughout the Russian branch.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public abstract class RecurrenceFormatter {
    /**
     * Compared by set equality with a rule's weekdays, so iteration order does not matter. A
     * weekly rule with exactly Monday to Friday gets a special phrase.
     */
    public static final Set<DayOfWeek> WEEKDAYS = CollectionFactory.toSet(new DayOfWeek[]{DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY});
    /**
     * Matched the same way as WEEKDAYS, for the weekend-only phrase.
     */
    public static final Set<DayOfWeek> WEEKEND_DAYS = CollectionFactory.toSet(new DayOfWeek[]{DayOfWeek.SATURDAY, DayOfWeek.SUNDAY});

    /**
     * Maps each weekday to a two-letter Russian label. Every enum constant has a case, so the
     * default branch is reached by no value. A null argument throws NullPointerException from the
     * switch itself.
     */
    public static String russianDayAbbreviation(DayOfWeek dayOfWeek) {
        switch (dayOfWeek) {
            case MONDAY:
                return "Пн";
            case TUESDAY:
                return "Вт";
            case WEDNESDAY:
                return "Ср";
            case THURSDAY:
                return "Чт";
            case FRIDAY:
                return "Пт";
            case SATURDAY:
                return "Сб";
            case SUNDAY:
                return "Вс";
            default:
                ExceptionThrower.throwNothing();
                return null;
        }
    }

    /**
     * Returns null when the rule does not parse. Otherwise the description has three parts: the
     * frequency phrase, then optional weekday or monthly detail, then a count or until suffix.
     */
    public static String describe(String rule, String languageTag) {
        DateTimeFormatter dateFormatter = RecurrenceSpec.DATE_FORMATTER;
        String description;
        RecurrenceSpec recurrenceRule = RecurrenceRules.parseRecurrenceRule(rule);
        if (recurrenceRule == null) {
            return null;
        }
        Frequency frequency = recurrenceRule.frequency;
        int interval = recurrenceRule.interval;
        Set<DayOfWeek> weekdays = recurrenceRule.weekdays;
        RuleType monthlyMode = recurrenceRule.monthlyMode;
        Integer monthlyDay = recurrenceRule.monthlyDay;
        Integer monthlyOrdinal = recurrenceRule.monthlyOrdinal;
        DayOfWeek monthlyWeekday = recurrenceRule.monthlyWeekday;
        Integer count = recurrenceRule.count;
        LocalDate until = recurrenceRule.until;
        // Lowercasing with the root locale makes a tag such as "RU-ru" match. Any tag whose
        // lowercased form does not begin with "ru" gets English text.
        String lowerCase = languageTag.toLowerCase(Locale.ROOT);
        boolean russian = LocaleUtils.startsWith(lowerCase, "ru", false);
        if (russian) {
            // Branches on the frequency's ordinal. Ordinal 0 is phrased in days, 1 in weeks, 2 in
            // months and 3 in years. Any other ordinal ends the method through the default branch.
            switch (frequency.ordinal()) {
                case 0:
                    if (interval == 1) {
                        description = "Каждый день";
                        break;
                    } else {
                        description = "Каждые " + interval + " " + pluralize(interval, "день", "дня", "дней");
                        break;
                    }
                case 1:
                    // These checks run in order. For interval 1, an exact weekday or weekend set
                    // and an empty set each have a fixed phrase, and any other set lists its days.
                    // Intervals above 1 never take the fixed phrases.
                    if (interval == 1 && Intrinsics.areEqual(weekdays, WEEKDAYS)) {
                        description = "По будням";
                    } else if (interval == 1 && Intrinsics.areEqual(weekdays, WEEKEND_DAYS)) {
                        description = "По выходным";
                    } else if (interval == 1 && weekdays.isEmpty()) {
                        description = "Каждую неделю";
                    } else if (interval == 1) {
                        // Filters the canonical ORDERED_DAYS rather than the rule's set, so the
                        // listed days always follow that holder's order whatever order the set
                        // iterates in.
                        Iterable daysOfWeek = DaysOfWeekHolder.ORDERED_DAYS;
                        ArrayList selectedDays = new ArrayList();
                        Iterator dayIterator = daysOfWeek.iterator();
                        while (dayIterator.hasNext()) {
                            Object next = dayIterator.next();
                            if (weekdays.contains((DayOfWeek) next)) {
                                selectedDays.add(next);
                            }
                        }
                        description = "По " + ListChunker.joinToString(selectedDays, ", ", null, null, new DayLabelFunction(2), 30);
                    } else if (weekdays.isEmpty()) {
                        // Interval 2 with no days is written literally. This gives the same text
                        // as the general branch, since pluralize(2, ...) returns "недели".
                        if (interval == 2) {
                            description = "Каждые 2 недели";
                        } else {
                            description = "Каждые " + interval + " " + pluralize(interval, "неделю", "недели", "недель");
                        }
                    } else {
                        // The noun follows the interval, for example 5 gives "недель" and 3 gives
                        // "недели", followed by the day list.
                        String weeksWord = pluralize(interval, "неделю", "недели", "недель");
                        Iterable daysOfWeek = DaysOfWeekHolder.ORDERED_DAYS;
                        ArrayList selectedDays = new ArrayList();
                        Iterator dayIterator = daysOfWeek.iterator();
                        while (dayIterator.hasNext()) {
                            Object next = dayIterator.next();
                            if (weekdays.contains((DayOfWeek) next)) {
                                selectedDays.add(next);
                            }
                        }
                        description = "Каждые " + interval + " " + weeksWord + ": " + ListChunker.joinToString(selectedDays, ", ", null, null, new DayLabelFunction(3), 30);
                    }
                    break;
                case 2:
                    // The base phrase is always set, then extended below. Nth-weekday text is used
                    // only when the mode is NTH_WEEKDAY and both the ordinal and the weekday are
                    // present. Otherwise a monthlyDay of -1 means the last day of the month, any
                    // other monthlyDay is printed as a number, and a null monthlyDay leaves the
                    // base phrase alone.
                    description = interval == 1 ? "Каждый месяц" : "Каждые " + interval + " " + pluralize(interval, "месяц", "месяца", "месяцев");
                    if (monthlyMode != RuleType.NTH_WEEKDAY || monthlyOrdinal == null || monthlyWeekday == null) {
                        if (monthlyDay == null || monthlyDay.intValue() != -1) {
                            if (monthlyDay != null) {
                                description = description + ", " + monthlyDay + "-го числа";
                            }
                        } else {
                            description = description + ", в последний день месяца";
                        }
                    } else {
                        // The ending agrees with the weekday. For example, ordinal 2 with Friday
                        // gives "2-ю пятницу", and ordinal -1 with Sunday gives "последнее
                        // воскресенье". An ordinal of -1 becomes a word instead of a number.
                        int intValue = monthlyOrdinal.intValue();
                        // Accusative ordinal ending follows the grammatical gender of the weekday
                        boolean feminine = CollectionFactory.toSet(new DayOfWeek[]{DayOfWeek.WEDNESDAY, DayOfWeek.FRIDAY, DayOfWeek.SATURDAY}).contains(monthlyWeekday);
                        boolean neuter = monthlyWeekday == DayOfWeek.SUNDAY;
                        String ordinalWord;
                        if (intValue == -1) {
                            ordinalWord = feminine ? "последнюю" : neuter ? "последнее" : "последний";
                        } else {
                            ordinalWord = intValue + (feminine ? "-ю" : neuter ? "-е" : "-й");
                        }
                        String dayName;
                        switch (monthlyWeekday) {
                            case MONDAY:
                                dayName = "понедельник";
                                break;
                            case TUESDAY:
                                dayName = "вторник";
                                break;
                            case WEDNESDAY:
                                dayName = "среду";
                                break;
                            case THURSDAY:
                                dayName = "четверг";
                                break;
                            case FRIDAY:
                                dayName = "пятницу";
                                break;
                            case SATURDAY:
                                dayName = "субботу";
                                break;
                            case SUNDAY:
                                dayName = "воскресенье";
                                break;
                            default:
                                ExceptionThrower.throwNothing();
                                return null;
                        }
                        description = description + ", " + ordinalWord + " " + dayName;
                    }
                    break;
                case 3:
                    if (interval == 1) {
                        description = "Каждый год";
                        break;
                    } else {
                        // Years use the forms "год", "года" and "лет", so 2 gives "года" and 5
                        // gives "лет".
                        description = "Каждые " + interval + " " + pluralize(interval, "год", "года", "лет");
                        break;
                    }
                default:
                    ExceptionThrower.throwNothing();
                    return null;
            }
        } else {
            switch (frequency.ordinal()) {
                case 0:
                    // The English branch has no pluralize call. Plurals are fixed text, for
                    // example interval 3 gives "Every 3 days".
                    description = interval == 1 ? "Daily" : "Every " + interval + " days";
                    break;
                case 1:
                    if (interval == 1 && Intrinsics.areEqual(weekdays, WEEKDAYS)) {
                        description = "Weekdays";
                    } else if (interval == 1 && Intrinsics.areEqual(weekdays, WEEKEND_DAYS)) {
                        description = "Weekends";
                    } else if (interval == 1 && weekdays.isEmpty()) {
                        description = "Weekly";
                    } else if (interval == 1) {
                        Iterable daysOfWeek = DaysOfWeekHolder.ORDERED_DAYS;
                        ArrayList selectedDays = new ArrayList();
                        Iterator dayIterator = daysOfWeek.iterator();
                        while (dayIterator.hasNext()) {
                            Object next = dayIterator.next();
                            if (weekdays.contains((DayOfWeek) next)) {
                                selectedDays.add(next);
                            }
                        }
                        // Same filtering as the Russian branch, so days are listed in ORDERED_DAYS
                        // order.
                        description = "Every " + ListChunker.joinToString(selectedDays, ", ", null, null, new DayLabelFunction(0), 30);
                    } else if (!weekdays.isEmpty()) {
                        Iterable daysOfWeek = DaysOfWeekHolder.ORDERED_DAYS;
                        ArrayList selectedDays = new ArrayList();
                        Iterator dayIterator = daysOfWeek.iterator();
                        while (dayIterator.hasNext()) {
                            Object next = dayIterator.next();
                            if (weekdays.contains((DayOfWeek) next)) {
                                selectedDays.add(next);
                            }
                        }
                        // The interval is above 1 here and at least one day is selected. The
                        // phrase has the form "Every N weeks on" followed by the joined labels.
                        description = "Every " + interval + " weeks on " + ListChunker.joinToString(selectedDays, ", ", null, null, new DayLabelFunction(1), 30);
                    } else {
                        description = "Every " + interval + " weeks";
                    }
                    break;
                case 2:
                    // The rules for monthlyDay and nth-weekday here are the same as in the Russian
                    // branch, only in English wording.
                    description = interval == 1 ? "Monthly" : "Every " + interval + " months";
                    if (monthlyMode != RuleType.NTH_WEEKDAY || monthlyOrdinal == null || monthlyWeekday == null) {
                        if (monthlyDay == null || monthlyDay.intValue() != -1) {
                            if (monthlyDay != null) {
                                description = description + " on day " + monthlyDay;
                            }
                        } else {
                            description = description + " on the last day";
                        }
                    } else {
                        int intValue2 = monthlyOrdinal.intValue();
                        // Ordinal -1 maps to "last" and 1 to 3 get their own suffixes. Any other
                        // value gets "th", so 4 gives "4th".
                        String ordinalWord = intValue2 == -1 ? "last" : intValue2 == 1 ? "1st" : intValue2 == 2 ? "2nd" : intValue2 == 3 ? "3rd" : intValue2 + "th";
                        String dayName;
                        switch (monthlyWeekday) {
                            case MONDAY:
                                dayName = "Monday";
                                break;
                            case TUESDAY:
                                dayName = "Tuesday";
                                break;
                            case WEDNESDAY:
                                dayName = "Wednesday";
                                break;
                            case THURSDAY:
                                dayName = "Thursday";
                                break;
                            case FRIDAY:
                                dayName = "Friday";
                                break;
                            case SATURDAY:
                                dayName = "Saturday";
                                break;
                            case SUNDAY:
                                dayName = "Sunday";
                                break;
                            default:
                                ExceptionThrower.throwNothing();
                                return null;
                        }
                        description = description + " on the " + ordinalWord + " " + dayName;
                    }
                    break;
                case 3:
                    description = interval == 1 ? "Yearly" : "Every " + interval + " years";
                    break;
                default:
                    ExceptionThrower.throwNothing();
                    return null;
            }
        }
        // A count takes priority, and until is used only when count is null. For example, count 3
        // gives ", 3 раза" in Russian, and count 1 gives ", 1 time" in English.
        if (count != null) {
            description = description + (russian ? ", " + count + " " + pluralize(count.intValue(), "раз", "раза", "раз") : ", " + count + " " + (count.intValue() == 1 ? "time" : "times"));
        } else if (until != null) {
            if (russian) {
                // Russian end dates use day, month and year separated by dots. Day and month are
                // zero-padded to two digits and the year to four.
                description = description + String.format(", до %02d.%02d.%04d", Arrays.copyOf(new Object[]{Integer.valueOf(until.getDayOfMonth()), Integer.valueOf(until.getMonthValue()), Integer.valueOf(until.getYear())}, 3));
            } else {
                // Builds an English month abbreviation from the enum name. For example, MARCH is
                // lowercased to "march", capitalised to "March", and cut to "Mar" by take(…, 3).
                String monthName = until.getMonth().name().toLowerCase(Locale.ROOT);
                if (monthName.length() > 0) {
                    monthName = String.valueOf(monthName.charAt(0)).toUpperCase(Locale.ROOT) + monthName.substring(1);
                }
                description = description + ", until " + StringUtils.take(monthName, 3) + " " + until.getDayOfMonth() + ", " + until.getYear();
            }
        }
        return description;
    }

    /**
     * Maps each weekday to a three-letter English label. As with the Russian helper, the default
     * branch is reached by no enum value.
     */
    public static String englishDayAbbreviation(DayOfWeek dayOfWeek) {
        switch (dayOfWeek) {
            case MONDAY:
                return "Mon";
            case TUESDAY:
                return "Tue";
            case WEDNESDAY:
                return "Wed";
            case THURSDAY:
                return "Thu";
            case FRIDAY:
                return "Fri";
            case SATURDAY:
                return "Sat";
            case SUNDAY:
                return "Sun";
            default:
                ExceptionThrower.throwNothing();
                return null;
        }
    }

    /**
     * Chooses a Russian plural form from the last digits. Values whose last two digits are 11 to
     * 19 always take many, so 12 gives many. Otherwise a last digit of 1 takes one (21 gives one),
     * and 2 to 4 takes few (3 gives few). Zero and 5 to 9 give many. Negative inputs yield
     * negative remainders, so they fall through to many.
     */
    public static String pluralize(int i, String one, String few, String many) {
        int lastTwoDigits = i % 100;
        int lastDigit = i % 10;
        if (11 <= lastTwoDigits && lastTwoDigits < 20) {
            return many;
        }
        if (lastDigit == 1) {
            return one;
        }
        if (2 <= lastDigit && lastDigit < 5) {
            return few;
        }
        return many;
    }
}
