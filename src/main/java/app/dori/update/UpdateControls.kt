/*
 * Shows the app update panel and lets the user toggle automatic downloads, check for updates,
 * download an offered release and install it once ready. The screen observes two state flows, the
 * update state from the application's updates object and the recording service state, and
 * recomposes from them. Slow preference and network calls are launched on the IO dispatcher from
 * the composition's coroutine scope. Installation first needs permission to install unknown apps,
 * requested through a settings screen whose result resumes the install. Any recording in progress
 * blocks installation.
 */
package app.dori.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dori.DoriApp
import app.dori.R
import app.dori.voice.RecordingService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun UpdateControls() {
    val context = LocalContext.current
    // Assumes the application object is a DoriApp; any other Application subclass makes this cast
    // throw.
    val updates = (context.applicationContext as DoriApp).updates
    val status by updates.state.collectAsStateWithLifecycle()
    val recording by RecordingService.state.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // Shows as checked until the stored preference has been read.
    var autoDownload by remember { mutableStateOf(true) }
    var installFailed by remember { mutableStateOf(false) }

    // Keyed on Unit, so the stored preference is read once when this composable enters
    // composition, and it replaces the default.
    LaunchedEffect(Unit) {
        autoDownload = withContext(Dispatchers.IO) { updates.getAutoDownload() }
    }
    // Runs when the user returns from the settings screen; if permission is still not granted,
    // nothing happens and no error is shown.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (context.packageManager.canRequestPackageInstalls()) {
            install(scope, updates, context, onError = { installFailed = true })
        }
    }

    Text(stringResource(R.string.app_updates), style = MaterialTheme.typography.titleMedium)
    // Read once: the installed version can't change while this process runs.
    val installedVersion = remember(context) { context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty() }
    Text(stringResource(R.string.installed_version, installedVersion))
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // The box flips at once and the new value is saved in the background, so a failed save is
        // not reflected here.
        Checkbox(
            checked = autoDownload,
            onCheckedChange = {
                autoDownload = it
                scope.launch(Dispatchers.IO) { updates.setAutoDownload(it) }
            },
        )
        Text(stringResource(R.string.auto_download_updates))
    }
    Text(stringResource(R.string.update_explanation))
    if (status.checking) Text(stringResource(R.string.checking_updates))
    if (status.downloading) {
        Text(stringResource(R.string.downloading_update))
        LinearProgressIndicator(
            progress = { (status.downloadedBytes / (status.offer?.release?.sizeBytes ?: 1L).toFloat()).coerceIn(0f, 1f) },
        )
    }
    // installFailed is local to this screen and is cleared on the next button press.
    if (status.error || installFailed) {
        Text(stringResource(R.string.update_failed), color = MaterialTheme.colorScheme.error)
    }
    // Claims "up to date" only after a check has finished with no offer and no error.
    if (status.checked && status.offer == null && !status.error) {
        Text(stringResource(R.string.up_to_date))
    }
    status.offer?.let { offer ->
        Text(
            stringResource(
                if (status.ready) R.string.update_ready else R.string.update_available,
                offer.release.versionName,
            ),
        )
        if (offer.release.releaseNotes.isNotBlank()) Text(offer.release.releaseNotes)
        if (recording.active) Text(stringResource(R.string.stop_before_update))
        Button(
            onClick = {
                installFailed = false
                if (!status.ready) {
                    scope.launch(Dispatchers.IO) { updates.downloadNow() }
                } else if (context.packageManager.canRequestPackageInstalls()) {
                    install(scope, updates, context, onError = { installFailed = true })
                } else {
                    // Opens the system page where the user can allow this package to install apps.
                    permission.launch(
                        Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:${context.packageName}"),
                        ),
                    )
                }
            },
            enabled = !status.downloading && (!status.ready || !recording.active),
        ) {
            Text(stringResource(if (status.ready) R.string.install_update else R.string.download_update))
        }
    }
    TextButton(
        onClick = { scope.launch(Dispatchers.IO) { updates.checkNow() } },
        enabled = !status.checking && !status.downloading,
    ) { Text(stringResource(R.string.check_for_updates)) }
}

/**
 * Runs on the caller's scope and quietly does nothing while a recording is active, checking both
 * before and after the installation intent is built.
 */
private fun install(
    scope: CoroutineScope,
    updates: AppUpdates,
    context: Context,
    onError: () -> Unit,
) {
    scope.launch {
        if (RecordingService.state.value.active) return@launch
        try {
            val intent = updates.installationIntent()
            // A recording may have started while the installation intent was prepared.
            if (!RecordingService.state.value.active) context.startActivity(intent)
        } catch (error: CancellationException) {
            // Rethrown so that cancelling the scope, such as when the screen leaves composition,
            // is not reported as a failed update.
            throw error
        } catch (e: Exception) {
            onError()
        }
    }
}
