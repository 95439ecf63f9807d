package app.dori.feature.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dori.LibraryViewModel
import app.dori.R
import app.dori.database.EventEntity
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.TextStyle

// The repeat rules the editor offers, with their labels; a blank rule never repeats.
private val repeats = listOf(
    "" to R.string.repeat_never,
    "FREQ=DAILY" to R.string.repeat_daily,
    "FREQ=WEEKLY" to R.string.repeat_weekly,
    "FREQ=MONTHLY" to R.string.repeat_monthly,
    "FREQ=YEARLY" to R.string.repeat_yearly,
)

/**
 * Dialog that creates or edits an event or a birthday: title, date, time, repeat rule and reminder,
 * with save and, for an existing event, delete. A blank title or an unreadable time is refused and
 * keeps the dialog open. A birthday has a month and day only and no time or repeat rule.
 */
@Composable
fun EventEditor(vm: LibraryViewModel, existing: EventEntity?, birthday: Boolean, close: () -> Unit) {
    // An existing event keeps its own kind.
    val isBirthday = if (existing != null) existing.kind == "BIRTHDAY" else birthday
    var title by remember { mutableStateOf(existing?.title.orEmpty()) }
    // A new birthday starts on today's day in the picker's year 2000.
    var date by remember {
        mutableStateOf(existing?.date?.let(LocalDate::parse) ?: LocalDate.now().let { if (isBirthday) it.withYear(2000) else it })
    }
    var time by remember { mutableStateOf(existing?.time.orEmpty()) }
    var rule by remember { mutableStateOf(existing?.rrule.orEmpty()) }
    var reminder by remember { mutableStateOf(existing == null || existing.reminderMinutes != null) }
    var invalid by remember { mutableStateOf(false) }
    var datePicker by remember { mutableStateOf(false) }
    var repeatMenu by remember { mutableStateOf(false) }
    val locale = LocalConfiguration.current.locales[0]

    AlertDialog(
        onDismissRequest = close,
        confirmButton = {
            TextButton(onClick = {
                if (title.isBlank() || time.isNotBlank() && runCatching { LocalTime.parse(time) }.isFailure) {
                    invalid = true
                } else {
                    vm.saveEvent(existing, title, date.toString(), time, rule, isBirthday, reminder)
                    close()
                }
            }) { Text(stringResource(R.string.save)) }
        },
        dismissButton = {
            Row {
                if (existing != null) {
                    TextButton(onClick = {
                        vm.deleteEvent(existing)
                        close()
                    }) { Text(stringResource(R.string.delete_event)) }
                }
                TextButton(onClick = close) { Text(stringResource(R.string.cancel)) }
            }
        },
        title = { Text(stringResource(if (isBirthday) R.string.birthday else R.string.event)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = title,
                    onValueChange = { title = it },
                    label = { Text(stringResource(if (isBirthday) R.string.person_name else R.string.title)) },
                    singleLine = true,
                )
                TextButton(onClick = { datePicker = true }) {
                    Text(
                        if (isBirthday) "${date.month.getDisplayName(TextStyle.FULL, locale)} ${date.dayOfMonth}"
                        else displayDate(date),
                    )
                }
                if (!isBirthday) {
                    OutlinedTextField(
                        value = time,
                        onValueChange = { time = it },
                        label = { Text(stringResource(R.string.time_format)) },
                        singleLine = true,
                    )
                    // The Box anchors the dropdown to the repeat button. A rule the list does not
                    // hold shows as written.
                    Box {
                        TextButton(onClick = { repeatMenu = true }) {
                            Text(repeats.firstOrNull { it.first == rule }?.let { stringResource(it.second) } ?: rule)
                        }
                        DropdownMenu(repeatMenu, { repeatMenu = false }) {
                            repeats.forEach { (value, label) ->
                                DropdownMenuItem(
                                    text = { Text(stringResource(label)) },
                                    onClick = {
                                        rule = value
                                        repeatMenu = false
                                    },
                                )
                            }
                        }
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(reminder, { reminder = it })
                    Text(stringResource(R.string.reminder))
                }
                if (invalid) Text(stringResource(R.string.invalid_event), color = MaterialTheme.colorScheme.error)
            }
        },
    )
    if (datePicker) {
        if (isBirthday) BirthdayDatePicker(date, { date = it }) { datePicker = false }
        else ChooseDate(date, { date = it }) { datePicker = false }
    }
}
