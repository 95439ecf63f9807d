/*
 * Plays a local audio file in Compose with play/pause, elapsed/total time and a seek slider. The
 * ExoPlayer and its state are remembered per absolute path, so a different file gets a fresh
 * player. A disposable effect attaches a listener, loads the file and releases the player on
 * disposal. A launched effect polls position and duration every 250 ms into Compose state that
 * drives the controls, and any playback error replaces them with an unavailable message.
 */
package app.dori.feature.notes

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.dori.R
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.delay

@Composable
fun AudioPlayer(file: File, durationMs: Long = 0L) {
    val context = LocalContext.current
    // Keyed on the path, so a new file builds a new player, and the DisposableEffect keyed on that
    // player releases the old one.
    val player = remember(file.absolutePath) { ExoPlayer.Builder(context).build() }
    var playing by remember(file.absolutePath) { mutableStateOf(false) }
    var position by remember(file.absolutePath) { mutableLongStateOf(0L) }
    // durationMs only seeds the total until the player reports a positive duration; while it is 0
    // the slider stays disabled.
    var duration by remember(file.absolutePath) { mutableLongStateOf(durationMs) }
    var failed by remember(file.absolutePath) { mutableStateOf(false) }

    DisposableEffect(player) {
        val listener = object : Player.Listener {
            // The playing flag follows the player rather than the button, so the label reverts by
            // itself when playback stops at the end.
            override fun onIsPlayingChanged(isPlaying: Boolean) { playing = isPlaying }
            override fun onPlayerError(error: PlaybackException) { failed = true }
        }
        player.addListener(listener)
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
        player.prepare()
        onDispose { player.release() }
    }
    LaunchedEffect(player) {
        // Poll the player for progress and the real duration once it is known
        while (true) {
            // Position is clamped to zero or more, and the duration guard keeps the seeded value
            // while the player has no positive duration yet.
            position = player.currentPosition.coerceAtLeast(0L)
            if (player.duration > 0L) duration = player.duration
            delay(250L)
        }
    }
    if (failed) {
        Text(stringResource(R.string.audio_unavailable))
    } else {
        Column(Modifier.fillMaxWidth()) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                TextButton(onClick = {
                    if (playing) player.pause() else {
                        // Once playback has ended, play() alone would not restart it, so it seeks
                        // back to the start first.
                        if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
                        player.play()
                    }
                }) { Text(stringResource(if (playing) R.string.pause_audio else R.string.play_audio)) }
                Text("${audioTime(position)} / ${audioTime(duration)}", modifier = Modifier.padding(top = 12.dp))
            }
            // The floor of 1 keeps the range from collapsing to 0f..0f while duration is 0, giving
            // 0..1 on a disabled slider.
            val max = max(1f, duration.toFloat())
            // Position is set at once so the thumb does not snap back until the next poll.
            Slider(value = position.toFloat().coerceIn(0f, max), onValueChange = { player.seekTo(it.toLong()); position = it.toLong() }, enabled = duration > 0L, valueRange = 0f..max)
        }
    }
}

/**
 * Whole seconds are truncated and minutes never roll into hours, so 125000 gives "2:05" and
 * 3725000 gives "62:05".
 */
fun audioTime(ms: Long): String { val s = ms / 1000L; return "%d:%02d".format(s / 60, s % 60) }
