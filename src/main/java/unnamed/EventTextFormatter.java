/*
 * Builds display text for events from a Resources object: dates, times, reminder offsets and
 * repeat rules. The constructor reads the first configured locale, takes that locale's formatters
 * from a shared cache and resolves the repeat labels once, so the instance methods only format.
 * Two static helpers format times without needing resources.
 */
package unnamed;

import android.content.res.Resources;

import app.dori.R;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Text formatter for event UI display.
 */
public final class EventTextFormatter
{
	/**
	 * Shared by all instances; computeIfAbsent builds a locale's formatters at most once, even
	 * across threads.
	 */
	public static final ConcurrentHashMap<Locale, Object> formatterCache = new ConcurrentHashMap<>();

	/**
	 * Android resources for string localization.
	 */
	public final Resources resources;

	/**
	 * Current locale.
	 */
	public final Locale locale;
	/**
	 * Decides whether short dates and weekday names are left uncapitalized.
	 */
	public final boolean isRussian;

	/**
	 * Per-locale date formats and month names taken from formatterCache.
	 */
	public final LocaleFormatters formatters;


	public final ArrayList<String> monthNames;

	/**
	 * RRULE values, in the same order as {@link #repeatLabels}.
	 */
	public final List<String> repeatValues;

	/**
	 * RRULE labels: localized display text for UI.
	 */
	public final ArrayList<String> repeatLabels;


	/**
	 * Create formatter with shared locale-dependent components.
	 */
	public EventTextFormatter(Resources resources)
		{
			this.resources = Objects.requireNonNull(resources);
			var locales = resources.getConfiguration().getLocales();
			// Only the first configured locale is used for all formatting.
			this.locale = Objects.requireNonNull(locales.get(0));
			this.isRussian = Equality.areEqual(locale.getLanguage(), "ru");
			var cacheFactory = FormatterFactory.INSTANCE;

			// Cache formatters by locale
			this.formatters = (LocaleFormatters) Objects.requireNonNull(formatterCache.computeIfAbsent(locale, new FormatterCacheLoader()));

			this.monthNames = formatters.monthNames;

			// Repeat options: values and localized labels
			this.repeatValues = UiHelpers.asListOrEmpty(new String[]{
				"", // never
				"FREQ=DAILY", // daily
				"FREQ=WEEKLY", // weekly
				"FREQ=MONTHLY", // monthly
				"FREQ=YEARLY" // yearly
			});

			// Kept in the same order as repeatValues, because formatRepeatRule looks up a label by
			// the matching index.
			Iterable labelResIds = UiHelpers.asListOrEmpty(new Integer[]{
				R.string.repeat_never,
				R.string.repeat_daily,
				R.string.repeat_weekly,
				R.string.repeat_monthly,
				R.string.repeat_yearly
			});
			this.repeatLabels = new ArrayList<>(IterableUtils.sizeOrDefault(labelResIds, 10));
			// Labels are resolved once here, in the language of the resources at construction.
			for (Number labelResId : (Iterable<Number>) labelResIds)
				this.repeatLabels.add(resources.getString(labelResId.intValue()));
		}


	/**
	 * Parse an ISO-8601 time string and format it as hours and zero-padded minutes.
	 *
	 * @param reminder Time string (e.g., "12:00"), or null
	 * @return Formatted time, or null if the input is null
	 */
	public static String parseAndFormatTime(
		final String reminder) {
		if (reminder == null) return null;

		// LocalTime.parse throws on malformed text rather than returning null.
		final var result = LocalTime.parse(reminder);

		if (result == null) return null;

		final var hour = result.getHour();
		final var minute = result.getMinute();

		// The hour is not padded, so "09:05" gives 9:05.
		return hour + ":" + Text.padStart(String.valueOf(minute), 2);
	}

	/**
	 * Format LocalTime for UI display.
	 *
	 * @param time LocalTime to format
	 * @return Formatted time string (e.g., "10:30")
	 */
	public static String formatTime(LocalTime time) {
		final var hours = time.getHour();
		final var minutes = time.getMinute();
		return hours + ":" + Text.padStart(String.valueOf(minutes), 2);
	}


	/**
	 * Format date for display.
	 */
	public final String formatDate(LocalDate date) {
		var formatted = date.format(formatters.dateFormat);
		return Objects.requireNonNull(formatted);
	}

	/**
	 * Format date and capitalize first letter.
	 */
	public final String formatCapitalizedDate(LocalDate date) {
		var formatted = Objects.requireNonNull(date).format(formatters.fullDateFormat);
		return capitalize(Objects.requireNonNull(formatted));
	}

	/**
	 * Capitalize first letter of string.
	 */
	public final String capitalize(String str) {
		if (str.length() > 0) {
			// Only the first char is title-cased, using the locale's rules, and the rest is kept
			// as is.
			return Equality.titlecase(str.charAt(0), this.locale) + str.substring(1);
		}
		return str;
	}

	/**
	 * Format standalone month name and capitalize first letter.
	 */
	public final String formatMonth(YearMonth month) {
		// FULL_STANDALONE gives the month name as used on its own rather than inside a date, a
		// form that differs in languages such as Russian.
		var monthName = Objects.requireNonNull(month).getMonth()
			.getDisplayName(TextStyle.FULL_STANDALONE, this.locale);
		return capitalize(Objects.requireNonNull(monthName));
	}

	/**
	 * Format a plural resource with the count as its argument.
	 *
	 * @param resId Android plurals resource ID
	 * @param count Number to pluralize
	 * @return Formatted string
	 */
	public final String formatQuantity(int resId, int count) {
		// count is passed both to choose the plural form and as the format argument, so count 3
		// picks the form for 3 and fills it with 3.
		var result = this.resources.getQuantityString(resId, count, count);
		return Objects.requireNonNull(result);
	}

	/**
	 * Format a list of reminder offsets.
	 * Up to two reminders are listed individually; more are shown as a count.
	 *
	 * @param reminders    List of reminder offsets in minutes
	 * @param isShortField Short format or long format
	 * @return Formatted reminder text
	 */
	public final String formatReminders(
		List reminders,
		boolean isShortField) {
		Objects.requireNonNull(reminders);

		// An empty list formats as the no-reminder text.
		if (reminders.isEmpty()) {
			// No reminders
			return formatReminder(null, isShortField);
		}

		// A mapper turns each offset into its label, and the labels are joined with ", ".
		if (reminders.size() <= 2) {
			// One or two reminders: list them
			return ListChunker.joinToString(reminders, ", ", null, null, new ReminderLabelMapper(this, isShortField, 1), 30
			);
		}

		// More than two reminders: use plurals
		return this.resources.getQuantityString(
			R.plurals.event_reminders_count, reminders.size(), reminders.size()
		);
	}

	/**
	 * Format a single reminder offset.
	 *
	 * @param reminder     Reminder offset in minutes, or null for none
	 * @param shortField   True for compact format, false for day offset plus time of day
	 * @return Formatted reminder text
	 */
	public final String formatReminder(Integer reminder, boolean shortField) {
		if (reminder == null) {
			return this.resources.getString(R.string.reminder_none);
		}

		if (shortField) {
			// Compact format: offset before the event
			if (reminder == 0) {
				return this.resources.getString(R.string.reminder_at_event);
			}
			// Whole days take priority over whole hours: 1440 shows as one day, 120 as two hours
			// and 90 as 90 minutes.
			var timeStr = (reminder % 1440 == 0)
				? this.resources.getString(R.string.reminder_days_short, reminder / 1440)
				: (reminder % 60 == 0)
				  ? this.resources.getString(R.string.reminder_hours_short, reminder / 60)
				  : this.resources.getString(R.string.reminder_minutes_short, reminder);

			return this.resources.getString(R.string.reminder_before_short, timeStr);
		} else {
			// Long format: decompose into day offset and time of day
			int dayOffset = Math.floorDiv(reminder, 1440);
			var timeOfDay = LocalTime.MIDNIGHT.plusMinutes(Math.floorMod(reminder, 1440));
			var timeStr = formatTime(timeOfDay);

			// The sign of the day offset alone picks before, same day or after: 540 gives day 0 at
			// 9:00.
			if (dayOffset < 0) {
				// Days before the event
				return this.resources.getString(R.string.reminder_before_days_time, -dayOffset, timeStr);
			} else if (dayOffset == 0) {
				// On the event day
				return this.resources.getString(R.string.reminder_at_time, timeStr);
			} else {
				// Days after the event
				return this.resources.getString(R.string.reminder_after_days_time, dayOffset, timeStr);
			}
		}
	}

	/**
	 * Format repeat rule field.
	 * Known RRULE values map to localized labels; others are described or shown as custom.
	 *
	 * @param repeatRule Repeat rule string (empty, "FREQ=DAILY", "FREQ=WEEKLY", or complex RRULE)
	 * @return Formatted repeat rule label in current language
	 */
	public final String formatRepeatRule(String repeatRule) {
		if (repeatRule == null) repeatRule = "";
		// A null rule is treated like the empty rule. A known value maps through its index to the
		// label at the same position.
		if (this.repeatValues.indexOf(repeatRule) >= 0) {
			return (String) this.repeatLabels.get(this.repeatValues.indexOf(repeatRule));
		} else {
			// Complex RRULE - try to describe it in UI
			Set allWeekdays = RecurrenceFormatter.WEEKDAYS;
			var language = this.locale.getLanguage();
			// Any other rule is described for the locale's language, with the generic custom label
			// as the fallback when describe returns null. That label is only loaded in the
			// fallback case.
			var described = RecurrenceFormatter.describe(repeatRule, language);
			return Objects.requireNonNullElseGet(described, () -> this.resources.getString(R.string.repeat_custom)
			);
		}
	}

	/**
	 * Format short date; capitalized unless the locale is Russian.
	 *
	 * @param date LocalDate to format
	 * @return Short date text
	 */
	public final String formatShortDate(LocalDate date) {
		date = Objects.requireNonNull(date);
		// shortDateFormat comes from the cached formatters for this locale.
		var shortDate = date.format(formatters.shortDateFormat);

		return this.isRussian
		       ? shortDate
		       : capitalize(shortDate);
	}

	/**
	 * Format full standalone day of week name; capitalized unless the locale is Russian.
	 */
	public final String formatDayOfWeek(LocalDate date) {
		var dayName = date.getDayOfWeek().getDisplayName(TextStyle.FULL_STANDALONE, this.locale);
		return this.isRussian
		       ? dayName : capitalize(dayName);
	}
}
