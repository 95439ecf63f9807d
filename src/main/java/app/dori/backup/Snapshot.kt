/*
 * Holds the rows of folders, notes, texts, events, exceptions, commands, receipts and audio
 * attachments in one serializable record, so they are encoded and decoded together.
 */
package app.dori.backup

import app.dori.database.AudioAttachmentEntity
import app.dori.database.CommandEntity
import app.dori.database.EventEntity
import app.dori.database.EventExceptionEntity
import app.dori.database.FolderEntity
import app.dori.database.NoteEntity
import app.dori.database.NoteTextEntity
import app.dori.database.ReceiptEntity
import kotlinx.serialization.Serializable

/**
 * Decoding data that has no version field gives version 2; every list except attachments must be
 * present in the encoded data.
 */
@Serializable
data class Snapshot(
    val version: Int = 2,
    val folders: List<FolderEntity>,
    val notes: List<NoteEntity>,
    val texts: List<NoteTextEntity>,
    val events: List<EventEntity>,
    val exceptions: List<EventExceptionEntity>,
    val commands: List<CommandEntity>,
    val receipts: List<ReceiptEntity>,
    // Defaults to empty when the encoded data has no attachments.
    val attachments: List<AudioAttachmentEntity> = emptyList(),
)
