/*
 * Resolves a DateSpec to a local date and optional time in a zone. Relative keywords add days to
 * the capture moment's local date. Other specs need a month and a day, and a date with no year
 * moves forward to its next valid date that is not past.
 */
package app.dori.calendar

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.MonthDay
import java.time.OffsetDateTime
import java.time.ZoneId

object Dates {
    fun resolve(
        spec: DateSpec,
        capturedAt: OffsetDateTime,
        zone: ZoneId,
        birthday: Boolean = false,
    ): ResolvedDate {
        // The anchor is the capture instant's calendar date in the target zone, not at the capture
        // offset.
        val anchor = capturedAt.atZoneSameInstant(zone).toLocalDate()
        val date =
            spec.relative?.let {
                // A relative keyword cannot be combined with a birthday or with day, month or year
                // fields.
                require(!birthday && spec.day == null && spec.month == null && spec.year == null)
                when (it) {
                    "today" -> anchor
                    "tomorrow" -> anchor.plusDays(1)
                    "day_after_tomorrow" -> anchor.plusDays(2)
                    "next_weekday" -> {
                        val weekday = requireNotNull(spec.weekday)
                        require(weekday in 1..7)
                        // Counts days to the next matching ISO weekday and never returns zero:
                        // from Wednesday (3), weekday 1 gives 5 and weekday 3 gives 7.
                        val delta = Math.floorMod(weekday - anchor.dayOfWeek.value, 7).let { if (it == 0) 7 else it }
                        anchor.plusDays(delta.toLong())
                    }
                    "in_days" -> {
                        val days = requireNotNull(spec.days)
                        require(days in 0..3650)
                        anchor.plusDays(days.toLong())
                    }
                    else -> error("Unsupported relative date")
                }
            } ?: run {
                val month = requireNotNull(spec.month)
                val day = requireNotNull(spec.day)
                if (birthday) {
                    // 2000 is a leap year, so a 29 February birthday with no year still resolves.
                    LocalDate.of(spec.year ?: 2000, month, day)
                } else {
                    var year = spec.year ?: anchor.year
                    // A yearless date already past this year, or not valid in it, moves to the next year
                    // where it is valid and not past.
                    while (spec.year == null &&
                        !(MonthDay.of(month, day).isValidYear(year) && LocalDate.of(year, month, day) >= anchor)
                    ) {
                        // Example: with an anchor of 2025-03-10, 29 February with no year skips
                        // 2025 to 2027 and stops at 2028.
                        year++
                    }
                    LocalDate.of(year, month, day)
                }
            }
        require(!(birthday && spec.time != null))
        val time = spec.time?.let(LocalTime::parse)
        // instant() runs before returning, so any exception it raises comes out of resolve.
        return ResolvedDate(date, time, zone).also { it.instant() }
    }

    /**
     * Returns null when the local time falls in a daylight-saving gap. In an overlap, the first
     * listed offset is used.
     */
    fun occurrenceInstant(
        date: LocalDate,
        time: LocalTime,
        zone: ZoneId,
    ): Instant? = date.atTime(time).let { local -> zone.rules.getValidOffsets(local).firstOrNull()?.let(local::toInstant) }
}
