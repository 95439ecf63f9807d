/*
 * Serializable bundle that always carries a note, plus an optional command and audio attachment
 * that default to null when absent.
 */
package app.dori.voice

import app.dori.database.AudioAttachmentEntity
import app.dori.database.CommandEntity
import app.dori.database.NoteEntity
import kotlinx.serialization.Serializable

@Serializable
data class PendingCapture(
    val note: NoteEntity,
    val command: CommandEntity? = null,
    val attachment: AudioAttachmentEntity? = null,
)
