/*
 * Streams notes in pages of 40, filtered by media, query and favorites, from a view-model paging
 * source.
 */
package app.dori

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<PagingData<DoriNote>>.notesPagingTransform(
    viewModel: LibraryViewModel,
    params: Triple<String?, String?, Boolean>,
) {
    val (selectedMediaId, query, favoritesOnly) = params
    emitAll(
        Pager(PagingConfig(pageSize = 40, enablePlaceholders = false)) {
            // Pager calls this for each new source; favoritesOnly precedes query here, unlike in
            // the triple.
            viewModel.notesPagingSource(selectedMediaId, favoritesOnly, query)
        }.flow,
    )
}
