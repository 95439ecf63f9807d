/*
 * Emits one calendar result for a month into the collector.
 */
package app.dori

import java.time.YearMonth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun FlowCollector<CalendarStats>.calendarTransform(
    viewModel: LibraryViewModel,
    month: YearMonth,
) {
    // flowOn runs loadCalendar on Dispatchers.IO while emitting in the collector's context.
    emitAll(flow { emit(viewModel.loadCalendar(month)) }.flowOn(Dispatchers.IO))
}
