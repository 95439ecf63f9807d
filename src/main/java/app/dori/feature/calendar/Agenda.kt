package app.dori.feature.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dori.LibraryViewModel
import app.dori.Occurrence
import app.dori.R
import app.dori.database.CommandEntity
import app.dori.database.EventEntity
import app.dori.feature.notes.AudioPlayer
import app.dori.review
import app.dori.reviewDiff
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Today tab ([today] true): today's events and notes and the recent commands; or the Calendar
 * tab: the month grid of [LibraryViewModel.calendar] and the selected day's events.
 */
@Composable
fun Agenda(vm: LibraryViewModel, today: Boolean, onEventClick: (EventEntity) -> Unit, onNewEvent: () -> Unit) {
    if (today) Today(vm, onEventClick, onNewEvent) else Month(vm, onEventClick, onNewEvent)
}

@Composable
private fun Today(vm: LibraryViewModel, onEventClick: (EventEntity) -> Unit, onNewEvent: () -> Unit) {
    val calendar by vm.calendar.collectAsStateWithLifecycle()
    val notes by vm.todayNotes.collectAsStateWithLifecycle()
    val commands by vm.pending.collectAsStateWithLifecycle()
    val date = LocalDate.now()
    val events = calendar.events.filter { it.date == date }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 100.dp)) {
        item { DayHeader(date, onNewEvent) }
        if (events.isEmpty()) item { Text(stringResource(R.string.no_events), Modifier.padding(vertical = 8.dp)) }
        items(events) { OccurrenceRow(it, onEventClick) }
        items(notes, key = { it.id }) { note ->
            ListItem(
                modifier = Modifier.clickable { vm.openNote(note.id) },
                // An untitled note shows the first line of its text, or a placeholder.
                headlineContent = {
                    Text(note.title.ifBlank { note.preview?.lineSequence()?.firstOrNull()?.takeIf { it.isNotBlank() } ?: stringResource(R.string.untitled) })
                },
            )
        }
        if (commands.isNotEmpty()) {
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.command), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                    TextButton(onClick = { vm.retryAll() }) { Text(stringResource(R.string.retry_all)) }
                }
            }
        }
        items(commands, key = { it.id }) { command ->
            CommandRow(vm, command)
            HorizontalDivider()
        }
    }
}

@Composable
private fun Month(vm: LibraryViewModel, onEventClick: (EventEntity) -> Unit, onNewEvent: () -> Unit) {
    val calendar by vm.calendar.collectAsStateWithLifecycle()
    val month by vm.month.collectAsStateWithLifecycle()
    val locale = LocalConfiguration.current.locales[0]
    // A new month selects today when it holds today, else its first day.
    var selected by remember(month) { mutableStateOf(if (month == YearMonth.now()) LocalDate.now() else month.atDay(1)) }
    val events = calendar.events.filter { it.date == selected }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 100.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { vm.month.update { it.minusMonths(1) } }) { Text(stringResource(R.string.previous_month)) }
                Text(
                    "${month.month.getDisplayName(TextStyle.FULL_STANDALONE, locale)} ${month.year}",
                    Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                )
                TextButton(onClick = { vm.month.update { it.plusMonths(1) } }) { Text(stringResource(R.string.next_month)) }
            }
        }
        item {
            Row {
                DayOfWeek.entries.forEach {
                    Text(it.getDisplayName(TextStyle.SHORT, locale), Modifier.weight(1f), textAlign = TextAlign.Center, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
        // The grid starts on a Monday, so each chunk of seven cells is one week.
        items(calendar.cells.chunked(7)) { week ->
            Row {
                week.forEach { cell ->
                    Column(
                        Modifier.weight(1f).clickable { selected = cell.date }.padding(vertical = 6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            "${cell.date.dayOfMonth}",
                            color = if (cell.inMonth) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
                            fontWeight = if (cell.date == selected) FontWeight.Bold else FontWeight.Normal,
                        )
                        Text(if (cell.count > 0) "${cell.count}" else "", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
        item { DayHeader(selected, onNewEvent) }
        if (events.isEmpty()) item { Text(stringResource(R.string.no_events), Modifier.padding(vertical = 8.dp)) }
        items(events) { OccurrenceRow(it, onEventClick) }
    }
}

@Composable
private fun DayHeader(date: LocalDate, onNewEvent: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(displayDate(date), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        TextButton(onClick = onNewEvent) { Text(stringResource(R.string.add_event)) }
    }
}

// One occurrence: its time, or all day, and its title; a click opens its event.
@Composable
private fun OccurrenceRow(occurrence: Occurrence, onEventClick: (EventEntity) -> Unit) {
    ListItem(
        modifier = Modifier.clickable { onEventClick(occurrence.event) },
        leadingContent = { Text(occurrence.time ?: stringResource(R.string.all_day)) },
        headlineContent = { Text(occurrence.event.title) },
        supportingContent = if (occurrence.event.kind == "BIRTHDAY") ({ Text(stringResource(R.string.birthday)) }) else null,
    )
}

// The label of a command's state; a cancelled command reads as cancelled whatever its state.
private fun stateLabel(command: CommandEntity): Int = if (command.cancelled) R.string.cancelled else when (command.state) {
    "queued" -> R.string.command_queued
    "uploading" -> R.string.command_uploading
    "processing" -> R.string.command_processing
    "completed" -> R.string.command_completed
    "needs_answer" -> R.string.needs_answer
    "needs_review" -> R.string.needs_review
    "waiting_connection" -> R.string.command_waiting_connection
    "waiting_setup" -> R.string.command_needs_setup
    "recording" -> R.string.recording
    else -> R.string.command_needs_attention
}

/**
 * One command: its transcript, state and error, and the actions its state allows: cancel while it
 * waits or runs, retry when it waits or needs an answer, review with the proposed changes, undo
 * once completed, rerun with an edited transcript, and listening to its recording.
 */
@Composable
private fun CommandRow(vm: LibraryViewModel, command: CommandEntity) {
    val scope = rememberCoroutineScope()
    var diff by remember { mutableStateOf<List<String>?>(null) }
    var editing by remember { mutableStateOf(false) }
    var transcript by remember { mutableStateOf(command.transcript) }
    var audio by remember { mutableStateOf<String?>(null) }
    val waiting = !command.cancelled && command.state in setOf("queued", "uploading", "processing", "waiting_connection", "waiting_setup")
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        if (command.transcript.isNotBlank()) Text(command.transcript)
        Text(stringResource(stateLabel(command)), style = MaterialTheme.typography.labelMedium)
        command.error?.let {
            Text(
                when (it) {
                    "audio_missing" -> stringResource(R.string.command_no_audio)
                    "connection_failed", "processing_timeout" -> stringResource(R.string.command_connection_help)
                    else -> it
                },
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Row(horizontalArrangement = Arrangement.Start) {
            if (waiting) TextButton(onClick = { vm.cancel(command) }) { Text(stringResource(R.string.cancel)) }
            if (!command.cancelled && command.state in setOf("needs_answer", "waiting_connection", "waiting_setup")) {
                TextButton(onClick = { vm.retry(command) }) { Text(stringResource(R.string.retry_processing)) }
            }
            if (command.state == "needs_review") {
                TextButton(onClick = { scope.launch { diff = vm.reviewDiff(command) } }) { Text(stringResource(R.string.review)) }
            }
            if (command.state == "completed") TextButton(onClick = { vm.undo(command) }) { Text(stringResource(R.string.undo)) }
            if (!waiting && command.state != "recording") {
                TextButton(onClick = {
                    transcript = command.transcript
                    editing = true
                }) { Text(stringResource(R.string.edit_command)) }
            }
            if (audio == null) {
                TextButton(onClick = { scope.launch { audio = vm.commandAudio(command) } }) { Text(stringResource(R.string.listen_recording)) }
            }
        }
        // The stored path is relative to the app's files directory.
        audio?.let { AudioPlayer(File(LocalContext.current.filesDir, it)) }
    }
    diff?.let { lines ->
        AlertDialog(
            onDismissRequest = { diff = null },
            confirmButton = {
                TextButton(onClick = {
                    vm.review(command)
                    diff = null
                }) { Text(stringResource(R.string.apply_changes)) }
            },
            dismissButton = { TextButton(onClick = { diff = null }) { Text(stringResource(R.string.cancel)) } },
            title = { Text(stringResource(R.string.review)) },
            text = { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) { lines.forEach { Text(it) } } },
        )
    }
    if (editing) {
        AlertDialog(
            onDismissRequest = { editing = false },
            confirmButton = {
                TextButton(onClick = {
                    vm.rerun(command, transcript)
                    editing = false
                }, enabled = transcript.isNotBlank()) { Text(stringResource(R.string.rerun_transcript)) }
            },
            dismissButton = { TextButton(onClick = { editing = false }) { Text(stringResource(R.string.cancel)) } },
            title = { Text(stringResource(R.string.edit_command)) },
            text = { OutlinedTextField(transcript, { transcript = it }, label = { Text(stringResource(R.string.transcript)) }) },
        )
    }
}
