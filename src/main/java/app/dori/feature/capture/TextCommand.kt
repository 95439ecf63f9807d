package app.dori.feature.capture

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.dori.LibraryViewModel
import app.dori.R

/**
 * Dialog for a typed command. Submitting hands the text to the view model, then calls [onSubmit];
 * the button stays disabled while the text is blank.
 */
@Composable
fun TextCommand(vm: LibraryViewModel, onSubmit: () -> Unit, onDismiss: () -> Unit) {
    var text by rememberSaveable { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    vm.interpret(text)
                    onSubmit()
                },
                enabled = text.isNotBlank(),
            ) { Text(stringResource(R.string.interpret)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        title = { Text(stringResource(R.string.command)) },
        text = {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                label = { Text(stringResource(R.string.command_entry_hint)) },
                placeholder = { Text(stringResource(R.string.command_example)) },
            )
        },
    )
}
