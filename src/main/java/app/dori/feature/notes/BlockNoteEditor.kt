/*
 * Renders the full-screen editor for one NoteDraft: a title field, one TextBlockView per document
 * block and a recording-status row, inside a Scaffold with formatting and record buttons. Every
 * content change is handed to LibraryViewModel, which owns the draft and sends it back as value.
 * The composable keeps only remembered UI flags, and these decide which overlay is open: the
 * options dialog, the folder list shown inside it, the date picker, or the confirmation for
 * removing audio. Recording state arrives as two flags: recording means some recording is running,
 * and ownRecording means this editor started it.
 */
package app.dori.feature.notes

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dori.LibraryViewModel
import app.dori.NoteDraft
import app.dori.R
import app.dori.database.AudioAttachmentEntity
import app.dori.database.TextBlock
import app.dori.feature.calendar.ChooseDate
import java.time.LocalDate

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NoteEditor(
    vm: LibraryViewModel,
    value: NoteDraft,
    selected: TextBlock?,
    boldLabel: String,
    italicLabel: String,
    paragraphLabel: String,
    ownRecording: Boolean,
    context: Context,
    record: (Boolean) -> Unit,
    recording: Boolean,
    attachments: List<AudioAttachmentEntity>,
    message: String?,
    inTrash: Boolean,
    folders: List<String>,
) {
    // These flags live only in composition and reset when the editor leaves it, and none of them
    // reaches the view model.
    var options by remember { mutableStateOf(false) }
    // Holds the id of the block last tapped or checked, and a block counts as focused only when
    // its id matches.
    var focused by remember { mutableStateOf<String?>(null) }
    // Non-null only while the removal dialog is open, and holds the attachment taken from that
    // block's row.
    var removedAudio by remember { mutableStateOf<AudioAttachmentEntity?>(null) }
    var folderMenu by remember { mutableStateOf(false) }
    var datePicker by remember { mutableStateOf(false) }

    // Intercepts system back so it calls closeNote, the same as the Done button.
    BackHandler { vm.closeNote() }
    Scaffold(
        modifier = Modifier.fillMaxSize().imePadding(),
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.edit)) },
                navigationIcon = { TextButton(onClick = vm::closeNote) { Text(stringResource(R.string.done)) } },
                actions = {
                    TextButton(onClick = { options = true }) { Text("…") }
                }
            )
        },
        bottomBar = {
            Surface(tonalElevation = 2.dp) {
                Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        // These buttons work only when a block is selected, and each passes its
                        // format value and label to formatFocused.
                        TextButton(onClick = { vm.formatFocused(formatBold(), boldLabel) }, enabled = selected != null) { Text("B") }
                        TextButton(onClick = { vm.formatFocused(formatItalic(), italicLabel) }, enabled = selected != null) { Text("I") }
                        TextButton(onClick = { vm.formatFocused(formatParagraph(), paragraphLabel) }, enabled = selected != null) { Text("¶") }
                    }
                    // Passing !ownRecording makes one button both start and stop. It stays enabled
                    // unless another recording is running; for example, recording=true with
                    // ownRecording=false disables it and shows the busy text.
                    TextButton(
                        onClick = { record(!ownRecording) },
                        enabled = ownRecording || !recording
                    ) {
                        // While this editor is recording, a red dot replaces the label.
                        if (ownRecording) Dot(Color(0xFFFF3B30))
                        else Text(
                            if (!recording) stringResource(R.string.record)
                            else stringResource(R.string.recording_busy)
                        )
                    }
                }
            }
        }
    ) {
        // padding(it) applies the Scaffold's bar insets so the first and last items are not hidden
        // under the top and bottom bars.
        LazyColumn(Modifier.fillMaxSize().padding(it), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Fixed string keys let the title and status rows keep their identity while the keyed
            // block items around them change.
            item(key = "title") {
                BasicTextField(
                    value = value.title,
                    onValueChange = vm::edit,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.headlineMedium.copy(color = MaterialTheme.colorScheme.onSurface),
                    decorationBox = { inner ->
                    Box(contentAlignment = Alignment.TopStart) {
                        // The Box draws the placeholder first and inner() after it, and the hint
                        // appears only while the title is empty.
                        if (value.title.isEmpty()) Text(stringResource(R.string.title), style = MaterialTheme.typography.headlineMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        inner()
                    }
                })
            }
            val blocks = value.document.blocks
            // Keying by block.id makes per-block state follow its block when others are inserted
            // or removed. The block's audio is found by matching its payload "audioId" to an
            // attachment id, and when nothing matches it is null, so onPlay does nothing.
            items(blocks, key = { it.id }) { block ->
                val audio = attachments.firstOrNull { attachment ->
                    attachment.id == block.payload.getString("audioId")
                }
                // Blocks can be edited only while the note has no strokes, and they are disabled
                // while another editor is recording. The checkbox handler reads "checked" with
                // optBoolean, which defaults to false, so a block without the key becomes checked
                // on the first tap.
                TextBlockView(
                    block = block,
                    editable = value.strokes.isEmpty(),
                    focused = focused == block.id,
                    disabled = recording && !ownRecording,
                    audio = audio,
                    onFocus = { focused = block.id },
                    onPlay = {
                        if (audio != null) playAudio(context, audio)
                    },
                    onRemoveAudio = { removedAudio = audio },
                    onText = { text -> vm.editBlock(block.id, block.copy(content = text)) },
                    onType = { type, separator ->
                        vm.editBlock(block.id, block.copy(type = type), separator)
                    },
                    onSeparator = { focus ->
                        vm.editBlock(block.id, block)
                        vm.insertBlock(block.id, focus)
                    },
                    onCheckbox = {
                        focused = block.id
                        vm.editBlock(block.id, block.copy(payload = block.payload.put("checked", !block.payload.optBoolean("checked"))))
                    },
                )
            }
            // The status row always comes after all blocks.
            item(key = "recording-status") {
                RecordingStatus(ownRecording, recording, message)
            }
        }
    }
    // The confirm button only closes the dialog, and each action below decides for itself whether
    // to close it too.
    if (options) AlertDialog(
        onDismissRequest = { options = false },
        confirmButton = { TextButton({ options = false }) { Text(stringResource(R.string.close)) } },
        title = { Text(stringResource(R.string.note_actions)) },
        text = {
            Column {
                // The folder list takes the place of the actions while it is open.
                if (folderMenu) {
                    // With no folders, only this message shows, plus the no-folder button when the
                    // note has a folder.
                    if (folders.isEmpty()) Text(stringResource(R.string.no_real_folders_yet), Modifier.padding(vertical = 12.dp))
                    else {
                        // Choosing a folder returns to the action list but leaves the dialog open,
                        // and a check mark shows the current folder.
                        folders.forEach { name -> TextButton({ vm.setFolder(name); folderMenu = false }) {
                            if (value.folder == name) Text("✓ ", color = MaterialTheme.colorScheme.primary)
                            Text(name)
                        } }
                    }
                    // Offered only when the note is already in a folder.
                    if (value.folder != null) TextButton({ vm.setFolder(null); folderMenu = false }) { Text(stringResource(R.string.no_folder)) }
                } else {
                    // Offered only for a note that has strokes and no sourcePath, and
                    // editStrokes(null) then closes the dialog.
                    if (value.sourcePath == null && value.strokes.isNotEmpty()) TextButton({ vm.editStrokes(null); options = false }) {
                        Text(stringResource(R.string.convert_editable_text))
                    }
                    // The dialog stays open, so the label switches between enable and disable
                    // right away.
                    TextButton({ vm.setVoiceEnabled(!value.voiceEnabled) }) {
                        Text(
                            if (value.voiceEnabled) stringResource(R.string.disable_audio)
                            else stringResource(R.string.enable_audio)
                        )
                    }
                    // Notes in the trash get no folder actions and cannot be linked to a new day.
                    if (!inTrash) {
                        TextButton({ folderMenu = true }) {
                            Text(
                                if (value.folder == null) stringResource(R.string.move_to_folder)
                                else stringResource(R.string.move_from_name, value.folder)
                            )
                        }
                        if (value.folder != null) TextButton({ vm.setFolder(null); options = false }) {
                            Text(stringResource(R.string.remove_from_folder_name, value.folder))
                        }
                    }
                    // An existing link shows its value and opens the same picker, even for a note
                    // in the trash.
                    if (value.linkedDate != null) TextButton({ datePicker = true; options = false }) {
                        Text(stringResource(R.string.calendar_linked_value, value.linkedDate))
                    }
                    if (!inTrash) TextButton({ datePicker = true; options = false }) { Text(stringResource(R.string.link_calendar_day)) }
                    // The dialog is closed before the call, so it does not stay open over a note
                    // that has just moved.
                    TextButton({
                        options = false
                        if (inTrash) vm.restore() else vm.moveToTrash()
                    }) {
                        Text(
                            if (inTrash) stringResource(R.string.restore_from_trash)
                            else stringResource(R.string.move_to_trash)
                        )
                    }
                    // Closes the dialog before calling deleteNote.
                    TextButton({
                        options = false
                        vm.deleteNote()
                    }) { Text(stringResource(R.string.delete_forever)) }
                }
            }
        },
    )
    // The picker starts on the stored date, parsed as ISO by LocalDate.parse, or on today. onPick
    // stores it.toString(), which is ISO too, so the value parses again the next time the picker
    // opens.
    if (datePicker) ChooseDate(
        date = value.linkedDate?.let(LocalDate::parse) ?: LocalDate.now(),
        onPick = { vm.edit(linkedDate = it.toString()) },
        onDismiss = { datePicker = false },
    )
    // Confirming removes the attachment and then clears the flag, while dismissing or cancelling
    // only clears it.
    removedAudio?.let { attachment -> AlertDialog(
        onDismissRequest = { removedAudio = null },
        confirmButton = { TextButton({ vm.removeAttachment(attachment); removedAudio = null }) { Text(stringResource(R.string.remove_short)) } },
        dismissButton = { TextButton({ removedAudio = null }) { Text(stringResource(R.string.cancel)) } },
        title = { Text(stringResource(R.string.remove_audio_title)) },
    ) }
}
