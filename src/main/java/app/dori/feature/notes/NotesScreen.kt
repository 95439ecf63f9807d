/*
 * Compose UI for a notes library: a list screen that shows paged notes with folder, trash and
 * search filters, and a full-screen editor for the open draft. Both read the LibraryViewModel's
 * flows and write user actions back to it, either by setting its flow values directly or by
 * calling its methods, so the view model stays the single source of the data shown. The editor
 * draws nothing unless the view model holds a draft. The block that has focus drives the
 * formatting row and the record button. The shared RecordingService state decides whether memos
 * can be recorded, stopped or removed.
 */
package app.dori.feature.notes

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import app.dori.LibraryViewModel
import app.dori.NoteDraft
import app.dori.R
import app.dori.database.AudioAttachmentEntity
import app.dori.database.FolderEntity
import app.dori.database.TextBlock
import app.dori.feature.calendar.ChooseDate
import app.dori.feature.calendar.displayDate
import app.dori.voice.CaptureRequest
import app.dori.voice.RecordingService
import app.dori.voice.RecordingState
import java.io.File
import java.text.DateFormat
import java.time.LocalDate
import java.util.Date

@Composable
fun Notes(vm: LibraryViewModel) {
    // Paged items are collected for the lazy list; a slot can still be null while its page loads,
    // which the row code at 153 handles.
    val notes = vm.notes.collectAsLazyPagingItems()
    // This screen writes the query, trash and folder filter flows directly (for example
    // vm.query.value = it), so the list changes only through the view model's paging flow, never
    // through local state.
    val query by vm.query.collectAsStateWithLifecycle()
    val trash by vm.showTrash.collectAsStateWithLifecycle()
    val folders by vm.folders.collectAsStateWithLifecycle()
    val folderFilter by vm.folderFilter.collectAsStateWithLifecycle()
    // Dialog and menu visibility use remember and are lost on recreation, while the typed folder
    // name uses rememberSaveable and survives it.
    var folderDialog by remember { mutableStateOf(false) }
    var folderName by rememberSaveable { mutableStateOf("") }
    var menuOpen by remember { mutableStateOf(false) }
    // Falls back to the all-folders label when the filter is null or names an id missing from
    // folders, e.g. a filter holding the id of a folder no longer listed.
    val currentFolderName = folders.find { it.id == folderFilter }?.name
        ?: stringResource(R.string.all_folders)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            TextButton(onClick = { menuOpen = true }) { Text(currentFolderName) }
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                // A null filter means no folder restriction, which matches the fallback label at
                // 91.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.all_folders)) },
                    onClick = {
                        vm.folderFilter.value = null
                        menuOpen = false
                    },
                )
                // Each folder gets one entry that writes its id into the filter and closes the
                // menu.
                folders.forEach { folder ->
                    DropdownMenuItem(
                        text = { Text(folder.name) },
                        onClick = {
                            vm.folderFilter.value = folder.id
                            menuOpen = false
                        },
                    )
                }
                // The menu is closed before the dialog opens, so the dropdown and the dialog are
                // never shown together.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.new_folder)) },
                    onClick = {
                        menuOpen = false
                        folderDialog = true
                    },
                )
            }
        }
        // Flips the trash flag; the label names the other view, so while trash is shown the button
        // reads as the notes label and leads back.
        TextButton(onClick = { vm.showTrash.value = !trash }) {
            Text(if (trash) stringResource(R.string.notes) else stringResource(R.string.trash))
        }
    }

    // Every keystroke goes straight into the view model's query flow.
    OutlinedTextField(
        value = query,
        onValueChange = { vm.query.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.search_dots)) },
        singleLine = true,
    )

    // The bottom content padding leaves 100dp of empty space after the last row.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 100.dp),
    ) {
        // A zero item count shows one text row with the notes label; this also holds while the
        // first page has not loaded.
        if (notes.itemCount == 0) {
            item {
                Text(
                    stringResource(R.string.notes),
                    modifier = Modifier.padding(24.dp),
                )
            }
        }
        // Rows are keyed by note id so their state follows a note when the list reorders; itemKey
        // copes with unloaded slots.
        items(notes.itemCount, key = notes.itemKey { it.id }) { index ->
            val note = notes[index] ?: return@items
            // Headline fallback order: a non-blank title, then the preview's first line cut to 80
            // characters if non-blank, then the untitled string; e.g. a blank title with preview
            // "Buy milk\nEggs" shows "Buy milk".
            ListItem(
                modifier = Modifier.clickable { vm.openNote(note.id) },
                headlineContent = {
                    // Untitled notes show the first line of their preview, or a placeholder.
                    Text(
                        note.title.takeIf { it.isNotBlank() }
                            ?: note.preview?.lineSequence()?.firstOrNull()?.take(80)?.takeIf { it.isNotBlank() }
                            ?: stringResource(R.string.untitled),
                    )
                },
                supportingContent = {
                    Column(verticalArrangement = Arrangement.Top) {
                        // The preview appears only when it has non-whitespace text, limited to two
                        // lines with an ellipsis.
                        if (!note.preview.isNullOrBlank()) {
                            Text(note.preview.orEmpty(), maxLines = 2, overflow = TextOverflow.Ellipsis)
                        }
                        // updatedAt goes through Date(long), so it is taken as epoch milliseconds
                        // and shown in the default locale as a medium date and short time.
                        Text(
                            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                                .format(Date(note.updatedAt)),
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                },
                trailingContent = {
                    if (note.pinned) Text("•")
                },
            )
            // A divider follows every loaded row.
            HorizontalDivider()
        }
    }

    // Confirm passes the name as typed to createFolder, then clears it so the next dialog opens
    // empty; dismissing keeps the typed text, so reopening shows it again.
    if (folderDialog) {
        AlertDialog(
            onDismissRequest = { folderDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    vm.createFolder(folderName)
                    folderName = ""
                    folderDialog = false
                }) { Text(stringResource(R.string.save)) }
            },
            dismissButton = { TextButton(onClick = { folderDialog = false }) { Text(stringResource(R.string.cancel)) } },
            title = { Text(stringResource(R.string.new_folder)) },
            text = {
                OutlinedTextField(
                    value = folderName,
                    onValueChange = { folderName = it },
                    label = { Text(stringResource(R.string.name)) },
                )
            },
        )
    }
}

/**
 * Binds a text field to a caller-owned MutableState, so the caller sees each edit without a
 * callback.
 */
@Composable
private fun FolderNameField(folderName: MutableState<String>) {
    OutlinedTextField(
        value = folderName.value,
        onValueChange = { folderName.value = it },
        label = { Text(stringResource(R.string.folder_name)) },
    )
}

/**
 * The click lambda is remembered across recompositions, keyed on vm and folderName only.
 */
@Composable
private fun CreateFolderButton(
    vm: LibraryViewModel,
    folderName: MutableState<String>,
    folderDialog: MutableState<Boolean>,
) {
    TextButton(onClick = remember(vm, folderName) {
        {
            vm.createFolder(folderName.value)
            folderDialog.value = false
            folderName.value = ""
        }
    }) { Text(stringResource(R.string.create)) }
}

/**
 * Only closes the dialog and leaves any typed name in place.
 */
@Composable
private fun CancelFolderButton(folderDialog: MutableState<Boolean>) {
    TextButton(onClick = remember {
        {
            folderDialog.value = false
        }
    }) { Text(stringResource(R.string.cancel)) }
}

/**
 * Full-screen editor for the view model's current draft; its appearance depends only on that draft
 * being non-null.
 */
@Composable
fun NoteEditor(
    vm: LibraryViewModel,
    record: (CaptureRequest) -> Unit,
) {
    val draft by vm.draft.collectAsStateWithLifecycle()
    // With no draft open, the composable returns early and emits nothing, so the dialog vanishes
    // once the draft flow turns null.
    val value = draft ?: return
    // These are kept as State holders and passed down, so the body and its children read .value
    // themselves.
    val attachments = vm.noteAttachments.collectAsStateWithLifecycle()
    val folders = vm.folders.collectAsStateWithLifecycle()
    val trash = vm.showTrash.collectAsStateWithLifecycle()
    // Recording status comes from the service's shared state, not from the view model, so it also
    // reflects recordings started elsewhere.
    val recording = RecordingService.state.collectAsStateWithLifecycle()
    val message = vm.message.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on the note id, so opening another note resets focus to its first block; first()
    // assumes the document has at least one block, since it throws on an empty list.
    var focused = remember(value.id) { mutableStateOf(value.document.blocks.first().id) }
    // Labels are resolved here because the semantics blocks that use them are not composable and
    // cannot call stringResource.
    var boldLabel = stringResource(R.string.format_bold)
    var italicLabel = stringResource(R.string.format_italic)
    var paragraphLabel = stringResource(R.string.new_paragraph)
    // Options, folder menu, date picker and pending removal are remembered without a key, so they
    // are not reset by a change of note id.
    var options = remember { mutableStateOf(false) }
    var folderMenu = remember { mutableStateOf(false) }
    // When the focused id no longer exists, for example after its block was removed, formatting
    // and recording act on the last block.
    var selected = value.document.blocks.firstOrNull { it.id == focused.value } ?: value.document.blocks.last()
    var datePicker = remember { mutableStateOf(false) }
    var removedAudio = remember { mutableStateOf<AudioAttachmentEntity?>(null) }
    // True while a memo recording for this very note is running.
    val ownRecording = recording.value.active && recording.value.mode == "MEMO" && recording.value.noteId == value.id
    // usePlatformDefaultWidth false lets the dialog fill the width and decorFitsSystemWindows
    // false lets it draw under the system bars; the body handles insets with imePadding and
    // navigationBarsPadding, and a back press or dismissal closes the note.
    Dialog(
        onDismissRequest = remember(vm) {
            {
                vm.closeNote()
            }
        },
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        // State is forwarded as holders so children can write MutableState values such as focus or
        // dialog flags back into this composable's memory.
        NoteEditorBody(
            vm,
            value,
            options,
            selected,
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


// The note editor's body: the title, the blocks with the memos recorded after them, the formatting
// and record row, the recording status, the options panel, the linked-date picker and the
// remove-audio confirmation.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NoteEditorBody(
    vm: LibraryViewModel,
    value: NoteDraft,
    options: MutableState<Boolean>,
    selected: TextBlock,
    boldLabel: String,
    italicLabel: String,
    paragraphLabel: String,
    ownRecording: Boolean,
    context: Context,
    record: (CaptureRequest) -> Unit,
    recording: State<RecordingState>,
    focused: MutableState<String>,
    attachments: State<List<AudioAttachmentEntity>>,
    message: State<String?>,
    removedAudio: MutableState<AudioAttachmentEntity?>,
    trash: State<Boolean>,
    folderMenu: MutableState<Boolean>,
    folders: State<List<FolderEntity>>,
    datePicker: MutableState<Boolean>,
) {
    // imePadding shrinks the scaffold above the on-screen keyboard; the Done button calls the same
    // closeNote as dismissing the dialog.
    Scaffold(
        modifier = Modifier.fillMaxSize().imePadding(),
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.edit)) },
                navigationIcon = { TextButton(onClick = vm::closeNote) { Text(stringResource(R.string.done)) } },
                actions = {
                    TextButton(onClick = { options.value = true }) { Text("…") }
                }
            )
        },
        bottomBar = {
            Surface(tonalElevation = 2.dp) {
                    // Because the dialog does not fit system windows, navigationBarsPadding keeps
                    // this row above the navigation bar.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .navigationBarsPadding()
                            .padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                    ) {
                    // Each toggle passes the negation of the selected block's current flag as the
                    // only named formatting argument to editBlock.
                    FilterChip(
                        modifier = Modifier.semantics { contentDescription = boldLabel },
                        selected = selected.bold,
                        onClick = { vm.editBlock(selected.id, bold = !selected.bold) },
                        label = { Text(stringResource(R.string.mode_bold_short), fontWeight = FontWeight.Bold) },
                    )
                    FilterChip(
                        modifier = Modifier.semantics { contentDescription = italicLabel },
                        selected = selected.italic,
                        onClick = { vm.editBlock(selected.id, italic = !selected.italic) },
                        label = { Text(stringResource(R.string.mode_italic_short), fontStyle = FontStyle.Italic) },
                    )
                    FilterChip(
                        selected = selected.checklist,
                        onClick = { vm.editBlock(selected.id, checklist = !selected.checklist) },
                        label = { Text(stringResource(R.string.mode_check_short)) },
                    )
                    // Adds a paragraph relative to the selected block's id.
                    TextButton(modifier = Modifier.semantics { contentDescription = paragraphLabel }, onClick = { vm.addParagraph(selected.id) }) { Text(stringResource(R.string.gesture_paragraph_short)) }
                    // Enabled when nothing is recording, or when the active recording is this
                    // note's memo so it can be stopped; a recording in another mode or for another
                    // note disables it.
                    IconButton(
                        enabled = !recording.value.active || ownRecording,
                        onClick = { recordOrStop(ownRecording, context, vm, selected, record) },
                    ) {
                        // Icon and description both switch on ownRecording, between stop and
                        // insert-audio.
                        Icon(
                            painterResource(if (ownRecording) R.drawable.ic_stop_recording else android.R.drawable.ic_btn_speak_now),
                            contentDescription = stringResource(if (ownRecording) R.string.stop_recording else R.string.insert_audio),
                        )
                    }
                }
            }
        }
    ) {
        // padding(it) applies the scaffold's inner padding so the list sits between the top and
        // bottom bars.
        LazyColumn(Modifier.fillMaxSize().padding(it), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The fixed keys "title" and "recording-status" share the key space with block and
            // attachment ids, and lazy list keys must be unique.
            item(key = "title") {
                // vm::edit serves as a (String) -> Unit here, so the new title goes into edit's
                // first parameter.
                BasicTextField(
                    value = value.title,
                    onValueChange = vm::edit,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.headlineMedium.copy(color = MaterialTheme.colorScheme.onSurface),
                    decorationBox = { inner ->
                    Box(contentAlignment = Alignment.TopStart) {
                        // The placeholder and the inner field share one box, so the hint shows
                        // under the caret while the title is empty.
                        if (value.title.isEmpty()) Text(stringResource(R.string.title), style = MaterialTheme.typography.headlineMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        inner()
                    }
                })
            }
            val blocks = value.document.blocks
            // Each block row is followed by the memos whose afterBlockId equals that block's id.
            items(blocks, key = { it.id }) { block ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Only checklist blocks get a checkbox; toggling it writes checked through
                    // editBlock.
                    if (block.checklist) Checkbox(block.checked, { vm.editBlock(block.id, checked = it) })
                    // The focused block is the one the formatting row and the record button act on.
                    BasicTextField(
                        value = block.text,
                        onValueChange = { vm.editBlock(block.id, text = it) },
                        modifier = Modifier.weight(1f).onFocusChanged { if (it.isFocused) focused.value = block.id },
                        textStyle = MaterialTheme.typography.bodyLarge.copy(
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = if (block.bold) FontWeight.Bold else FontWeight.Normal,
                            fontStyle = if (block.italic) FontStyle.Italic else FontStyle.Normal,
                        ),
                        decorationBox = { inner ->
                            Box(contentAlignment = Alignment.TopStart) {
                                // Same placeholder pattern as the title, for empty blocks.
                                if (block.text.isEmpty()) Text(stringResource(R.string.start_writing), color = MaterialTheme.colorScheme.onSurfaceVariant)
                                inner()
                            }
                        },
                    )
                }
                // A memo shows under the block it was recorded after.
                attachments.value.filter { it.afterBlockId == block.id }.forEach { NoteAudio(it, recording, removedAudio) }
            }
            // Memos whose block is gone follow the last block.
            items(attachments.value.filter { audio -> blocks.none { it.id == audio.afterBlockId } }, key = { it.id }) {
                // An orphaned memo, whose afterBlockId matches no current block, is listed once
                // after all blocks, keyed by its own id.
                NoteAudio(it, recording, removedAudio)
            }
            // Status rows always come last, after blocks and orphaned memos.
            item(key = "recording-status") {
                NoteEditorItemStatus(ownRecording, recording, message)
            }
        }
    }
    // The options dialog has only a confirm button, and it just closes the dialog; changes take
    // effect as each option is used.
    if (options.value) AlertDialog(
        onDismissRequest = { options.value = false },
        confirmButton = { TextButton({ options.value = false }) { Text(stringResource(R.string.done)) } },
        title = { Text(stringResource(R.string.note_options)) },
        text = {
            NoteOptions(value, vm, trash, folderMenu, folders, datePicker, options)
        },
    )
    // LocalDate.parse reads ISO text such as "2024-03-05", and the selection is stored with
    // toString in the same form, so the value round-trips; with no link the picker starts at today
    // and closes only through close.
    if (datePicker.value) ChooseDate(
        value = value.linkedDate?.let(LocalDate::parse) ?: LocalDate.now(),
        selected = { vm.edit(linkedDate = it.toString()) },
        close = { datePicker.value = false },
    )
    // Shown while a memo is pending removal; confirm removes it and both paths clear the pending
    // value, which hides the dialog.
    removedAudio.value?.let { attachment -> AlertDialog(
        onDismissRequest = { removedAudio.value = null },
        confirmButton = { TextButton({ vm.removeAttachment(attachment); removedAudio.value = null }) { Text(stringResource(R.string.remove_audio)) } },
        dismissButton = { TextButton({ removedAudio.value = null }) { Text(stringResource(R.string.cancel)) } },
        title = { Text(stringResource(R.string.remove_audio_question)) },
    ) }
}

// One memo: its player, or its recording or interrupted state, and the button that asks to remove it.
@Composable
private fun NoteAudio(
    attachment: AudioAttachmentEntity,
    recording: State<RecordingState>,
    removedAudio: MutableState<AudioAttachmentEntity?>,
) {
    // Only the states "recording" and "interrupted" are special; any other state plays the file.
    when (attachment.state) {
        "recording" -> Text(stringResource(R.string.recording))
        "interrupted" -> Text(stringResource(R.string.memo_interrupted), color = MaterialTheme.colorScheme.error)
        // The stored path is relative to the app's files directory.
        else -> AudioPlayer(File(LocalContext.current.filesDir, attachment.audioPath), attachment.durationMs)
    }
    // Removal is disabled during any active recording, not only this note's.
    TextButton({ removedAudio.value = attachment }, enabled = !recording.value.active) {
        Text(stringResource(R.string.remove_audio))
    }
}

// Options panel of the note editor: pin, folder, linked date and trash actions.
@Composable
private fun NoteOptions(
    value: NoteDraft,
    vm: LibraryViewModel,
    trash: State<Boolean>,
    folderMenu: MutableState<Boolean>,
    folders: State<List<FolderEntity>>,
    datePicker: MutableState<Boolean>,
    options: MutableState<Boolean>,
) {
    Column {
        Row {
            // The pin flag is written to the draft at once through edit.
            Checkbox(value.pinned, { vm.edit(pinned = it) })
            Text(stringResource(R.string.pinned))
        }
        // The folder button shows the draft folder's name, or the generic folder label when
        // folderId matches no listed folder.
        Box {
            TextButton({ folderMenu.value = true }) {
                Text(
                    folders.value.firstOrNull { it.id == value.folderId }?.name
                        ?: stringResource(R.string.folder)
                )
            }
            DropdownMenu(folderMenu.value, { folderMenu.value = false }) {
                folders.value.forEach { folder ->
                    DropdownMenuItem(
                        text = { Text(folder.name) },
                        onClick = {
                            vm.edit(folderId = folder.id)
                            folderMenu.value = false
                        },
                    )
                }
            }
        }
        // A linked date is shown through displayDate; otherwise the button offers to link one.
        TextButton({ datePicker.value = true }) {
            Text(
                value.linkedDate?.let { displayDate(LocalDate.parse(it)) }
                    ?: stringResource(R.string.link_note_date)
            )
        }
        // Clearing is offered only while a date is linked.
        if (value.linkedDate != null) {
            // An empty date clears the link.
            TextButton({ vm.edit(linkedDate = "") }) {
                Text(stringResource(R.string.clear_date))
            }
        }
        // The current trash flag is passed on and the label follows it: in the trash view this
        // restores, otherwise it moves the note to trash; the options dialog then closes.
        TextButton({
            vm.trashNote(trash.value)
            options.value = false
        }) {
            Text(stringResource(if (trash.value) R.string.restore else R.string.move_to_trash))
        }
    }
}

// Recording status rows shown in the note editor list: the message text, the recording timer,
// the level meter, the quiet warning and the failure message.
@Composable
internal fun LazyItemScope.NoteEditorItemStatus(
    ownRecording: Boolean,
    recording: State<RecordingState>,
    message: State<String?>
) {
    // Any non-null view model message is shown in the error color, whatever the recording state.
    message.value?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }
    // The timer uses integer seconds: elapsedMs 65432 shows as 65.
    if (ownRecording) {
        Text(
            text = stringResource(R.string.recording_time, recording.value.elapsedMs / 1000),
        )
        // Scale the raw amplitude into the 0..1 progress range.
        val levelProgress = remember(recording) { { (recording.value.amplitude / 10_000f).coerceIn(0f, 1f) } }
        LinearProgressIndicator(progress = levelProgress, modifier = Modifier.fillMaxWidth())
        // The quiet warning appears only during this note's own recording.
        if (recording.value.quiet) {
            Text(text = stringResource(R.string.microphone_quiet))
        }
    }
    // The failure row depends only on a non-null error in memo mode, not on ownRecording.
    if (recording.value.error != null && recording.value.mode == "MEMO") {
        Text(text = stringResource(R.string.recording_failed), color = MaterialTheme.colorScheme.error)
    }

    // Tail padding below the last block.
    Spacer(Modifier.height(60.dp))
}

// Stops the recording that belongs to this block, or starts a voice memo for it.
private fun recordOrStop(
    ownRecording: Boolean,
    context: Context,
    vm: LibraryViewModel,
    selected: TextBlock,
    record: (CaptureRequest) -> Unit,
) {
    // While this note is recording, the service is stopped through the context; otherwise the
    // selected block's id and the record callback go to recordMemo.
    if (ownRecording) {
        RecordingService.stop(context)
    } else {
        vm.recordMemo(selected.id, record)
    }
}
