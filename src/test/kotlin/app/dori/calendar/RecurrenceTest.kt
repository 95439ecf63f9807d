/*
 * A yearly leap-day birthday, expanded over 2025 with birthday = true, gives the single date 28
 * February 2025.
 */
package app.dori.calendar

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class RecurrenceTest {
    @Test fun leapDayBirthdayFallsOnFeb28InOtherYears() {
        val dates = Recurrence.dates(LocalDate.of(2024, 2, 29), "FREQ=YEARLY", LocalDate.of(2025, 1, 1), LocalDate.of(2025, 12, 31), birthday = true)
        assertEquals(listOf(LocalDate.of(2025, 2, 28)), dates)
    }
}
