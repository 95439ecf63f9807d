/*
 * Maps one row of the Room commands table, which kotlinx.serialization can also encode and decode.
 */
package app.dori.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Only id, noteId, mode, capturedAt, zone, locale and updatedAt must be given; a new row otherwise
 * starts queued, uncancelled, at generation 1.
 */
@Serializable
@Entity(tableName = "commands")
data class CommandEntity(
    @PrimaryKey val id: String,
    val noteId: String,
    val mode: String,
    val capturedAt: String,
    val zone: String,
    val locale: String,
    val transcript: String = "",
    val generation: Int = 1,
    val cancelled: Boolean = false,
    val state: String = "queued",
    val proposal: String? = null,
    val requestJson: String? = null,
    val error: String? = null,
    val birthdayReminderMinutes: Int = 540,
    val updatedAt: Long,
)
