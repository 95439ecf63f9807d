package app.dori

import app.dori.database.EventEntity
import java.time.LocalDate

/**
 * One occurrence of [event] on [date]; time is the local start time of a timed event, null for an
 * all-day one.
 */
data class Occurrence(val event: EventEntity, val date: LocalDate, val time: String? = null)
