/*
 * Serializable date request: a relative keyword with its parameters, or day, month and year, plus
 * an optional time.
 */
package app.dori.calendar

import kotlinx.serialization.Serializable

@Serializable
data class DateSpec(
    val day: Int? = null,
    val month: Int? = null,
    val year: Int? = null,
    val relative: String? = null,
    val days: Int? = null,
    val weekday: Int? = null,
    val time: String? = null,
)
