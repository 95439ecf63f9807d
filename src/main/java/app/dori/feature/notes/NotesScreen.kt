package app.dori.feature.notes

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import app.dori.LibraryViewModel
import app.dori.R
import java.text.DateFormat
import java.util.Date

@Composable
fun Notes(vm: LibraryViewModel) {
    val notes = vm.notes.collectAsLazyPagingItems()
    val query by vm.query.collectAsStateWithLifecycle()
    val trash by vm.showTrash.collectAsStateWithLifecycle()
    val folders by vm.folders.collectAsStateWithLifecycle()
    val folderFilter by vm.folderFilter.collectAsStateWithLifecycle()
    var folderDialog by remember { mutableStateOf(false) }
    // The typed folder name survives configuration changes, while the dialog and menu flags reset
    // to closed.
    var folderName by rememberSaveable { mutableStateOf("") }
    var menuOpen by remember { mutableStateOf(false) }
    // A null filter, or an id that matches no folder in the current list, shows the "all folders"
    // label.
    val currentFolderName = folders.find { it.id == folderFilter }?.name
        ?: stringResource(R.string.all_folders)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The Box anchors the dropdown to the folder button so the menu opens at its top-start
        // corner.
        Box(contentAlignment = Alignment.TopStart) {
            TextButton(onClick = { menuOpen = true }) { Text(currentFolderName) }
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.all_folders)) },
                    onClick = {
                        vm.folderFilter.value = null
                        menuOpen = false
                    },
                )
                folders.forEach { folder ->
                    DropdownMenuItem(
                        text = { Text(folder.name) },
                        onClick = {
                            vm.folderFilter.value = folder.id
                            menuOpen = false
                        },
                    )
                }
                // The menu is closed before the dialog opens, so the two are never shown together.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.new_folder)) },
                    onClick = {
                        menuOpen = false
                        folderDialog = true
                    },
                )
            }
        }
        // The button label names the view it switches to, not the one being shown.
        TextButton(onClick = { vm.showTrash.value = !trash }) {
            Text(if (trash) stringResource(R.string.notes) else stringResource(R.string.trash))
        }
    }

    OutlinedTextField(
        value = query,
        onValueChange = { vm.query.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.search_dots)) },
        singleLine = true,
    )

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 100.dp),
    ) {
        // itemCount is also 0 while the first page is still loading, so this row shows then too,
        // not only for an empty result.
        if (notes.itemCount == 0) {
            item {
                Text(
                    stringResource(R.string.notes),
                    modifier = Modifier.padding(24.dp),
                )
            }
        }
        // Keying rows by note id keeps each row's state with its note when pages load or order
        // changes. Ids must be unique across the list, since LazyColumn rejects duplicate keys.
        items(notes.itemCount, key = notes.itemKey { it.id }) { index ->
            val note = notes[index] ?: return@items
            ListItem(
                modifier = Modifier.clickable { vm.openNote(note) },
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
                        // preview is nullable, so it is checked for blank here and passed through
                        // orEmpty on the next line.
                        if (!note.preview.isNullOrBlank()) {
                            Text(note.preview.orEmpty(), maxLines = 2, overflow = TextOverflow.Ellipsis)
                        }
                        // updatedAt is read as epoch milliseconds. It is formatted in the device
                        // locale and time zone with a medium date and short time.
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
            HorizontalDivider()
        }
    }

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
