package app.dori

import java.time.YearMonth
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Everything the calendar shows for one month: the grid [cells] and the
 * [events] that fall in it.
 */
data class CalendarState(
    val month: YearMonth,
    val cells: ImmutableList<MonthCell> = persistentListOf(),
    val events: ImmutableList<Occurrence> = persistentListOf(),
)
