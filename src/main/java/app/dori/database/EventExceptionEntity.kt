/*
 * Records an exception for one original date of an event, with an optional replacement event id;
 * one row per event and date, cascade-deleted with its event.
 */
package app.dori.database

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "event_exceptions", primaryKeys = ["eventId", "originalDate"], foreignKeys = [ForeignKey(EventEntity::class, ["id"], ["eventId"], onDelete = ForeignKey.CASCADE)], indices = [Index("eventId")])
data class EventExceptionEntity(
    val eventId: String,
    val originalDate: String,
    val replacementEventId: String? = null
)
