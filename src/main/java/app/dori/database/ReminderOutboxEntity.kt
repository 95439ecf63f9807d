package app.dori.database

import kotlinx.serialization.Serializable

/**
 * Outbox row; requestedAt is epoch milliseconds from the enqueue moment.
 */
@Serializable data class ReminderOutboxEntity(val eventId: String, val requestedAt: Long)
