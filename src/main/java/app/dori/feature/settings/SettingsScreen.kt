/*
 * Shows a scrollable settings dialog built from the view model's settings flow, covering cloud
 * connection, processing consent, microphone, speech language, reminder reliability, backup and
 * update controls. The address, code and consent fields are edited in local Compose state and
 * reach the view model only through the connect button, the checkbox or the language chips. Both
 * dismissing the dialog and pressing the confirm button call close.
 */
package app.dori.feature.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.dori.BackupControls
import app.dori.LibraryViewModel
import app.dori.R
import app.dori.reminders.Reliability
import app.dori.update.UpdateControls
import app.dori.voice.CaptureRequest

@Composable
fun SettingsDialog(
    vm: LibraryViewModel,
    record: (CaptureRequest) -> Unit,
    close: () -> Unit,
) {
    // Recomposes on every settings emission and stops collecting while the lifecycle is below
    // STARTED.
    val settings by vm.settings.collectAsStateWithLifecycle()
    // Seeded once from settings.url, falling back to the default address when blank; later
    // settings emissions do not overwrite what the user typed, and rememberSaveable keeps it
    // across configuration changes.
    var url by rememberSaveable {
        mutableStateOf(
            settings.url.ifBlank { "https://sync-server.example" },
        )
    }
    // Uses plain remember, unlike url and consent, so a typed code is lost on configuration change
    // rather than saved into instance state.
    var code by remember { mutableStateOf("") }
    // Taken from settings.consent only on first composition; afterwards the checkbox owns this
    // value.
    var consent by rememberSaveable { mutableStateOf(settings.consent) }
    val context = LocalContext.current

    AlertDialog(
        onDismissRequest = close,
        confirmButton = { TextButton(onClick = close) { Text("Готово") } },
        title = { Text("Параметры (русский)") },
        text = {
            val scroll = rememberScrollState()
            Column(
                modifier = Modifier.verticalScroll(scroll),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(stringResource(R.string.local_first_explanation))
                Text(
                    stringResource(
                        when {
                            // Branch order matters: a blank deviceId shows "not connected" even
                            // when consent is false, and "paused" appears only once a device id
                            // exists.
                            settings.deviceId.isBlank() -> R.string.processing_not_connected
                            !settings.consent -> R.string.processing_paused
                            else -> R.string.processing_connected
                        },
                    ),
                )
                OutlinedTextField(
                    value = url,
                    onValueChange = { url = it },
                    label = { Text("Адрес облака") },
                    singleLine = true,
                )
                // Masked on screen by PasswordVisualTransformation.
                OutlinedTextField(
                    value = code,
                    onValueChange = { code = it },
                    label = { Text("Код из облачной вкладки") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                )
                Row {
                    // The local consent flag always follows the checkbox, but vm.processingConsent
                    // is called only when a device is already connected; before that, consent is
                    // sent along with connect.
                    Checkbox(
                        checked = consent,
                        onCheckedChange = {
                            consent = it
                            if (settings.deviceId.isNotBlank()) vm.processingConsent(it)
                        },
                    )
                    Text(stringResource(R.string.processing_consent))
                }
                // Enabled only with consent checked and a non-blank code, e.g. consent true and
                // code "" keeps it disabled. Clearing code after vm.connect disables the button
                // again.
                Button(
                    onClick = {
                        vm.connect(url, code, consent)
                        code = ""
                    },
                    enabled = consent && code.isNotBlank(),
                ) { Text("Подключить облако") }
                HorizontalDivider()
                MicrophoneControls(vm, record)
                Text(stringResource(R.string.speech_language))
                Row {
                    // Selection compares settings.speechLanguage to "ru" or "en" exactly, so any
                    // other stored value leaves both chips unselected.
                    FilterChip(
                        selected = settings.speechLanguage == "ru",
                        onClick = { vm.language("ru") },
                        label = { Text("Русский") },
                    )
                    Spacer(Modifier.width(8.dp))
                    FilterChip(
                        selected = settings.speechLanguage == "en",
                        onClick = { vm.language("en") },
                        label = { Text("English") },
                    )
                }
                Text(stringResource(R.string.leap_policy))
                Text(
                    stringResource(
                        when (vm.remindersReliability()) {
                            Reliability.EXACT -> R.string.reminders_exact
                            Reliability.APPROXIMATE -> R.string.reminders_approximate
                            Reliability.NOTIFICATIONS_DISABLED -> R.string.notifications_disabled
                        },
                    ),
                )
                // ACTION_REQUEST_SCHEDULE_EXACT_ALARM exists only from API 31, so the button is
                // hidden on older devices.
                if (
                    Build.VERSION.SDK_INT >= 31
                ) {
                    TextButton(
                        onClick = {
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                                    Uri.parse("package:${context.packageName}"),
                                ),
                            )
                        },
                    ) { Text("Проверить exact alarm") }
                }
                // Opens the system notification settings for this app by passing its package name
                // in EXTRA_APP_PACKAGE; it is shown on every API level, unlike the exact-alarm
                // button.
                TextButton(
                    onClick = {
                        context.startActivity(
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(
                                    Settings.EXTRA_APP_PACKAGE,
                                    context.packageName,
                                ),
                        )
                    },
                ) { Text("Настройки уведомлений") }
                BackupControls(vm)
                HorizontalDivider()
                UpdateControls()
            }
        },
    )
}
