/*
 * Shows a bordered, scrollable editor card for one selected text block, with size, area, delete
 * and pin actions. It looks up the note-area unit that holds the block and resolves that unit's
 * blocks from the UI state. It measures the text to get a height in grid cells, and that height
 * sets the card's minimum height and decides whether a height reset is offered. A saveable flag
 * switches between the normal action row and the area actions menu, and it is cleared whenever the
 * selection changes. Edits leave the card through the callbacks or direct LibraryViewModel calls,
 * so the only local state is the open/closed flags.
 */
package app.dori.feature.notes

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dori.LibraryViewModel
import app.dori.R
import app.dori.database.TextBlock
import app.dori.voice.RecordingService
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NoteEditor(
    selected: TextBlock,
    recordingState: StateFlow<RecordingState>,
    state: LibraryUiState,
    size: NoteSize,
    noteAreaUnits: List<NoteAreaUnit>,
    vm: LibraryViewModel,
    record: (String) -> Unit,
    onBack: () -> Unit,
    onSizeChange: (NoteSize) -> Unit,
    onFreeNoteHeightChange: (Int) -> Unit,
    onPinToHome: () -> Unit,
) {
    val context = LocalContext.current
    val boldLabel = stringResource(R.string.toggle_bold)
    val italicLabel = stringResource(R.string.toggle_italic)
    val paragraphLabel = stringResource(R.string.new_paragraph)
    val gestureMenuLabel = stringResource(R.string.gesture_menu)
    val areaLabel = stringResource(R.string.note_area_actions)
    val resetFreeNoteHeightLabel = stringResource(R.string.reset_free_note_height)
    val deleteLabel = stringResource(R.string.delete)
    // Lifecycle-aware collection stops reading the flow while the lifecycle is below STARTED and
    // resumes with the latest value.
    val recording by recordingState.collectAsStateWithLifecycle()
    val textMeasurer = rememberTextMeasurer()
    var menuOpen by remember { mutableStateOf(false) }
    // Null when no unit claims this block; keyed on the list and id so a new selection or updated
    // units recompute it.
    val areaUnit = remember(noteAreaUnits, selected.id) {
        noteAreaUnits.firstOrNull { it.noteId == selected.id }
    }
    // Each block id in the unit is resolved against state.blocks in the unit's order, and ids with
    // no matching block are dropped; with no unit the list is just the selected block, so it holds
    // one item in that case.
    val areaBlocks = remember(state.blocks, noteAreaUnits, selected.id) {
        areaUnit?.let { unit ->
            unit.blockIds.mapNotNull { id -> state.blocks.firstOrNull { it.id == id } }
        } ?: listOf(selected)
    }
    // context.getString is used because the remember lambda is not composable and cannot call
    // stringResource.
    val paletteItems = remember(areaBlocks, areaUnit) {
        areaPaletteItems(areaBlocks, areaUnit, context.getString(R.string.part))
    }
    // Keyed on the block id, so picking another block closes the area menu; plain remember, so it
    // does not survive recreation.
    var areaMenuOpen by remember(selected.id) { mutableStateOf(false) }
    // Saveable, so the position-mode flag survives configuration changes; the id key gives each
    // block its own flag.
    val positionRowOpen = rememberSaveable(selected.id) { mutableStateOf(false) }
    // True only when a recording is active and targets this block; an active recording of another
    // block gives false.
    val ownRecording = recording.active && recording.blockId == selected.id

    // The keys cover every input that feeds the measurement, so changing the text, font, size,
    // colour, alignment, unit height or global image scales measures again.
    val measuredNoteHeight = remember(
        selected.id,
        areaUnit?.heightUnits,
        selected.text,
        selected.textFont,
        selected.textSizePx,
        selected.textColorArgb,
        selected.align,
        state.archiveBlockImageWidthScale,
        state.archiveBlockImageHeightScale,
        textMeasurer,
    ) {
        measureRequiredNoteHeight(
            block = selected,
            unitHeight = areaUnit?.heightUnits,
            textMeasurer = textMeasurer,
            globalImageWidthScale = state.archiveBlockImageWidthScale,
            globalImageHeightScale = state.archiveBlockImageHeightScale,
        )
    }
    // Turns the measured height into grid cells, rounding and keeping at least one; e.g. 250 with
    // gridSize 40 is 6.25, giving 6, and 10 gives 0.25, which rounds to 0 and is raised to 1.
    val requiredNoteHeightDp = remember(measuredNoteHeight, state.gridSize) {
        (measuredNoteHeight / state.gridSize.toFloat()).roundToInt().coerceAtLeast(1)
    }
    // Reset is offered only when both stored dimensions exist, width is at most 2 and the stored
    // height exceeds the need; e.g. width 2, height 8, required 6 gives true, height 6 gives
    // false, and a null width gives false.
    val canResetFreeNoteHeight = remember(selected.noteWidthDp, selected.noteHeightDp, requiredNoteHeightDp) {
        val width = selected.noteWidthDp ?: return@remember false
        val height = selected.noteHeightDp ?: return@remember false
        width <= 2 && height > requiredNoteHeightDp
    }
    // Compact free notes (width up to 2, height 5 or more) get 72 dp per required cell with a 96
    // dp floor; e.g. 3 cells give 216 dp and 1 cell gives 72, raised to 96. All other notes, and
    // notes missing a dimension, use 96 dp.
    val adaptiveMinHeight = remember(selected.noteWidthDp, selected.noteHeightDp, requiredNoteHeightDp) {
        val width = selected.noteWidthDp ?: return@remember 96.dp
        val height = selected.noteHeightDp ?: return@remember 96.dp
        val isCompactFreeNote = width <= 2 && height >= 5
        if (isCompactFreeNote) {
            (requiredNoteHeightDp * 72).dp.coerceAtLeast(96.dp)
        } else {
            96.dp
        }
    }

    // Runs on first composition and on every selection change, setting position mode back to
    // false.
    LaunchedEffect(selected.id) { positionRowOpen.value = false }
    val editorShape = MaterialTheme.shapes.extraLarge
    // The border is drawn before the clip with the same shape, so the outline follows the rounded
    // corners and content is cut to them.
    Surface(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .heightIn(min = adaptiveMinHeight)
            .border(1.5.dp, MaterialTheme.colorScheme.onSurfaceVariant, editorShape)
            .clip(editorShape),
        shape = editorShape,
        color = MaterialTheme.colorScheme.surfaceContainerLow,
        tonalElevation = 0.dp,
    ) {
        // Vertical scrolling keeps tall content reachable when it outgrows the card's minimum
        // height.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(10.dp),
        ) {
            // The normal action row slides away while position mode is on, leaving room for the
            // area menu below.
            AnimatedVisibility(!positionRowOpen.value) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(onClick = onBack) {
                        Icon(painterResource(R.drawable.ic_back_arrow), stringResource(R.string.navigate_back))
                    }
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.edit), style = MaterialTheme.typography.titleSmall, modifier = Modifier.weight(1f))
                    // The Box anchors the dropdown to its icon button.
                    Box {
                        IconButton(onClick = { menuOpen = true }) {
                            Icon(Icons.Default.MoreVert, contentDescription = gestureMenuLabel)
                        }
                        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                            // Each size item reports its size to the caller and closes the menu.
                            // The stored size changes only through onSizeChange.
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.size_s)) },
                                onClick = { onSizeChange(NoteSize.S); menuOpen = false },
                            )
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.size_m)) },
                                onClick = { onSizeChange(NoteSize.M); menuOpen = false },
                            )
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.size_l)) },
                                onClick = { onSizeChange(NoteSize.L); menuOpen = false },
                            )
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.size_4x7)) },
                                onClick = { onSizeChange(NoteSize.WIDE); menuOpen = false },
                            )
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.size_full)) },
                                onClick = { onSizeChange(NoteSize.FULL); menuOpen = false },
                            )
                            // Present only when canResetFreeNoteHeight holds. It writes the
                            // measured cell count as the new height, closes the menu and confirms
                            // with a short toast.
                            if (canResetFreeNoteHeight) {
                                DropdownMenuItem(
                                    text = { Text(resetFreeNoteHeightLabel) },
                                    onClick = {
                                        onFreeNoteHeightChange(requiredNoteHeightDp)
                                        menuOpen = false
                                        Toast.makeText(context, context.getString(R.string.note_height_reset), Toast.LENGTH_SHORT).show()
                                    },
                                )
                            }
                        }
                    }
                    // The area palette lists whatever areaPaletteItems built for this block and
                    // unit; the menu closes before the chosen action is sent.
                    Box {
                        IconButton(onClick = { areaMenuOpen = true }) {
                            Icon(Icons.Default.MoreVert, contentDescription = areaLabel)
                        }
                        DropdownMenu(expanded = areaMenuOpen, onDismissRequest = { areaMenuOpen = false }) {
                            paletteItems.forEach { item ->
                                DropdownMenuItem(
                                    text = { Text(item.title) },
                                    onClick = {
                                        areaMenuOpen = false
                                        when (item.action) {
                                            // CreatePart passes the whole block. The other actions
                                            // pass ids: the selected id, or the neighbour id
                                            // carried by JoinNeighbor.
                                            AreaPaletteAction.CreatePart -> vm.createNoteAreaUnit(selected)
                                            AreaPaletteAction.SplitVertically -> vm.splitNoteAreaUnit(selected.id, vertical = true)
                                            is AreaPaletteAction.JoinNeighbor -> vm.joinNoteAreaUnit(item.action.blockId)
                                            AreaPaletteAction.DeleteArea -> vm.deleteNoteAreaUnit(selected.id)
                                        }
                                    },
                                )
                            }
                        }
                    }
                    // Passes no id; the view model decides which block is selected and deletes it.
                    IconButton(onClick = { vm.deleteSelectedBlock() }) {
                        Icon(painterResource(R.drawable.ic_delete), deleteLabel)
                    }
                    IconButton(onClick = onPinToHome) {
                        Icon(painterResource(R.drawable.ic_link), stringResource(R.string.pin_to_home))
                    }
                }
            }
            // Cross-fades between the two modes whenever the saveable flag flips.
            AnimatedContent(
                targetState = positionRowOpen.value,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "editor-action-row-swap",
            ) { inPositionMode ->
                if (inPositionMode) {
                    // hasNeighborParts is true only when the unit resolved to more than one block,
                    // and the delete entry shows only for blocks inside a unit. Dismissing clears
                    // position mode. Both home actions route to onPinToHome.
                    NoteAreaActionsMenu(
                        visible = true,
                        canSplitVertically = true,
                        hasNeighborParts = areaBlocks.size > 1,
                        showDelete = areaUnit != null,
                        paletteItems = paletteItems,
                        onDismiss = { positionRowOpen.value = false },
                        onCreateArea = { },
                        onSplitVertically = { vm.splitNoteAreaUnit(selected.id, vertical = true) },
                        onJoinNeighbor = { },
                        onDeleteArea = { vm.deleteNoteAreaUnit(selected.id) },
                        onCopyToHome = onPinToHome,
                        onMoveAreaToHome = onPinToHome,
                        onOpenPositionControls = { positionRowOpen.value = true },
                    )
                } else {
                }
            }
        }
    }
}
