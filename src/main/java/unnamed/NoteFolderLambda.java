/*
 * Composable content lambda with two variants chosen by kind. Kind 0 draws the title text field,
 * bound to folderState.titleValue and styleHolder.onTitleChange. Any other kind emits a scrollable
 * column layout node with 8-unit spacing. When showFolder is set, that column holds a folder row
 * showing the folder name or a no-folder label. Both variants skip their work when the composer
 * reports that nothing changed.
 */
package unnamed;

import app.dori.R;

public final class NoteFolderLambda implements TriFunction {
    /**
     * 0 selects the title field; every other value selects the folder column.
     */
    public final int kind;
    public final FolderUiState folderState;
    public final NoteEditorActions styleHolder;

    public NoteFolderLambda(FolderUiState folderUiState, NoteEditorActions noteEditorActions, int i) {
        this.kind = i;
        this.folderState = folderUiState;
        this.styleHolder = noteEditorActions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UnitValue unit = UnitValue.INSTANCE;
        boolean z = false;
        NoteEditorActions styleHolder = this.styleHolder;
        FolderUiState folderState = this.folderState;
        switch (this.kind) {
            case 0: {
                LayoutScope layoutScope = (LayoutScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                layoutScope.getClass();
                // Passes bit 0 and whether the flags masked with 17 differ from 16. Example: flags
                // 16 give (0, false) and flags 17 give (1, true); when the call returns false, the
                // group is skipped.
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16 ? true : z)) {
                    // The text style is the theme's style copied with the body font size and the
                    // label line height; the other arguments are passed through unchanged.
                    ComposeUtilsKt.TextFieldContent(folderState.titleValue, styleHolder.onTitleChange, CursorColumns.stringResource(R.string.title, composer), null, LayoutSnapshot.copy(ThemeAccess.current(composer).textStyle, 0L, ThemeAccess.current(composer).typography.body.fontSize, null, null, null, 0L, ThemeAccess.current(composer).typography.label.lineHeight, null, 16646141), composer, 0, 40);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                LayoutScope layoutScope = (LayoutScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                layoutScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // The scroll state is remembered by the composer, so the scroll position
                    // survives recomposition.
                    ModifierChain scrollModifier = CloseableUtils.scrollable(EmptyModifier.INSTANCE, CloseableUtils.rememberScrollState(composer), false);
                    ThemeDefaults themeDefaults = ThemeAccess.defaults;
                    MeasurePolicy measurePolicy = ColumnLayout.measurePolicy(new SpacedArrangement(8.0f, new ColorCurve(1)), ComposeSlots.alignStart, composer, 0);
                    // The key hash, current locals and materialized modifier are captured before
                    // the node starts, then written into the node below.
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentLocals();
                    ModifierChain modifier = CoroutineBuilders.materializeModifier(composer, scrollModifier);
                    UiNodeType.Companion.getClass();
                    composer.startNode();
                    // While inserting, a new layout node is created; otherwise the existing node
                    // at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(LayoutNodes.CONSTRUCTOR);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.update(ComposeSlots.setMeasurePolicy, composer, measurePolicy);
                    NodeUpdater.update(ComposeSlots.setLocals, composer, locals);
                    Integer keyHashValue = keyHash;
                    NodeUpdater.update(ComposeSlots.setCompositeKeyHash, composer, keyHashValue);
                    NodeUpdater.initSlot(composer);
                    NodeUpdater.update(ComposeSlots.setModifier, composer, modifier);
                    // Each branch opens its own fixed-key group, and the else branch opens an
                    // empty one, so toggling showFolder swaps whole groups instead of misaligning
                    // slots.
                    if (folderState.showFolder) {
                        composer.startGroup(117702834);
                        String str = folderState.folderName;
                        // A null folderName is replaced by the no-folder string; the two cases use
                        // different group keys.
                        if (str == null) {
                            composer.startGroup(117704283);
                            str = CursorColumns.stringResource(R.string.note_no_folder, composer);
                        } else {
                            composer.startGroup(117703818);
                        }
                        composer.endGroup(false);
                        AtomicHelper.FolderRow(str, styleHolder.onFolderClick, null, AppIcons.folderIcon, CursorColumns.stringResource(R.string.folder, composer), composer, 0);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(-645904594);
                        composer.endGroup(false);
                    }
                    // The true argument closes the node opened by startNode.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
