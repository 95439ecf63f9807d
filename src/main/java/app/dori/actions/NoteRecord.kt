/*
 * Defines a serializable note value whose id, title, body and updatedAt must always be supplied.
 */
package app.dori.actions

import kotlinx.serialization.Serializable

/**
 * When decoding, missing fields take their defaults: revision becomes 1, and the nullable fields
 * become null.
 */
@Serializable
data class NoteRecord(
    val id: String,
    val title: String,
    val body: String,
    val folderId: String? = null,
    val sourceNoteId: String? = null,
    val revision: Long = 1,
    val updatedAt: Long,
    val deletedAt: Long? = null,
    val documentJson: String? = null,
)
