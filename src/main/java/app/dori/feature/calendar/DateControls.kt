package app.dori.feature.calendar

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Affiche une date de manière lisible, formatée selon la locale de l'appareil. */
fun displayDate(date: LocalDate): String =
    date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

/**
 * Le calendrier travaille en millisecondes à minuit UTC.
 * On convertit donc la date choisie en minuit UTC et inversement, ce qui garde le jour exact.
 */
private fun LocalDate.toUtcMidnightMillis(): Long =
    atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

/**
 * Reads the picker's millis back in UTC to match how they were written. Reading midnight UTC in a
 * zone behind UTC would give the previous day.
 */
private fun Long.toLocalDateUtc(): LocalDate =
    Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()

/** Dialogue de choix de date : transmet la date choisie à [selected], puis ferme. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChooseDate(
    value: LocalDate,
    selected: (LocalDate) -> Unit,
    close: () -> Unit
) {
    // The initial selection must be midnight UTC of value so the picker highlights that same day.
    val picker = rememberDatePickerState(initialSelectedDateMillis = value.toUtcMidnightMillis())
    // Dismissing or cancelling only calls close. Confirm stays disabled until a date is selected.
    DatePickerDialog(
        onDismissRequest = close,
        confirmButton = {
            TextButton(enabled = picker.selectedDateMillis != null, onClick = {
                picker.selectedDateMillis?.let { selected(it.toLocalDateUtc()) }
                close()
            }) { Text("Choisir") }
        },
        dismissButton = { TextButton(onClick = close) { Text("Annuler") } }
    ) {
        DatePicker(state = picker)
    }
}
