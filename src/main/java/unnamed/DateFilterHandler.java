/*
 * Applies one value picked in an event editor. Depending on type, it copies the current form with
 * the time, repeat rule, reminder list or date replaced. It then passes that copy, together with
 * the shared resources, scope, state and view model, to UiHelpers.submitEventFromFlow with an
 * EditorActionTask built on the same actions. Every branch returns UnitResult.INSTANCE.
 */
package unnamed;

import android.content.res.Resources;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

public final class DateFilterHandler implements ValueHandler {
    /**
     * Fixes what apply expects: 0 a LocalTime, 1 a String, 2 a List, anything else a LocalDate. A
     * value of another type fails the cast with ClassCastException.
     */
    public final int type;
    public final EventForm form;
    public final EditorActions actions;
    public final Resources resources;
    public final TaskScope scope;
    public final StateHolder state;
    public final NoteViewModel viewModel;

    public DateFilterHandler(EventForm form, EditorActions actions, Resources resources, TaskScope scope, StateHolder state, NoteViewModel viewModel, int type) {
        this.type = type;
        this.form = form;
        this.actions = actions;
        this.resources = resources;
        this.scope = scope;
        this.state = state;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        UnitResult unit = UnitResult.INSTANCE;
        switch (type) {
            case 0: {
                LocalTime time = (LocalTime) obj;
                EventForm copy = EventForm.copy(this.form, null, null, time, null, false, null, 0, null, null, null, null, null, 131055);
                UiHelpers.submitEventFromFlow(this.resources, this.scope, this.actions, this.state, this.viewModel, copy,
                        new EditorActionTask(this.actions, 2));
                return unit;
            }
            case 1: {
                String repeat = (String) obj;
                EventForm newRule = EventForm.copy(this.form, null, null, null, repeat, false, null, 0, null, null, null, null, null, 131039);
                UiHelpers.submitEventFromFlow(this.resources, this.scope, this.actions, this.state, this.viewModel, newRule,
                        new EditorActionTask(this.actions, 5));
                return unit;
            }
            case 2: {
                List reminders = (List) obj;
                // The alarm flag follows the list, so clearing the last reminder also passes false
                // for the alarm, and any entry sets it.
                boolean hasAlarm = !reminders.isEmpty();
                EventForm updatedAlerts = EventForm.copy(this.form, null, null, null, null, hasAlarm, null, 0, reminders, null, null, null, null, 129983);
                UiHelpers.submitEventFromFlow(this.resources, this.scope, this.actions, this.state, this.viewModel, updatedAlerts,
                        new EditorActionTask(this.actions, 3));
                return unit;
            }
            default: {
                LocalDate date = (LocalDate) obj;
                EventForm copy = EventForm.copy(this.form, null, date, null, null, false, null, 0, null, null, null, null, null, 131063);
                UiHelpers.submitEventFromFlow(this.resources, this.scope, this.actions, this.state, this.viewModel, copy,
                        new EditorActionTask(this.actions, 4));
                return unit;
            }
        }
    }
}
