/*
 * Pairs a note row with its text row, or null when none exists.
 */
package app.dori.database

import androidx.room.Embedded
import androidx.room.Relation

data class FullNote(
    @Embedded val note: NoteEntity,
    @Relation(parentColumn = "id", entityColumn = "noteId")
    val text: NoteTextEntity?
)
