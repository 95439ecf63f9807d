/*
 * Runs backup export and restore operations. beginOperation accepts only "export" or "restore" and
 * creates a locked, synced journal file named by a fresh id in a directory under noBackupFilesDir.
 * It hands that journal to a RestoreOperation whose id and type other methods use to build the
 * per-operation restored and cache paths. Export and restore writing run as jobs on
 * Dispatchers.IO.
 */
package unnamed

import android.content.Context
import app.dori.database.DoriDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.file.Files
import java.util.Objects

class BackupManager(val context: Context, val database: DoriDatabase) {
    @Throws(IOException::class)
    fun beginOperation(operation: String): RestoreOperation {
        // Any other operation string throws IllegalArgumentException before anything is created on
        // disk.
        require(operation in setOf("export", "restore"))
        // Don't work through a backup directory that is a symbolic link.
        require(!Files.isSymbolicLink(backupDir().toPath()))

        // Reuses the directory if it exists; if it is missing and mkdir fails, this throws
        // IllegalStateException.
        check(backupDir().isDirectory || backupDir().mkdir())

        val operationId = UniqueId.generate()
        val journalFile = File(backupDir(), "$operationId.journal")
        // createNewFile returns false when the file already exists, so a clashing id fails here
        // instead of overwriting another journal.
        check(journalFile.createNewFile())

        val journalFileOut = RandomAccessFile(journalFile, "rw")
        try {
            // Blocks until this process holds an exclusive lock on the whole journal file.
            val lock = journalFileOut.channel.lock()
            try {
                val journalContents = "DORI-BACKUP-OP-1\n$operation\n$operationId\n"
                    .toByteArray(Charsets.UTF_8)
                journalFileOut.write(journalContents)

                // Forces the header to storage before the operation is returned, so the journal is
                // on disk before any work starts.
                journalFileOut.fd.sync()

                // The open file and the lock pass to the RestoreOperation; on any failure before
                // this, the inner catch releases the lock and the outer one closes the file.
                return RestoreOperation(operationId, operation, journalFile, journalFileOut, Objects.requireNonNull(lock))
            } catch (t: Throwable) {
                lock.release()
                throw t
            }
        } catch (t: Throwable) {
            journalFileOut.close()
            throw t
        }
    }

    suspend fun writeExport(outputStream: OutputStream, settings: ExportSettings): Boolean {
        return withContext(Dispatchers.IO, LibraryTransferJob(outputStream, settings, this, null, 6))
    }

    fun restoredDir(operation: RestoreOperation): File = File(context.filesDir, "restored-" + operation.id)

    fun countPending(operation: RestoreOperation): Int = database.runInTransaction(PendingCount(0, operation, this))

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun clearTables(manager: BackupManager, settings: ExportSettings, notes: Boolean) {
            // With notes true, the note, folder and audio attachment tables are passed; otherwise
            // the event and event exception tables are.
            enforceStorageLimit(
                manager.database,
                if (notes) {
                    listOf("notes", "note_text", "folders", "audio_attachments")
                } else listOf("events", "event_exceptions")
            )
        }
    }

    suspend fun writeRestore(outputStream: OutputStream, settings: ExportSettings): Boolean {
        return withContext(Dispatchers.IO, RestoreWriteJob(outputStream, settings, this, null))
    }

    fun operationCacheFile(operation: RestoreOperation): File = File(context.cacheDir, operation.type + "-" + operation.id)


    fun backupDir(): File = File(context.noBackupFilesDir, "backup-operations-v1")


}
