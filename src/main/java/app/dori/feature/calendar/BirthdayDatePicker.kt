/*
 * A birthday dialog that picks only a month and a day, each from its own dropdown menu. Save
 * passes a LocalDate in year 2000 to selected and then calls close. The day list follows the
 * chosen month's length.
 */
package app.dori.feature.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalConfiguration
import java.time.LocalDate
import java.time.Month
import java.time.format.TextStyle
import kotlin.math.min

// Dates use the leap year 2000 so that February 29 can be picked.
@Composable
fun BirthdayDatePicker(value: LocalDate, selected: (LocalDate) -> Unit, close: () -> Unit) {
    val locale = LocalConfiguration.current.locales[0]
    // Month and day are seeded from value only on first composition, because remember has no key.
    var month by remember { mutableIntStateOf(value.monthValue) }
    var day by remember { mutableIntStateOf(value.dayOfMonth) }
    var months by remember { mutableStateOf(false) }
    var days by remember { mutableStateOf(false) }
    // Save calls selected before close, while Cancel and dismissing the dialog only call close,
    // discarding the edits.
    AlertDialog(close, { TextButton({ selected(LocalDate.of(2000, month, day)); close() }) { Text("Save") } }, dismissButton = { TextButton(close) { Text("Cancel") } }, title = { Text("Birthday") }, text = {
        Row(verticalAlignment = Alignment.Top) {
            Box {
                TextButton({ months = true }) { Text(Month.of(month).getDisplayName(TextStyle.FULL, locale)) }
                // Choosing a month clamps day to that month's length, so day 31 becomes 30 on
                // picking April and the date built on Save stays valid.
                DropdownMenu(months, { months = false }) {
                    (1..12).forEach { i ->
                        DropdownMenuItem({ Text(Month.of(i).getDisplayName(TextStyle.FULL, locale)) }, { month = i; day = min(day, LocalDate.of(2000, month, 1).lengthOfMonth()); months = false })
                    }
                }
            }
            Box {
                TextButton({ days = true }) { Text("$day") }
                // February offers 29 days here.
                DropdownMenu(days, { days = false }) {
                    (1..LocalDate.of(2000, month, 1).lengthOfMonth()).forEach { i ->
                        DropdownMenuItem({ Text("$i") }, { day = i; days = false })
                    }
                }
            }
        }
    })
}
