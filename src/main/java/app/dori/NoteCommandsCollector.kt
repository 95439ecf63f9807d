/*
 * Forwards each list of one note's command records from the DAO flow into a collector.
 */
package app.dori

import app.dori.database.CommandEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class NoteCommandsCollector(private val model:LibraryViewModel,private val id:String){suspend fun collectInto(collector:FlowCollector<List<CommandEntity>>){collector.emitAll(model.dao.commandsForNote(id))}}
