/*
 * Packs the library into an encrypted backup and unpacks such a backup into an empty library.
 * Export reads every table in one transaction, writes library.json and the audio files into a zip
 * in a scratch cache directory, and hands that zip to ArchiveCipher.encrypt. Restore decrypts into
 * its own scratch directory, unzips under strict name and size limits, and checks the snapshot. It
 * then moves the extracted audio into filesDir and inserts all rows in one transaction. Both paths
 * zero the passphrase and delete the scratch directory, whether they succeed or fail.
 */
package app.dori.backup

import android.content.Context
import app.dori.calendar.Ids
import app.dori.calendar.Recurrence
import app.dori.database.AudioAttachmentEntity
import app.dori.database.DoriDatabase
import app.dori.database.LibraryDao
import app.dori.database.LibraryMigrations
import app.dori.database.NoteDocument
import app.dori.database.NoteEntity
import app.dori.database.ReminderOutboxEntity
import app.dori.database.reindex
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.time.LocalDate
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class Backup(private val context: Context, private val db: DoriDatabase) {
    /**
     * snapshotOf builds Snapshot without a version, so encodeDefaults is what writes the default
     * version into library.json, and restore requires that version to be 1 or 2.
     */
    private val json = Json { encodeDefaults = true }

    suspend fun export(output: OutputStream, passphrase: CharArray): Unit = withContext(Dispatchers.IO) {
        // check(mkdir()) throws if the directory cannot be created; the fresh id gives each export
        // its own directory.
        val temp = File(context.cacheDir, "export-${Ids.newId()}").apply { check(mkdir()) }
        try {
            // Read the library and check for active recordings in one transaction.
            val snapshot = db.runInTransaction<Snapshot> {
                snapshotOf(db.library())
            }
            val zipFile = File(temp, "library.zip")
            ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { out ->
                fun entry(name: String, block: () -> Unit) { out.putNextEntry(ZipEntry(name)); block(); out.closeEntry() }
                // Stored paths are relative to filesDir, and in the archive they become
                // audio/<id>.<extension>. For example, note X with "rec/a.ogg" is written as
                // "audio/X.ogg", the same name writeAudio gives the zip entry.
                val notes = snapshot.notes.map { it.copy(audioPath = it.audioPath?.let { path -> "audio/${it.id}.${File(path).extension}" }) }
                entry("library.json") { out.write(json.encodeToString(Snapshot.serializer(), snapshot.copy(
                    notes = notes,
                    attachments = snapshot.attachments.map { it.copy(audioPath = "audio/${it.id}.${File(it.audioPath).extension}") },
                )).toByteArray()) }
                fun writeAudio(id: String, relative: String) {
                    val source = File(context.filesDir, relative).canonicalFile
                    // The canonical path must stay under filesDir and be an existing file,
                    // otherwise require throws and the export is aborted.
                    require(source.toPath().startsWith(context.filesDir.canonicalFile.toPath()) && source.isFile)
                    out.putNextEntry(ZipEntry("audio/$id.${source.extension}")); source.inputStream().use { it.copyTo(out) }; out.closeEntry()
                }
                snapshot.notes.forEach { note -> note.audioPath?.let { audioPath -> writeAudio(note.id, audioPath) } }
                snapshot.attachments.forEach { attachment -> writeAudio(attachment.id, attachment.audioPath) }
            }
            // use has already closed the zip, so the archive is complete before encryption reads
            // it.
            zipFile.inputStream().use { input -> ArchiveCipher.encrypt(input, output, passphrase) }
        } finally {
            passphrase.fill('\u0000')
            temp.deleteRecursively()
        }
    }

    suspend fun restore(input: InputStream, passphrase: CharArray): Unit = withContext(Dispatchers.IO) {
        // The batch id names both the scratch directory and the final audio directory,
        // filesDir/restored-<batch>.
        val batch = Ids.newId()
        val temp = File(context.cacheDir, "restore-$batch").apply { check(mkdir()) }
        val audioDir = File(context.filesDir, "restored-$batch")
        try {
            val zipFile = File(temp, "authenticated.zip")
            zipFile.outputStream().use { output -> ArchiveCipher.decrypt(input, output, passphrase) }
            val contents = File(temp, "contents").apply { check(mkdir()) }
            var bytes = 0L; val names = mutableSetOf<String>(); ZipInputStream(BufferedInputStream(zipFile.inputStream())).use { zip ->
                while (true) { val entry = zip.nextEntry ?: break; require(!entry.isDirectory && names.add(entry.name) && names.size <= 100_001)
                    // Only library.json and audio/<36 hex-or-dash chars>.ogg or .m4a are accepted.
                    require(entry.name == "library.json" || Regex("""audio/[0-9a-f-]{36}\.(ogg|m4a)""").matches(entry.name))
                    // Names that resolve outside contents are rejected.
                    val target = File(contents, entry.name).canonicalFile; require(target.toPath().startsWith(contents.canonicalFile.toPath()))
                    // bytes counts decompressed bytes across all entries, and extraction stops
                    // with an exception once the total passes 536,870,912.
                    target.parentFile?.mkdirs(); target.outputStream().use { output -> val buffer = ByteArray(65_536); while (true) { val read = zip.read(buffer); if (read < 0) break; bytes += read; require(bytes <= 536_870_912L); output.write(buffer, 0, read) } }
                    zip.closeEntry() }
            }
            // If library.json is absent, length() is 0, so the size check passes and readText then
            // throws.
            val snapshotFile = File(contents, "library.json"); require(snapshotFile.length() <= 33_554_432L)
            val snapshot = json.decodeFromString(Snapshot.serializer(), snapshotFile.readText())
            require(snapshot.version in 1..2 && snapshot.notes.size <= 50_000 && snapshot.attachments.size <= 50_000 && snapshot.events.size <= 50_000)
            require(snapshot.notes.map(NoteEntity::id).distinct().size == snapshot.notes.size)
            // UUID.fromString throws on a malformed id, and an audio path must name this note's
            // own id and an extracted file.
            snapshot.notes.forEach { note -> UUID.fromString(note.id); note.audioPath?.let { require(Regex("audio/${Regex.escape(note.id)}\\.(ogg|m4a)").matches(it) && File(contents, it).isFile) } }
            require(snapshot.attachments.map(AudioAttachmentEntity::id).distinct().size == snapshot.attachments.size)
            // Each attachment must also point to a note in the same snapshot.
            snapshot.attachments.forEach { attachment -> UUID.fromString(attachment.id); require(Regex("audio/${Regex.escape(attachment.id)}\\.(ogg|m4a)").matches(attachment.audioPath) && snapshot.notes.any { it.id == attachment.noteId } && File(contents, attachment.audioPath).isFile) }
            // Stored documents are parsed here so that malformed ones fail before anything is
            // moved or written.
            snapshot.texts.filter { it.documentJson != null }.forEach { NoteDocument.read(it) }
            // From here on, audio lives in filesDir and the catch block must remove it on failure.
            require(contents.renameTo(audioDir))
            // A throw inside applySnapshot rolls back every insert, and the catch then deletes
            // audioDir.
            db.runInTransaction { applySnapshot(snapshot, audioDir) }
        } catch (error: Throwable) {
            passphrase.fill('\u0000')
            temp.deleteRecursively()
            audioDir.deleteRecursively()
            throw error
        }
        // On success audioDir is kept, because the inserted rows point into it.
        passphrase.fill('\u0000')
        temp.deleteRecursively()
    }

    private fun snapshotOf(dao: LibraryDao): Snapshot {
        // Export is refused while any command or attachment is in the "recording" state.
        require(dao.allCommands().none { it.state == "recording" }) { "Stop recording before backup" }
        require(dao.allAttachments().none { it.state == "recording" }) { "Stop recording before backup" }
        return Snapshot(
            folders = dao.allFolders(), notes = dao.allNotes(), texts = dao.allTexts(), events = dao.allEvents(),
            exceptions = dao.allExceptions(), commands = dao.allCommands(), receipts = dao.allReceipts(), attachments = dao.allAttachments(),
        )
    }

    private fun applySnapshot(snapshot: Snapshot, audioDir: File) {
        // Only notes, events and folders are checked for emptiness before inserting.
        val dao = db.library(); require(dao.allNotes().isEmpty() && dao.allEvents().isEmpty() && dao.allFolders().isEmpty()) { "Library is not empty" }
        snapshot.folders.forEach(dao::putFolder)
        // The archive path gains the directory name, e.g. "audio/X.ogg" becomes
        // "restored-B/audio/X.ogg", which is again relative to filesDir.
        snapshot.notes.forEach { dao.putNote(it.copy(audioPath = it.audioPath?.let { path -> "${audioDir.name}/$path" })) }
        snapshot.texts.forEach(dao::putText)
        snapshot.attachments.forEach { dao.putAttachment(it.copy(audioPath = "${audioDir.name}/${it.audioPath}")) }
        // Version 1 snapshots run the legacy import after folders, notes, texts and attachments
        // are inserted, and before events.
        if (snapshot.version == 1) LibraryMigrations.importLegacyContent(db.openHelper.writableDatabase)
        // An invalid rrule or date throws and rolls back the whole restore; each event gets a
        // reminder queued at the current time.
        snapshot.events.forEach { event -> event.rrule?.let(Recurrence::validate); LocalDate.parse(event.date); dao.putEvent(event); dao.enqueueReminder(ReminderOutboxEntity(event.id, System.currentTimeMillis())) }
        snapshot.exceptions.forEach(dao::putException)
        // Any command not completed or cancelled is reset to "needs_answer".
        snapshot.commands.forEach { dao.putCommand(it.copy(state = if (it.state in setOf("completed", "cancelled")) it.state else "needs_answer")) }
        snapshot.receipts.forEach(dao::putReceipt)
        // Reindexing runs last, after texts and all other rows exist.
        snapshot.notes.forEach { dao.reindex(it.id) }
    }
}
