package app.dori.feature.notes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.dori.LibraryViewModel
import app.dori.NoteDraft
import app.dori.R
import app.dori.database.FolderEntity
import app.dori.feature.calendar.displayDate
import java.time.LocalDate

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
            Checkbox(value.pinned, { vm.edit(pinned = it) })
            Text(stringResource(R.string.pinned))
        }
        // The Box anchors the dropdown to the folder button.
        Box {
            TextButton({ folderMenu.value = true }) {
                // The folder name is used only if folderId matches a loaded folder; otherwise the
                // generic folder label shows.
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
        TextButton({ datePicker.value = true }) {
            // LocalDate.parse expects an ISO date such as 2024-03-05, so a malformed linkedDate
            // throws while this button is being composed.
            Text(
                value.linkedDate?.let { displayDate(LocalDate.parse(it)) }
                    ?: stringResource(R.string.link_note_date)
            )
        }
        if (value.linkedDate != null) {
            // An empty date clears the link.
            TextButton({ vm.edit(linkedDate = "") }) {
                Text(stringResource(R.string.clear_date))
            }
        }
        TextButton({
            // The current trash flag is passed through, so this one button either trashes or
            // restores the note, and then the options panel closes.
            vm.trashNote(trash.value)
            options.value = false
        }) {
            Text(stringResource(if (trash.value) R.string.restore else R.string.move_to_trash))
        }
    }
}
