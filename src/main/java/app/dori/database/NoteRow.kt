/*
 * Carries one note's listing fields; folder, audio path, deletion time and preview may be null.
 */
package app.dori.database

data class NoteRow(
    val id: String,
    val title: String,
    val folderId: String?,
    val pinned: Boolean,
    val audioPath: String?,
    val updatedAt: Long,
    val deletedAt: Long?,
    val preview: String?,
)
