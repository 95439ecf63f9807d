/*
 * Semantics node for a checkbox-style toggle that publishes its checked state for accessibility
 * and autofill. enabled holds the checked value given at construction. Each applyAutofillState
 * call writes it as an On/Off toggle state, a checkbox autofill type, a platform
 * AutofillValue.forToggle value and a click action.
 */
package unnamed;

import android.view.autofill.AutofillValue;

public final class ToggleAutofillNode extends AutofillBase {
    public boolean enabled;
    public Function1 onToggle;
    public final Task listener;

    public ToggleAutofillNode(boolean checked, NodeState nodeState, boolean firstOption, boolean secondOption, Roles roles, Function1 function1) {
        super(nodeState, null, firstOption, secondOption, null, roles, new ToggleHandler(function1, checked));
        this.enabled = checked;
        this.onToggle = function1;
        this.listener = new Task(29, this);
    }

    @Override
    public final void applyAutofillState(Scope boxedType) {
        ToggleState toggleState = this.enabled ? ToggleState.On : ToggleState.Off;
        boxedType.set(Attributes.toggleState, toggleState);
        boxedType.set(Attributes.autofill, Keys.checkbox);
        boxedType.set(Attributes.autofillValue, new AutofillHolder(AutofillValue.forToggle(this.enabled)));
        boxedType.set(SemanticsPropertyKeys.onClick, new ClickPair(null, new ToggleAction(5, boxedType)));
    }
}
