/*
 * Describes one row of the Room table "audio_attachments", also serializable through
 * kotlinx.serialization.
 */
package app.dori.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Construction needs only id, noteId, audioPath, afterBlockId and updatedAt; the other fields
 * default to zero duration, waveform "[]", state "recording", revision 1 and no deletedAt.
 */
@Serializable
@Entity(tableName = "audio_attachments")
data class AudioAttachmentEntity(
    @PrimaryKey val id: String,
    val noteId: String,
    val audioPath: String,
    val afterBlockId: String?,
    val durationMs: Long = 0,
    val waveform: String = "[]",
    val state: String = "recording",
    val revision: Long = 1,
    val updatedAt: Long,
    val deletedAt: Long? = null,
)
