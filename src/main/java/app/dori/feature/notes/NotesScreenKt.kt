package app.dori.feature.notes

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dori.R

// Recording status rows shown in the note editor list: the message text, the recording timer,
// the level meter, the quiet warning and the failure message.
@Composable
internal fun LazyItemScope.NoteEditorItemStatus(
    ownRecording: Boolean,
    recording: State<RecordingState>,
    message: State<String?>
) {
    message.value?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }
    if (ownRecording) {
        // Integer division truncates to whole seconds, so 2999 ms still shows 2.
        Text(
            text = stringResource(R.string.recording_time, recording.value.elapsedMs / 1000),
        )
        // Scale the raw amplitude into the 0..1 progress range.
        val levelProgress = remember(recording) { { (recording.value.amplitude / 10_000f).coerceIn(0f, 1f) } }
        // The progress lambda reads amplitude when called: 5000 gives 0.5, and anything from 10000
        // up clamps to a full bar.
        LinearProgressIndicator(progress = levelProgress, modifier = Modifier.fillMaxWidth())
        if (recording.value.quiet) {
            Text(text = stringResource(R.string.microphone_quiet))
        }
    }
    // The failure text shows only for the "MEMO" mode and, unlike the timer and meter, even when
    // ownRecording is false.
    if (recording.value.error != null && recording.value.mode == "MEMO") {
        Text(text = stringResource(R.string.recording_failed), color = MaterialTheme.colorScheme.error)
    }

    // Tail padding below the last block.
    Spacer(Modifier.height(60.dp))
}
