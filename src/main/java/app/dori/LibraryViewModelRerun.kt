package app.dori

import androidx.lifecycle.viewModelScope
import app.dori.database.CommandEntity
import app.dori.database.NoteTextEntity
import app.dori.database.reindex
import app.dori.voice.ProcessingWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Skips commands that were re-queued elsewhere or are still recording.
internal fun LibraryViewModel.rerun(transcript: String, command: CommandEntity) { viewModelScope.launch(Dispatchers.IO) { if(transcript.isBlank()) return@launch; db.runInTransaction { val c=dao.command(command.id)?:return@runInTransaction; if(c.generation!=command.generation||c.state=="recording") return@runInTransaction; dao.putCommand(c.copy(transcript=transcript.take(50000),generation=c.generation+1,cancelled=false,state="queued",proposal=null,error=null,requestJson=null,updatedAt=System.currentTimeMillis())); val t=dao.text(command.noteId)?:NoteTextEntity(command.noteId); dao.putText(t.copy(editedTranscript=transcript.take(50000))); reindex(dao,command.noteId) }; ProcessingWorker.enqueue(app) } }
