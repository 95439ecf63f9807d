/*
 * Defines the Room FTS4 full-text table note_search, which stores a note's title, body and
 * transcript text for searching.
 */
package app.dori.database

import androidx.room.Entity
import androidx.room.Fts4
import kotlinx.serialization.Serializable

@Serializable
@Fts4
@Entity(tableName = "note_search")
data class NoteSearchEntity(
    val noteId: String,
    val title: String,
    val body: String,
    val transcript: String,
)
