/*
 * Helpers that rebuild a note's search entry and map folder and event rows to and from action
 * records.
 */
package app.dori.database

import app.dori.actions.EventRecord
import app.dori.actions.FolderRecord

/**
 * With no note row, nothing is indexed; a missing text row is indexed with default text fields.
 */
fun reindex(dao: LibraryDao, id: String) {
    val note = dao.note(id) ?: return; val text = dao.text(id) ?: NoteTextEntity(id)
    // Searchable transcript text is the original, a newline, then the edited transcript or empty.
    dao.removeSearch("\"$id\""); dao.insertSearch(NoteSearchEntity(id, note.title, text.body, text.originalTranscript + "\n" + text.editedTranscript.orEmpty()))
}

fun FolderEntity.record() = FolderRecord(id, name, systemKind, revision, updatedAt, deletedAt)

/**
 * Keep field order in step with entity() below.
 */
fun EventEntity.record() = EventRecord(id, title, date, time, zone, durationMinutes, rrule, kind, personKey, folderId, sourceNoteId, birthYear, reminderMinutes, revision, updatedAt, deletedAt)

fun EventRecord.entity() = EventEntity(id, title, date, time, zone, durationMinutes, rrule, kind, personKey, folderId, sourceNoteId, birthYear, reminderMinutes, revision, updatedAt, deletedAt)
