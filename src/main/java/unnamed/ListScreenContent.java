/*
 * Composes the layout node of a text field and then its selection handles. The node's measure
 * policy captures the field state, input session, scope, value, offset mapping, density and
 * requester. After the node is emitted, the handle state decides whether a selection handle is
 * shown and whether the cursor handle is composed at all. The caller's changed bits allow the
 * whole block to be skipped.
 */
package unnamed;

public final class ListScreenContent implements Function2 {
    public final EventSink listState;
    public final TextFieldState entry;
    public final boolean selectable;
    public final InputSession scope;
    public final CoroutineScope colors;
    public final Function1 textStyle;
    public final TextFieldValue shape;
    public final OffsetMapping decor;
    public final DensityInfo paint;
    public final ViewRequester modifier;
    public final int index;

    public ListScreenContent(EventSink eventSink, TextFieldState textFieldState, boolean z, InputSession inputSession, CoroutineScope coroutineScope, Function1 function1, TextFieldValue textFieldValue, OffsetMapping offsetMapping, DensityInfo densityInfo, ViewRequester viewRequester, int i) {
        this.listState = eventSink;
        this.entry = textFieldState;
        this.selectable = z;
        this.scope = inputSession;
        this.colors = coroutineScope;
        this.textStyle = function1;
        this.shape = textFieldValue;
        this.decor = offsetMapping;
        this.paint = densityInfo;
        this.modifier = viewRequester;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        boolean z = true;
        // When the low bits report no change, the content is skipped with skipToGroupEnd instead
        // of being rebuilt.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            TextFieldState textFieldState;
            EventSink eventSink;
            // A new measure policy is built on every execution and handed to the node through
            // SET_MEASURE_POLICY below, so it always sees the current field value and offset
            // mapping.
            FieldMeasurePolicy measurePolicy = new FieldMeasurePolicy(textFieldState = this.entry, eventSink = this.listState, this.scope, this.colors, this.textStyle, this.shape, this.decor, this.paint, this.modifier, this.index);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentLocals();
            Modifier materialized = Layouts.materializeModifier(composer, Modifiers.EMPTY);
            UiNodeFactory.COMPANION.getClass();
            composer.startReusableNode();
            // On first composition the node is created. On recomposition the existing one is
            // reused, and the updates below only write values that differ.
            if (composer.inserting) {
                composer.createNode(LayoutNodes.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            // The measure policy, locals, key hash and modifier are applied in this order. The
            // composite key is synced before the modifier is set, and endGroup(true) closes the
            // node group opened by startReusableNode.
            NodeUpdates.update(NodeSetters.SET_MEASURE_POLICY, composer, measurePolicy);
            NodeUpdates.update(NodeSetters.SET_LOCALS, composer, locals);
            Integer keyHash = hashCode;
            NodeUpdates.update(NodeSetters.SET_KEY_HASH, composer, keyHash);
            NodeUpdates.syncCompositeKey(composer);
            NodeUpdates.update(NodeSetters.SET_MODIFIER, composer, materialized);
            composer.endGroup(true);
            HandleState a = textFieldState.handleState();
            HandleState none = HandleState.None;
            boolean z2 = this.selectable;
            // The selection handle is visible only when a handle state other than None exists, a
            // layout result is present and visible, and the field is selectable. Every other
            // combination passes false.
            if (a != none && textFieldState.layoutResult() != null) {
                DrawScope c = textFieldState.layoutResult();
                c.getClass();
                if (!c.isVisible() || !z2) {
                    z = false;
                }
            } else {
                z = false;
            }
            // The selection handle is always composed and receives the visibility as an argument.
            // The cursor handle, by contrast, is only composed when needed.
            Equality.selectionHandle(eventSink, z, composer, 0);
            // The cursor handle appears only in the Cursor handle state of a selectable field.
            // Otherwise an empty group with its own key keeps the slot structure stable.
            if (textFieldState.handleState() == HandleState.Cursor && z2) {
                composer.startGroup(-713510518);
                Equality.cursorHandle(eventSink, composer, 0);
                composer.endGroup(false);
            } else {
                composer.startGroup(-713433638);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
