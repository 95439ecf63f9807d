/*
 * Upgrades the Room schema from version 1 to 2 by adding the note kind and documentJson columns
 * and creating the audio_attachments table with its noteId index. It then rewrites legacy
 * voice-note rows into that new shape. importLegacyContent reads and writes the new columns and
 * table, so it must run after the schema statements.
 */
package app.dori.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object LibraryMigrations {
    val FROM_1_TO_2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE notes ADD COLUMN kind TEXT NOT NULL DEFAULT 'NOTE'")
            db.execSQL("ALTER TABLE note_text ADD COLUMN documentJson TEXT")
            db.execSQL("CREATE TABLE IF NOT EXISTS audio_attachments (id TEXT NOT NULL PRIMARY KEY, noteId TEXT NOT NULL, audioPath TEXT NOT NULL, afterBlockId TEXT, durationMs INTEGER NOT NULL, waveform TEXT NOT NULL, state TEXT NOT NULL, revision INTEGER NOT NULL, updatedAt INTEGER NOT NULL, deletedAt INTEGER, FOREIGN KEY(noteId) REFERENCES notes(id) ON UPDATE NO ACTION ON DELETE CASCADE)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_audio_attachments_noteId ON audio_attachments(noteId)")
            importLegacyContent(db)
        }
    }

    fun importLegacyContent(db: SupportSQLiteDatabase) {
        // A note becomes COMMAND only if a COMMAND-mode command exists for it, and either its
        // title is one of the two listed titles or its body equals that command's transcript and
        // its title equals the transcript's first 80 characters.
        db.execSQL("UPDATE notes SET kind='COMMAND' WHERE EXISTS (SELECT 1 FROM commands c WHERE c.noteId=notes.id AND c.mode='COMMAND') AND (title IN ('Voice note','Голосовая заметка') OR EXISTS (SELECT 1 FROM commands c JOIN note_text t ON t.noteId=c.noteId WHERE c.noteId=notes.id AND c.mode='COMMAND' AND t.body=c.transcript AND notes.title=substr(c.transcript,1,80)))")
        // Each NOTE with audio gets one attachment whose id equals the note id; OR IGNORE skips
        // ids already present, and a missing waveform becomes '[]'.
        db.execSQL("INSERT OR IGNORE INTO audio_attachments (id,noteId,audioPath,afterBlockId,durationMs,waveform,state,revision,updatedAt,deletedAt) SELECT n.id,n.id,n.audioPath,NULL,n.durationMs,COALESCE(t.waveform,'[]'),'ready',1,n.updatedAt,NULL FROM notes n LEFT JOIN note_text t ON t.noteId=n.id WHERE n.kind='NOTE' AND n.audioPath IS NOT NULL")
        // Empty bodies take the edited transcript, falling back to the original one.
        db.execSQL("UPDATE note_text SET body=COALESCE(editedTranscript,originalTranscript) WHERE body='' AND noteId IN (SELECT id FROM notes WHERE kind='NOTE' AND audioPath IS NOT NULL)")
        // Runs after the copy and body fill because both select on audioPath IS NOT NULL; clearing
        // it first would leave them nothing to match.
        db.execSQL("UPDATE notes SET audioPath=NULL,title=CASE WHEN title IN ('Voice note','Голосовая заметка') THEN '' ELSE title END WHERE kind='NOTE' AND audioPath IS NOT NULL")
        // Closes every VOICE_NOTE command as cancelled and completed, with any error cleared.
        db.execSQL("UPDATE commands SET state='completed',cancelled=1,error=NULL WHERE mode='VOICE_NOTE'")
    }
}
