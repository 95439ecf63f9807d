/*
 * Element that holds a text field's transformed text, value, state, flags, IME options, offset
 * mapping, focus requester and event sink, and copies all of them into a
 * CoreTextFieldSemanticsNode. Creating a node also points the sink's onChange at a callback bound
 * to that node, and updating a node rebinds it only when a different sink arrives. An update
 * invalidates the node's semantics when a flag or the IME options change, or when the selection is
 * not collapsed. In equals, state and sink are compared by identity and the other fields by value.
 */
package unnamed;

public final class CoreTextFieldSemanticsModifier extends ModifierNodeElement {
    public final TextFieldValue value;
    public final FocusRequester focusRequester;
    public final OffsetMapping offsetMapping;
    public final EventSink manager;
    public final ImeOptions imeOptions;
    public final TransformedText transformedText;
    public final TextFieldState state;
    public final boolean enabled;
    public final boolean isPassword;

    public CoreTextFieldSemanticsModifier(
            TransformedText transformedText,
            TextFieldValue value,
            TextFieldState state,
            boolean enabled,
            boolean isPassword,
            OffsetMapping offsetMapping,
            EventSink manager,
            ImeOptions imeOptions,
            FocusRequester focusRequester
    ) {
        this.transformedText = transformedText;
        this.value = value;
        this.state = state;
        this.enabled = enabled;
        this.isPassword = isPassword;
        this.offsetMapping = offsetMapping;
        this.manager = manager;
        this.imeOptions = imeOptions;
        this.focusRequester = focusRequester;
    }

    @Override
    public ModifierNode createNode() {
        CoreTextFieldSemanticsNode node = new CoreTextFieldSemanticsNode();
        node.transformedText = transformedText;
        node.value = value;
        node.state = state;
        node.enabled = enabled;
        node.isPassword = isPassword;
        node.offsetMapping = offsetMapping;
        node.manager = manager;
        node.imeOptions = imeOptions;
        node.focusRequester = focusRequester;

        // The sink is shared and changed in place: from here on its onChange targets this new node
        // and replaces any callback it held, using callback mode 4.
        manager.onChange = new CoreTextFieldSemanticsCallback(node, 4);
        return node;
    }


    @Override
    public void updateNode(ModifierNode layout) {
        CoreTextFieldSemanticsNode node = (CoreTextFieldSemanticsNode) layout;
        // The old flags, IME options and sink are captured before the fields are overwritten,
        // because the checks below compare old values against new ones.
        boolean oldEnabled = node.enabled;
        boolean oldPassword = node.isPassword;
        ImeOptions oldIme = node.imeOptions;
        EventSink oldManager = node.manager;

        node.transformedText = transformedText;
        node.value = value;
        node.state = state;
        boolean enabled = this.enabled;
        node.enabled = enabled;
        node.isPassword = isPassword;
        node.offsetMapping = offsetMapping;
        EventSink manager1 = this.manager;
        node.manager = manager1;
        ImeOptions imeOptions1 = node.imeOptions = imeOptions;
        node.focusRequester = focusRequester;


        // Any non-collapsed selection forces invalidation even when nothing else changed, so an
        // update with selected text always re-runs semantics; a changed value with a collapsed
        // selection does not by itself.
        if (
                enabled != oldEnabled ||
                        enabled != oldEnabled ||
                        !Equality.areEqual(imeOptions1, oldIme) ||
                        isPassword != oldPassword ||
                        !TextRange.isCollapsed(value.selection)
        ) {
            NodeInvalidator.invalidateSemantics(node);
        }
        // The sinks are compared by identity: the same sink keeps its existing callback, while a
        // new sink gets one with mode 0, unlike the 4 used on creation.
        if (manager1 != oldManager) manager1.onChange = new CoreTextFieldSemanticsCallback(node, 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CoreTextFieldSemanticsModifier))
            return false;

        CoreTextFieldSemanticsModifier otherSemanticsModifier = (CoreTextFieldSemanticsModifier) other;

        if (!transformedText.equals(otherSemanticsModifier.transformedText)) return false;
        if (!Equality.areEqual(value, otherSemanticsModifier.value)) return false;
        if (state != otherSemanticsModifier.state) return false;
        if (enabled != otherSemanticsModifier.enabled) return false;
        if (isPassword != otherSemanticsModifier.isPassword) return false;
        if (!offsetMapping.equals(otherSemanticsModifier.offsetMapping)) return false;
        if (manager != otherSemanticsModifier.manager) return false;
        if (!Equality.areEqual(imeOptions, otherSemanticsModifier.imeOptions)) return false;
        return Equality.areEqual(focusRequester, otherSemanticsModifier.focusRequester);
    }

    @Override
    public int hashCode() {
        int result = transformedText.hashCode() * 31;
        result = (value.hashCode() + result) * 31;
        // The constant false mixed in here has no matching field; toString likewise always prints
        // readOnly as false.
        result = HashUtil.combine(HashUtil.combine(HashUtil.combine((state.hashCode() + result) * 31, 31, false), 31, enabled), 31, isPassword);
        result = (offsetMapping.hashCode() + result) * 31;
        result = (manager.hashCode() + result) * 31;
        result = (imeOptions.hashCode() + result) * 31;
        return focusRequester.hashCode() + result;
    }

    @Override
    public String toString() {
        return "CoreTextFieldSemanticsModifier(transformedText=" + transformedText + ", value=" + value + ", state=" + state + ", readOnly=" + false + ", enabled=" + enabled + ", isPassword=" + isPassword + ", offsetMapping=" + offsetMapping + ", manager=" + manager + ", imeOptions=" + imeOptions + ", focusRequester=" + focusRequester + ")";
    }
}
