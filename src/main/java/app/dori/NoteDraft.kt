package app.dori

import app.dori.database.NoteDocument

/**
 * The open note as the editor changes it; revision is the stored revision it was opened at.
 */
data class NoteDraft(
    val id: String,
    val title: String,
    val body: String,
    val transcript: String,
    val audioPath: String?,
    val revision: Long,
    val linkedDate: String?,
    val folderId: String?,
    val pinned: Boolean,
    val document: NoteDocument,
    val deletedAt: Long? = null,
)
