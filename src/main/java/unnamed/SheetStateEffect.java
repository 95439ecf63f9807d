/*
 * Semantics block for a bottom sheet. It adds accessibility actions only when the sheet is
 * expanded. It then adds a dismiss action labelled with title that runs callback. A
 * PartiallyExpanded sheet also gets an expand action labelled with subtitle, while any other
 * position gets a collapse action labelled with footer, but only when a partially expanded anchor
 * exists.
 */
package unnamed;

public final class SheetStateEffect implements Continuation2 {
    public final boolean expanded;
    public final BottomSheetState sheetData;
    public final String title;
    public final String subtitle;
    public final String footer;
    public final Action callback;
    public final CoroutineScope scope;

    public SheetStateEffect(boolean expanded, BottomSheetState sheetData, String title, String subtitle, String footer, Action callback, CoroutineScope scope) {
        this.expanded = expanded;
        this.sheetData = sheetData;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.callback = callback;
        this.scope = scope;
    }


    @Override
    public final Object apply(Object object) {
        BottomSheetState sheet = this.sheetData;
        DraggableState sheetState = sheet.draggableState;
        SemanticsReceiver receiver = (SemanticsReceiver) object;
        // When expanded is false, no actions are set and the receiver is left unchanged.
        if (expanded) {
            InvokeAction dismissAction = new InvokeAction(1, callback);
            KPropertyRef[] properties = SemanticsKeys.properties;
            receiver.set(SemanticsActionKeys.dismiss, new LabeledAction(title, dismissAction));
            SheetPosition current = (SheetPosition) sheetState.currentValue.getValue();
            CoroutineScope coroutineScope = this.scope;
            SheetPosition partial = SheetPosition.PartiallyExpanded;
            // Expand and collapse exclude each other: the current position chooses one of them, or
            // neither.
            if (current == partial) {
                ScopedAction expandAction = new ScopedAction(sheet, coroutineScope, sheet, 18);
                receiver.set(SemanticsActionKeys.expand, new LabeledAction(this.subtitle, expandAction));
            } else if (sheetState.anchors().positions.containsKey(partial)) {
                SheetAction collapseAction = new SheetAction(4, sheet, coroutineScope);
                receiver.set(SemanticsActionKeys.collapse, new LabeledAction(footer, collapseAction));
            }
        }
        return UnitValue.INSTANCE;
    }
}
