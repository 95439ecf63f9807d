/*
 * Stores typed text as a command note with its body, search index and command record, then queues
 * background processing and reports a local save.
 */
package app.dori

import app.dori.calendar.Ids
import app.dori.database.CommandEntity
import app.dori.database.NoteEntity
import app.dori.database.NoteTextEntity
import app.dori.database.reindex
import app.dori.voice.ProcessingWorker
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Locale

internal class InterpretCoroutine(private val text:String,private val model:LibraryViewModel){suspend fun run(){if(text.isBlank())return
val noteId=Ids.newId()
val now=System.currentTimeMillis()
// The title keeps at most the first 80 characters of the text.
val noteEntity=NoteEntity(id=noteId,title=text.take(80),updatedAt=now,kind="COMMAND")
val noteTextEntity=NoteTextEntity(noteId=noteId,body=text)
val commandEntity=CommandEntity(id=Ids.newId(),noteId=noteId,mode="COMMAND",capturedAt=OffsetDateTime.now().toString(),zone=ZoneId.systemDefault().id,locale=Locale.getDefault().language,transcript=text,updatedAt=now)
// The four writes commit as one transaction, so a failing write leaves no partial note behind.
model.db.runInTransaction{model.dao.putNote(noteEntity)
model.dao.putText(noteTextEntity)
reindex(model.dao,noteId)
model.dao.putCommand(commandEntity)}
ProcessingWorker.enqueue(model.app)
model.message.value=model.app.getString(R.string.saved_locally)}}
