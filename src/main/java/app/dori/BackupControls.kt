/*
 * Renders a passphrase field with export and restore buttons that copy the app database to or from
 * a document the user picks, through Backup with the typed passphrase. Each picker result starts a
 * coroutine that sets busy, does the stream work on the IO dispatcher, posts a success or failure
 * string to vm.message, then clears the passphrase and busy. While busy is set, the field and both
 * buttons are disabled.
 */
package app.dori

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.dori.backup.Backup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun BackupControls(vm: LibraryViewModel) {
    val context = LocalContext.current
    val app = context.applicationContext as DoriApp
    val scope = rememberCoroutineScope()
    // These strings are resolved during composition because stringResource is composable and
    // cannot be called inside the launched coroutines.
    val backupSuccess = stringResource(R.string.backup_success)
    val restoreSuccess = stringResource(R.string.restore_success)
    val backupFailed = stringResource(R.string.backup_failed)
    var passphrase by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    val export = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
        if (uri != null) scope.launch {
            busy = true
            val result = runCatching {
                // flush is inside runCatching, so a failure here also shows backupFailed and
                // nothing is written.
                vm.flush()
                withContext(Dispatchers.IO) {
                    (context.contentResolver.openOutputStream(uri) ?: error("Cannot open export")).use { output ->
                        Backup(context, app.database).export(output, passphrase.toCharArray())
                    }
                }
            }
            if (result.isSuccess) vm.message.value = backupSuccess
            // Any exception, including the "Cannot open export" error, shows only the generic
            // failure text.
            result.exceptionOrNull()?.let { vm.message.value = backupFailed }
            // The passphrase is cleared after success and failure alike, so every run needs it
            // typed again.
            passphrase = ""
            busy = false
        }
    }
    val restore = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch {
            busy = true
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    (context.contentResolver.openInputStream(uri) ?: error("Cannot open backup")).use { input ->
                        Backup(context, app.database).restore(input, passphrase.toCharArray())
                    }
                }
                // Runs only if restore returned without throwing, and on the caller's dispatcher
                // rather than IO.
                app.reconcileReminders()
            }
            if (result.isSuccess) vm.message.value = restoreSuccess
            result.exceptionOrNull()?.let { vm.message.value = backupFailed }
            passphrase = ""
            busy = false
        }
    }
    Text(stringResource(R.string.backup))
    OutlinedTextField(
        passphrase,
        { passphrase = it },
        enabled = !busy,
        label = { Text(stringResource(R.string.backup_passphrase)) },
        visualTransformation = PasswordVisualTransformation()
    )
    if (busy) Text(stringResource(R.string.backup_busy))
    // Both buttons need at least 10 characters, so a 9-character passphrase keeps them disabled.
    TextButton(onClick = { export.launch("Dori-backup.dori") }, enabled = !busy && passphrase.length >= 10) {
        Text(stringResource(R.string.backup_export))
    }
    TextButton(onClick = { restore.launch(arrayOf("application/octet-stream", "*/*")) }, enabled = !busy && passphrase.length >= 10) {
        Text(stringResource(R.string.backup_restore))
    }
}
