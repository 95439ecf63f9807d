package app.dori

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

/**
 * Emits exactly one list per call; later changes to the note's commands are not picked up by this
 * flow.
 */
internal suspend fun FlowCollector<List<DoriMacroCommand>>.noteCommandsTransform(
    viewModel: LibraryViewModel,
    noteId: String?,
) {
    // No selected note yields an empty list; otherwise the commands are loaded off the main thread.
    val flow = noteId?.let { value ->
        flow { emit(viewModel.loadNoteCommands(value)) }.flowOn(Dispatchers.IO)
    } ?: flowOf(emptyList())
    emitAll(flow)
}
