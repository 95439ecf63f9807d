/*
 * Streams each update of one note's audio attachment list from the DAO into the given collector.
 */
package app.dori

import app.dori.database.AudioAttachmentEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class NoteAttachmentsCollector(private val model:LibraryViewModel,private val id:String){suspend fun collectInto(collector:FlowCollector<List<AudioAttachmentEntity>>){collector.emitAll(model.dao.attachments(id))}}
