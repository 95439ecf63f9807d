package app.dori.feature.notes

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dori.LibraryViewModel
import app.dori.R
import app.dori.database.AudioAttachmentEntity
import app.dori.voice.CaptureRequest
import app.dori.voice.RecordingService

@Composable
private fun FolderNameField(folderName: MutableState<String>) {
    OutlinedTextField(
        value = folderName.value,
        onValueChange = { folderName.value = it },
        label = { Text(stringResource(R.string.folder_name)) },
    )
}

@Composable
private fun CreateFolderButton(
    vm: LibraryViewModel,
    folderName: MutableState<String>,
    folderDialog: MutableState<Boolean>,
) {
    TextButton(onClick = remember(vm, folderName) {
        {
            // Create with the typed name before clearing it; clearing first would create a folder
            // with an empty name.
            vm.createFolder(folderName.value)
            folderDialog.value = false
            // Clearing after the dialog closes means the next dialog opens with an empty field.
            folderName.value = ""
        }
    }) { Text(stringResource(R.string.create)) }
}

@Composable
private fun CancelFolderButton(folderDialog: MutableState<Boolean>) {
    TextButton(onClick = remember {
        {
            folderDialog.value = false
        }
    }) { Text(stringResource(R.string.cancel)) }
}

@Composable
fun NoteEditor(
    vm: LibraryViewModel,
    record: (CaptureRequest) -> Unit,
) {
    val draft by vm.draft.collectAsStateWithLifecycle()
    // While no draft is open, the editor renders nothing and none of the state below is created or
    // collected.
    val value = draft ?: return
    val attachments = vm.noteAttachments.collectAsStateWithLifecycle()
    val folders = vm.folders.collectAsStateWithLifecycle()
    val trash = vm.showTrash.collectAsStateWithLifecycle()
    val recording = RecordingService.state.collectAsStateWithLifecycle()
    val message = vm.message.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on the note id so focus resets to the first block when another note opens. A note with
    // no blocks makes first() throw here.
    var focused = remember(value.id) { mutableStateOf(value.document.blocks.first().id) }
    var boldLabel = stringResource(R.string.format_bold)
    var italicLabel = stringResource(R.string.format_italic)
    var paragraphLabel = stringResource(R.string.new_paragraph)
    var options = remember { mutableStateOf(false) }
    var folderMenu = remember { mutableStateOf(false) }
    // Falls back to the last block when the focused id matches no current block, so formatting
    // still has a target.
    var text = value.document.blocks.firstOrNull { it.id == focused.value } ?: value.document.blocks.last()
    var datePicker = remember { mutableStateOf(false) }
    var removedAudio = remember { mutableStateOf<AudioAttachmentEntity?>(null) }
    // True while a memo recording for this very note is running.
    val ownRecording = recording.value.active && recording.value.mode == "MEMO" && recording.value.noteId == value.id
    // Dismissing the dialog by back press or outside tap closes the note through the view model.
    Dialog(
        onDismissRequest = remember(vm) {
            {
                vm.closeNote()
            }
        },
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        noteEditorLambda24(
            vm,
            value,
            options,
            text,
            boldLabel,
            italicLabel,
            paragraphLabel,
            ownRecording,
            context,
            record,
            recording,
            focused,
            attachments,
            message,
            removedAudio,
            trash,
            folderMenu,
            folders,
            datePicker,
        )
    }
}
