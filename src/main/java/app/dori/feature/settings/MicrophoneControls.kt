package app.dori.feature.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.dori.R
import app.dori.LibraryViewModel
import app.dori.voice.CaptureInput
import app.dori.voice.CaptureRequest
import app.dori.voice.InputDevice
import app.dori.voice.RecordingService
import app.dori.feature.notes.AudioPlayer

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Microphone-input section of the settings screen. It owns only transient UI state
 * (the device picker and device list); the durable choices are saved through the view model.
 */
@Composable
fun MicrophoneControls(vm: LibraryViewModel, record: (CaptureRequest) -> Unit) {
    val context = LocalContext.current
    val settings by vm.settings.collectAsStateWithLifecycle()
    val recording by RecordingService.state.collectAsStateWithLifecycle()
    var devices by remember { mutableStateOf<List<InputDevice>>(emptyList()) }
    var devicesOpen by remember { mutableStateOf(false) }
    // Re-enumerate connected inputs off the main thread whenever the picker opens or closes.
    LaunchedEffect(devicesOpen) { devices = withContext(Dispatchers.IO) { CaptureInput.available(context) } }
    Text(stringResource(R.string.microphone_settings), style = MaterialTheme.typography.titleMedium)
    Text(stringResource(R.string.microphone_explanation))
    listOf(
        "DEFAULT" to R.string.microphone_default,
        "CAMERA" to R.string.microphone_camera,
        "SPEAKER" to R.string.microphone_speaker
    ).forEach { (profile, label) ->
        Row(Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Profiles cannot be changed while any recording is active, so the capture in progress
            // keeps the input it started with.
            RadioButton(
                selected = settings.microphoneProfile == profile,
                onClick = { vm.microphone(profile, settings.microphoneDevice) },
                enabled = !recording.active
            )
            Text(stringResource(label))
        }
    }
    // The picker is shown for every profile; the chosen device is kept when the profile changes.
    Box(contentAlignment = Alignment.TopStart) {
        TextButton(onClick = { devicesOpen = true }, enabled = !recording.active) {
            // Until enumeration finishes the list is empty, so a saved device briefly shows as
            // missing; a blank key always means automatic input.
            val selected = devices.firstOrNull { it.key == settings.microphoneDevice }
            Text(
                selected?.label ?: stringResource(
                    if (settings.microphoneDevice.isBlank()) R.string.microphone_automatic_input
                    else R.string.microphone_missing_input
                )
            )
        }
        DropdownMenu(devicesOpen, { devicesOpen = false }) {
            // An empty device key stores the automatic choice, keeping the current profile.
            DropdownMenuItem(text = { Text(stringResource(R.string.microphone_automatic_input)) }, onClick = { vm.microphone(settings.microphoneProfile, ""); devicesOpen = false })
            devices.forEach { device ->
                DropdownMenuItem(text = { Text(device.label) }, onClick = { vm.microphone(settings.microphoneProfile, device.key); devicesOpen = false })
            }
        }
    }
    // The test shares one service with the real recorder, so the button stops the test but
    // never an active note recording.
    val testEnabled = (!recording.active || recording.mode == "TEST")
    // Because the button is disabled during a note recording, the stop branch can only end a test.
    Button(onClick = { if (recording.active) RecordingService.stop(context) else record(CaptureRequest("TEST")) }, enabled = testEnabled) { Text(stringResource(if (recording.active && recording.mode == "TEST") R.string.stop_recording else R.string.microphone_test)) }
    // This block is keyed on mode rather than activity, so the quiet, route and error results stay
    // visible after the test stops. For the meter, an amplitude of 2500 gives 0.25 progress, and
    // negative values clamp to 0.
    if (recording.mode == "TEST") {
        // An amplitude of 10000 or more fills the level meter.
        if (recording.active) LinearProgressIndicator(progress = { (recording.amplitude / 10_000f).coerceIn(0f, 1f) }, Modifier.fillMaxWidth())
        if (recording.quiet) Text(stringResource(R.string.microphone_quiet))
        // Shown whether or not the test is still running, since a rejected route persists in the
        // state.
        if (!recording.routeAccepted) Text(stringResource(R.string.microphone_route_rejected))
        if (recording.route.isNotBlank()) Text(stringResource(R.string.microphone_actual_route, recording.route))
        if (recording.error != null) Text(stringResource(R.string.recording_failed))
        // Offer playback of the test recording once it has stopped.
        if (!recording.active) recording.testPath?.let { AudioPlayer(File(it)) }
    }
}
