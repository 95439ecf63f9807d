/*
 * Saves each pending capture as a JSON journal entry and later turns leftover entries back into
 * database rows. Writes go through AtomicFile, so a failed write leaves any earlier entry for that
 * note intact. Recovery runs only while the recording service reports no active capture. Each
 * entry is replayed in its own transaction, which adds only the missing note, command and
 * attachment rows, marked as interrupted, and then deletes the entry.
 */
package app.dori.voice

import android.content.Context
import android.util.AtomicFile
import app.dori.database.DoriDatabase
import app.dori.database.LibraryMigrations
import app.dori.database.NoteTextEntity
import app.dori.database.reindex
import kotlinx.serialization.json.Json
import java.io.File

object CaptureJournal {
    fun write(context: Context, capture: PendingCapture): File {
        // There is one file per note id, so writing the same note again replaces its entry.
        val file = File(context.filesDir, "capture-journal/${capture.note.id}.json")
        // mkdirs returns false when the directory already exists, hence the isDirectory fallback.
        // check throws only when neither holds.
        check(file.parentFile?.let { it.mkdirs() || it.isDirectory } == true)
        val atomic = AtomicFile(file)
        val out = atomic.startWrite()
        try {
            out.write(
                Json.encodeToString(PendingCapture.serializer(), capture)
                    .toByteArray(Charsets.UTF_8),
            )
            atomic.finishWrite(out)
        } catch (error: Exception) {
            // This discards the partial write before the error is rethrown to the caller.
            atomic.failWrite(out)
            throw error
        }
        return file
    }

    fun recover(context: Context, db: DoriDatabase) {
        if (RecordingService.state.value.active) return
        // listFiles gives null when the directory is missing, and orEmpty turns that into no work.
        File(context.filesDir, "capture-journal").listFiles { file -> file.extension == "json" }
            .orEmpty()
            .forEach { file ->
                val capture = runCatching {
                    Json.decodeFromString(
                        PendingCapture.serializer(),
                        AtomicFile(file).readFully().toString(Charsets.UTF_8),
                    )
                }.getOrNull() ?: return@forEach
                db.runInTransaction {
                    // This repeats the check per entry, because a recording may start mid-loop.
                    // Returning early keeps the file for a later run.
                    if (RecordingService.state.value.active) return@runInTransaction
                    val dao = db.library()
                    // Rows are inserted only when absent, so running recovery again adds no
                    // duplicates. A new note gets an empty text row alongside.
                    if (dao.note(capture.note.id) == null) {
                        dao.putNote(capture.note)
                        dao.putText(NoteTextEntity(capture.note.id))
                    }
                    val command = capture.command
                    if (command != null && dao.command(command.id) == null) {
                        dao.putCommand(
                            command.copy(
                                state = "needs_answer",
                                error = "recording_interrupted",
                            ),
                        )
                    }
                    val attachment = capture.attachment
                    if (attachment != null && dao.attachment(attachment.id) == null) {
                        dao.putAttachment(
                            attachment.copy(
                                state = "interrupted",
                            ),
                        )
                    }
                    reindex(dao, capture.note.id)
                    // Only voice-note commands trigger the legacy import, and it runs on the same
                    // database inside this transaction.
                    if (capture.command?.mode == "VOICE_NOTE") {
                        LibraryMigrations.importLegacyContent(
                            db.openHelper.writableDatabase,
                        )
                    }
                    // The entry is removed only when every step above finishes without throwing.
                    file.delete()
                }
            }
    }
}
