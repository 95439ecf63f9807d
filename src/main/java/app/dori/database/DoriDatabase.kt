/*
 * Declares the Room database over ten entity tables at schema version 2, stored as dori.db with
 * write-ahead logging.
 */
package app.dori.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        FolderEntity::class, NoteEntity::class, NoteTextEntity::class, NoteSearchEntity::class, EventEntity::class,
        EventExceptionEntity::class, CommandEntity::class, ReceiptEntity::class, ReminderOutboxEntity::class, AudioAttachmentEntity::class,
    ],
    version = 2, exportSchema = true,
)
abstract class DoriDatabase : RoomDatabase() {
    /**
     * The only DAO this database exposes; Room generates its implementation.
     */
    abstract fun library(): LibraryDao

    companion object {
        /**
         * Each call builds a new database object, and an existing version 1 file is upgraded by
         * LibraryMigrations.FROM_1_TO_2.
         */
        fun open(context: Context): DoriDatabase = Room.databaseBuilder(context, DoriDatabase::class.java, "dori.db")
            .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            .addMigrations(LibraryMigrations.FROM_1_TO_2)
            .build()
    }
}
