/*
 * Defines the row type of the Room table "events", also encodable with kotlinx.serialization, with
 * id as the primary key.
 */
package app.dori.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Only id, title, date and updatedAt have no default; any other field left out, in code or in
 * decoded input, falls back to its default, such as durationMinutes 60 and revision 1.
 */
@Serializable
@Entity(tableName = "events")
data class EventEntity(
    @PrimaryKey val id: String,
    val title: String,
    val date: String,
    val time: String? = null,
    val zone: String? = null,
    val durationMinutes: Int = 60,
    val rrule: String? = null,
    val kind: String = "EVENT",
    val personKey: String? = null,
    val folderId: String? = null,
    val sourceNoteId: String? = null,
    val birthYear: Int? = null,
    val reminderMinutes: Int? = null,
    val revision: Long = 1L,
    val updatedAt: Long,
    val deletedAt: Long? = null,
)
