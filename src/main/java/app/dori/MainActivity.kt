/*
 * Hosts the app's only Compose screen and routes every recording request through a runtime
 * permission check before the recording service starts. Outside intents, at launch or through
 * onNewIntent, become view-model flags or record calls. Dori watches those flags with
 * LaunchedEffects, opens the matching dialog and lowers the flag so it acts once. Shared state
 * lives in LibraryViewModel and RecordingService.state, while the composable keeps only which tab
 * and dialogs are open. A recording goes from record to the permission launcher to
 * RecordingService.start, with pendingRecording carrying the request across the system dialog.
 */
package app.dori

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.dori.database.EventEntity
import app.dori.feature.calendar.Agenda
import app.dori.feature.calendar.EventEditor
import app.dori.feature.capture.TextCommand
import app.dori.feature.notes.NoteEditor
import app.dori.feature.notes.Notes
import app.dori.feature.settings.SettingsDialog
import app.dori.voice.CaptureRequest
import app.dori.voice.RecordingService
import java.time.YearMonth

/**
 * The app's one activity. It shows [Dori] and starts recordings once the microphone is granted;
 * from Android 13 it also asks for notifications, once, remembered across recreation.
 */
class MainActivity : ComponentActivity() {
    /**
     * The factory passes the application, which must be a DoriApp or the cast throws; viewModels
     * keeps one instance across configuration changes.
     */
    private val vm: LibraryViewModel by viewModels {
        viewModelFactory { initializer { LibraryViewModel(application as DoriApp) } }
    }
    /**
     * Set just before the permission dialog launches and cleared when its result arrives, so a
     * result with nothing pending is ignored.
     */
    private var pendingRecording: CaptureRequest? = null
    /**
     * Restored in onCreate and written in onSaveInstanceState, so it survives recreation but
     * starts false on a fresh launch.
     */
    private var notificationsAsked = false
    // Registered during construction, before the activity is STARTED, as the registry requires.
    private val permissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // Only the microphone grant decides; a refused notification permission still lets the
        // recording start.
        val request = pendingRecording ?: return@registerForActivityResult
        pendingRecording = null
        if (granted(Manifest.permission.RECORD_AUDIO)) {
            RecordingService.start(this, request)
        } else {
            // Refusal is reported through vm.message, which Dori shows as a snackbar and then
            // clears.
            vm.message.value = getString(R.string.microphone_permission)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Read before handle, because a RECORD intent goes through record, which consults this
        // flag.
        notificationsAsked = savedInstanceState?.getBoolean("notifications_asked") ?: false
        // record is passed down as a reference, so buttons inside the screen start recordings
        // through the same permission path.
        setContent { MaterialTheme { Dori(vm, ::record) } }
        // Only on a fresh start, so recreating the activity does not repeat the launch intent.
        if (savedInstanceState == null) handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent makes later reads of intent return it instead of the one that
        // first launched the activity.
        setIntent(intent)
        handle(intent)
    }

    override fun onPause() {
        // Runs on every pause, before the superclass call.
        vm.saveOnPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("notifications_asked", notificationsAsked)
    }

    /**
     * Unknown actions, including a plain launcher start, do nothing; OPEN_EVENT without an eventId
     * extra also does nothing.
     */
    private fun handle(intent: Intent) {
        // app.dori.RECORD comes from the record widget and the Quick Settings tile; app.dori.OPEN_EVENT
        // from a reminder's notification; app.dori.UPDATE from the update notification.
        when (intent.action) {
            "app.dori.RECORD" -> record(CaptureRequest())
            "app.dori.OPEN_EVENT" -> intent.getStringExtra("eventId")?.let(vm::openEvent)
            "app.dori.UPDATE" -> vm.settingsRequested.value = true
        }
    }

    private fun record(request: CaptureRequest) {
        // A second recording must never reach the microphone while one is running.
        if (RecordingService.state.value.active) {
            vm.message.value = getString(R.string.recording_already_running)
            return
        }
        // Example: on Android 13 with nothing granted and notifications not yet asked, missing is
        // RECORD_AUDIO and POST_NOTIFICATIONS; once the microphone is granted, a later call finds
        // notificationsAsked true, so the list is empty and recording starts even if notifications
        // were refused.
        val missing = buildList {
            if (!granted(Manifest.permission.RECORD_AUDIO)) add(Manifest.permission.RECORD_AUDIO)
            // Below API 33 notifications take no runtime grant, so this permission is requested
            // there never.
            if (!notificationsAsked && Build.VERSION.SDK_INT >= 33 && !granted(Manifest.permission.POST_NOTIFICATIONS)) {
                add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        if (missing.isEmpty()) {
            RecordingService.start(this, request)
            return
        }
        // Counted as asked before the answer, so notifications never block a later recording.
        if (Manifest.permission.POST_NOTIFICATIONS in missing) notificationsAsked = true
        pendingRecording = request
        // Only one request is held; a second call made while the dialog is open replaces the first
        // in pendingRecording.
        permissions.launch(missing.toTypedArray())
    }

    private fun granted(permission: String) =
        checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Dori(vm: LibraryViewModel, record: (CaptureRequest) -> Unit) {
    // rememberSaveable keeps the tab and these two dialogs through recreation, while the
    // event-editor flags below use plain remember and reset.
    var destination by rememberSaveable { mutableStateOf(Destination.TODAY) }
    var settingsOpen by rememberSaveable { mutableStateOf(false) }
    var commandOpen by rememberSaveable { mutableStateOf(false) }
    var newEvent by remember { mutableStateOf(false) }
    var newBirthday by remember { mutableStateOf(false) }
    var editedEvent by remember { mutableStateOf<EventEntity?>(null) }
    val draft by vm.draft.collectAsStateWithLifecycle()
    val settings by vm.settings.collectAsStateWithLifecycle()
    val recording by RecordingService.state.collectAsStateWithLifecycle()
    val message by vm.message.collectAsStateWithLifecycle()
    val requestedSettings by vm.settingsRequested.collectAsStateWithLifecycle()
    val requestedCommands by vm.commandsRequested.collectAsStateWithLifecycle()
    // Keyed on the flag: raising it switches to Today and opens the command dialog, then lowering
    // it re-runs the effect, which then finds false and does nothing.
    LaunchedEffect(requestedCommands) {
        if (requestedCommands) {
            destination = Destination.TODAY
            commandOpen = true
            vm.commandsRequested.value = false
        }
    }
    val requestedEvent by vm.eventRequested.collectAsStateWithLifecycle()
    // A requested event opens the editor for it, and the request is cleared so it opens once.
    LaunchedEffect(requestedEvent) {
        requestedEvent?.let {
            editedEvent = it
            vm.eventRequested.value = null
        }
    }
    LaunchedEffect(requestedSettings) {
        if (requestedSettings) {
            settingsOpen = true
            vm.settingsRequested.value = false
        }
    }
    val context = LocalContext.current
    // The application must be a DoriApp for the update state to be read.
    val updates by (context.applicationContext as DoriApp).updates.state.collectAsStateWithLifecycle()
    val messages = remember { SnackbarHostState() }
    // showSnackbar suspends until the snackbar goes away, so the message is cleared only
    // afterwards; a new message changes the key and cancels this run before it clears anything.
    LaunchedEffect(message) {
        message?.let {
            messages.showSnackbar(it)
            vm.message.value = null
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                actions = {
                    if (destination != Destination.NOTES) {
                        // The command button is hidden on the Notes tab.
                        TextButton(onClick = { commandOpen = true }) { Text(stringResource(R.string.command)) }
                    }
                    TextButton(onClick = { settingsOpen = true }) { Text(stringResource(R.string.settings)) }
                },
            )
        },
        bottomBar = {
            NavigationBar {
                // The bar follows the order of Destination.entries, and each icon is the first
                // character of its label.
                Destination.entries.forEach { item ->
                    val label = stringResource(when (item) {
                        Destination.TODAY -> R.string.today
                        Destination.CALENDAR -> R.string.calendar
                        Destination.NOTES -> R.string.notes
                    })
                    NavigationBarItem(
                        selected = item == destination,
                        onClick = {
                            destination = item
                            if (item == Destination.TODAY) vm.month.value = YearMonth.now()
                        },
                        icon = { Text(label.take(1)) },
                        label = { Text(label) },
                    )
                }
            }
        },
        snackbarHost = { SnackbarHost(messages) },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = {
                    if (recording.active) {
                        // An active recording is stopped first on any tab; otherwise Notes makes a
                        // new note and the other tabs start a recording.
                        RecordingService.stop(context)
                    } else if (destination == Destination.NOTES) {
                        vm.newNote()
                    } else {
                        record(CaptureRequest())
                    }
                },
            ) {
                Text(
                    stringResource(
                        when {
                            recording.active -> R.string.stop_recording
                            destination == Destination.NOTES -> R.string.new_note
                            else -> R.string.record_command
                        },
                    ),
                )
            }
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp),
        ) {
            // The banner appears off Notes when there is no device id or no consent; a blank id
            // picks the not-connected text over the paused one.
            if (
                destination != Destination.NOTES &&
                (settings.deviceId.isBlank() || !settings.consent)
            ) {
                TextButton(onClick = { settingsOpen = true }) {
                    Text(
                        stringResource(
                            if (settings.deviceId.isBlank()) R.string.processing_not_connected
                            else R.string.processing_paused,
                        ),
                    )
                }
            }
            if (updates.ready) {
                TextButton(onClick = { settingsOpen = true }) {
                    // With no offer or release, the version name in the text is empty.
                    Text(stringResource(R.string.update_ready, updates.offer?.release?.versionName ?: ""))
                }
            }
            if (recording.active) {
                // Integer division gives whole seconds, so 65400 ms shows as 65.
                Text(stringResource(R.string.recording_time, recording.elapsedMs / 1000))
                // Amplitude is scaled by Short.MAX_VALUE, so 16383 fills the bar to about half.
                LinearProgressIndicator(
                    progress = { recording.amplitude / Short.MAX_VALUE.toFloat() },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // An error shows even after the recording has stopped.
            if (recording.error != null) {
                Text(stringResource(R.string.recording_failed), color = MaterialTheme.colorScheme.error)
            }
            if (recording.active && recording.quiet) {
                Text(
                    stringResource(R.string.microphone_quiet),
                    color = MaterialTheme.colorScheme.error,
                )
            }
            when (destination) {
                Destination.TODAY -> Agenda(vm, true, onEventClick = { editedEvent = it }, onNewEvent = { newEvent = true })
                Destination.CALENDAR -> Agenda(vm, false, onEventClick = { editedEvent = it }, onNewEvent = { newEvent = true })
                Destination.NOTES -> Notes(vm)
            }
        }
    }
    // The editor shows whenever the view model holds a draft, so the view model alone opens and
    // closes it.
    if (draft != null) NoteEditor(vm, record)
    if (settingsOpen) SettingsDialog(vm, record) { settingsOpen = false }
    // Submitting closes the command dialog and opens the event editor in birthday mode; dismissing
    // only closes the dialog.
    if (commandOpen) TextCommand(vm, onSubmit = {
        commandOpen = false
        newBirthday = true
        newEvent = true
    }) { commandOpen = false }
    // A new event and an edited one share the editor, and dismissing clears all three flags so
    // neither mode carries over.
    if (newEvent || editedEvent != null) {
        EventEditor(vm, editedEvent, newBirthday) {
            newEvent = false
            newBirthday = false
            editedEvent = null
        }
    }
}
