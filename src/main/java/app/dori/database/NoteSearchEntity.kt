package app.dori.database

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding input that lacks any field fails.
 */
@Serializable
data class NoteSearchEntity(
    val noteId: String,
    val title: String,
    val body: String,
    val transcript: String,
)
