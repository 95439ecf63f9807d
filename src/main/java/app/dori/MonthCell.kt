package app.dori

import java.time.LocalDate

/**
 * One day of the month grid: how many occurrences fall on it, and whether it belongs to the
 * visible month.
 */
data class MonthCell(val date: LocalDate, val count: Int, val inMonth: Boolean)
