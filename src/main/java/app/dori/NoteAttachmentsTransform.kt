package app.dori

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

internal suspend fun FlowCollector<List<DoriNoteAttachment>>.noteAttachmentsTransform(
    viewModel: LibraryViewModel,
    noteId: String?,
) {
    // No selected note yields an empty list; otherwise the attachments are loaded off the main thread.
    val flow = noteId?.let { value ->
        flow { emit(viewModel.loadNoteAttachments(value)) }.flowOn(Dispatchers.IO)
    } ?: flowOf(emptyList())
    // Suspends until the single load finishes, so the collector receives exactly one list before
    // this call returns.
    emitAll(flow)
}
