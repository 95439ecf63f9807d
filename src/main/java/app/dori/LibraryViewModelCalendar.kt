/*
 * Turns stored events into a month view's state as a flow. Events in a padded date range are
 * re-read whenever the query result changes; each event's recurrence dates, minus its exception
 * dates, become occurrences. Occurrences are sorted by date, then time, and counted into a 42-cell
 * grid. mapLatest drops the work for an event list once a newer one arrives.
 */
package app.dori

import app.dori.calendar.Dates
import app.dori.calendar.Recurrence
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext

internal fun LibraryViewModel.calendarFlow(month: YearMonth): Flow<CalendarState> = flow {
    // Load a week before and two weeks after the month: the six-week grid runs up to 13 days past its end.
    val from = month.atDay(1).minusDays(7)
    val until = month.plusMonths(1).atDay(1).plusDays(14)
    emitAll(
        dao.events(from.toString(), until.toString())
            .distinctUntilChanged()
            .mapLatest { events ->
                withContext(Dispatchers.Default) {
                    val all =
                        events.flatMap { e ->
                            val ex = withContext(Dispatchers.IO) { dao.exceptions(e.id).map { LocalDate.parse(it.originalDate) }.toSet() }
                            // Timed occurrences are moved into the system zone, which can change
                            // their date; mapNotNull drops any for which occurrenceInstant returns
                            // null.
                            Recurrence.dates(LocalDate.parse(e.date), e.rrule, from, until, e.kind == "BIRTHDAY", excluded = ex).mapNotNull { date ->
                                if (e.time == null) Occurrence(e, date)
                                else Dates.occurrenceInstant(date, LocalTime.parse(e.time), e.zone?.let(ZoneId::of) ?: ZoneId.systemDefault())
                                    ?.atZone(ZoneId.systemDefault())
                                    ?.let { Occurrence(e, it.toLocalDate(), it.toLocalTime().toString()) }
                            }
                        }.sortedWith(compareBy({ it.date }, { it.time.orEmpty() }))
                    // Six-week grid starting on the Monday on or before the first of the month.
                    val startDow = month.atDay(1).dayOfWeek.value
                    // Monday has value 1, so a month starting on Wednesday (3) starts its grid two
                    // days earlier.
                    val gridStart = month.atDay(1).minusDays((startDow - 1).toLong())
                    // Each cell counts the occurrences on its date and marks whether that date
                    // falls in the shown month.
                    val cells = (0..41).map { i -> val d = gridStart.plusDays(i.toLong()); MonthCell(d, all.count { it.date == d }, YearMonth.from(d) == month) }.toImmutableList()
                    CalendarState(month, cells, all.toImmutableList())
                }
            }
    )
}
