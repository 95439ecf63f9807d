/*
 * Flips one boolean of a ToggleItem through CalendarEventViewModel.updateItemField, picking
 * notifying, enabled or visible by kind, and always returns UnitValue.INSTANCE.
 */
package unnamed;

public final class ToggleSettingAction implements Action {
    /**
     * 0 toggles notifying, 1 enabled and any other value visible; each passes the negated flag in
     * a different argument slot of updateItemField.
     */
    public final int kind;
    public final ToggleItem item;
    public final CalendarEventViewModel viewModel;

    public ToggleSettingAction(ToggleItem item, CalendarEventViewModel viewModel, int kind) {
        this.kind = kind;
        this.item = item;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        ToggleItem item = this.item;
        switch (kind) {
            case 0:
                // A null item makes the action a no-op that still returns UnitValue.
                if (item != null) {
                    String id = item.id;
                    // For example, an item whose notifying is true sends false for its id.
                    Boolean toggled = !item.notifying;
                    CalendarEventViewModel.updateItemField(viewModel, id, null, null, null, toggled, null, null, 110);
                }
                return unitValue;
            case 1:
                if (item != null) {
                    String id = item.id;
                    Boolean toggled = !item.enabled;
                    CalendarEventViewModel.updateItemField(viewModel, id, null, toggled, null, null, null, null, 122);
                }
                return unitValue;
            default:
                if (item != null) {
                    String id = item.id;
                    Boolean toggled = !item.visible;
                    CalendarEventViewModel.updateItemField(viewModel, id, null, null, toggled, null, null, null, 118);
                }
                return unitValue;
        }
    }
}
