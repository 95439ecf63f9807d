/*
 * Defines one row of the Room table notes, keyed by a string id, which kotlinx.serialization can
 * also encode and decode.
 */
package app.dori.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * When decoding, any missing field that has a default takes that default, such as revision 1 or
 * kind NOTE.
 */
@Serializable
@Entity(tableName = "notes")
data class NoteEntity(
    @PrimaryKey val id: String,
    val title: String,
    val folderId: String? = null,
    val sourceNoteId: String? = null,
    val linkedDate: String? = null,
    val pinned: Boolean = false,
    val audioPath: String? = null,
    val durationMs: Long = 0,
    val revision: Long = 1,
    val updatedAt: Long,
    val deletedAt: Long? = null,
    val kind: String = "NOTE",
)
