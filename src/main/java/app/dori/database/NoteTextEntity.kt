/*
 * Room row in note_text, keyed by note id, holding a note's body, transcripts, waveform text and
 * optional document JSON; also kotlinx-serializable.
 */
package app.dori.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "note_text")
data class NoteTextEntity(
    @PrimaryKey val noteId: String,
    val body: String = "",
    val originalTranscript: String = "",
    val editedTranscript: String? = null,
    val waveform: String = "[]",
    val documentJson: String? = null
)
