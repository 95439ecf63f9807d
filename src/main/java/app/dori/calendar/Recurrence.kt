/*
 * Checks recurrence rule strings and expands them into dates inside a half-open window [from,
 * until) of at most 400 days. The expander validates the rule first. It then returns the lone
 * start date for a null rule, builds one date per year for a Feb 29 birthday, or iterates the
 * parsed rule.
 */
package app.dori.calendar

import java.time.LocalDate
import java.time.Year
import org.dmfs.rfc5545.DateTime
import org.dmfs.rfc5545.recur.RecurrenceRule

object Recurrence {
    private val supported = setOf("DAILY", "WEEKLY", "MONTHLY", "YEARLY")

    fun validate(rule: String) {
        require(rule.length <= 240)
        val parsed = try {
            RecurrenceRule(rule)
        } catch (error: Exception) {
            throw IllegalArgumentException("Invalid recurrence rule", error)
        }
        require(parsed.freq.name in supported) { "Unsupported frequency" }
        val values = rule.split(';').associate { it.substringBefore('=') to it.substringAfter('=') }
        val allowed = setOf("FREQ", "INTERVAL", "COUNT", "UNTIL", "BYDAY", "BYMONTHDAY", "BYMONTH", "BYSETPOS", "WKST")
        require(values.keys.all { it in allowed })
        values["INTERVAL"]?.toInt()?.let { require(it in 1..366) }
        values["COUNT"]?.toInt()?.let { require(it in 1..100000) }
        require(!values.containsKey("COUNT") || !values.containsKey("UNTIL"))
    }

    fun dates(start: LocalDate, rule: String?, from: LocalDate, until: LocalDate, birthday: Boolean = false, leapDayOnFeb28: Boolean = true, excluded: Set<LocalDate> = emptySet()): List<LocalDate> {
        require(!until.isBefore(from) && until.toEpochDay() - from.toEpochDay() <= 400)
        if (rule == null) return listOf(start).filter { it >= from && it < until && it !in excluded }
        validate(rule)
        // A Feb 29 birthday falls on Feb 28 in non-leap years
        if (birthday && start.monthValue == 2 && start.dayOfMonth == 29 && leapDayOnFeb28) {
            // For example, from 2023-01-01 until 2024-01-01 covers years 2023 and 2024, giving
            // 2023-02-28 and 2024-02-29, and the filter drops the second because it is not before
            // until.
            return (from.year..until.year).map { year -> LocalDate.of(year, 2, if (Year.isLeap(year.toLong())) 29 else 28) }
                .filter { it >= start && it >= from && it < until && it !in excluded }
        }
        // The library's DateTime months are zero-based, hence the minus one here and the plus one
        // when converting back.
        val iterator = RecurrenceRule(rule).iterator(DateTime(start.year, start.monthValue - 1, start.dayOfMonth))
        iterator.fastForward(DateTime(from.year, from.monthValue - 1, from.dayOfMonth))
        val out = mutableListOf<LocalDate>()
        while (iterator.hasNext()) {
            val next = iterator.nextDateTime()
            val date = LocalDate.of(next.year, next.month + 1, next.dayOfMonth)
            // Stopping at the first date at or past until ends the loop even for rules with no
            // COUNT or UNTIL.
            if (date >= until) break
            if (date >= from && date !in excluded) out += date
            require(out.size <= 401) { "Recurrence exceeds bounded daily expansion" }
        }
        return out
    }
}
