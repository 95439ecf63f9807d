package app.dori.database

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when fields are absent; waveform starts as an empty array.
 */
@Serializable
data class NoteTextEntity(
    val noteId: String,
    val body: String = "",
    val originalTranscript: String = "",
    val editedTranscript: String? = null,
    val waveform: String = "[]",
    val documentJson: String? = null
)
