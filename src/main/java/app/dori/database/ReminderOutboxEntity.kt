/*
 * Room table row that queues an event id for a reminder, with its request time.
 */
package app.dori.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable @Entity(tableName = "reminder_outbox") data class ReminderOutboxEntity(@PrimaryKey val eventId: String, val requestedAt: Long)
