/*
 * Holds a date, an optional time and a zone; instant() returns null without a time and fails
 * unless the local time has exactly one offset.
 */
package app.dori.calendar

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

data class ResolvedDate(val date: LocalDate, val time: LocalTime?, val zone: ZoneId) {
    fun instant(): Instant? {
        val value = time ?: return null
        val local = date.atTime(value)
        val offsets = zone.rules.getValidOffsets(local)
        require(offsets.size == 1) { "Ambiguous or nonexistent local time" }
        return local.toInstant(offsets.single())
    }
}
