/*
 * A suspend block with two behaviours selected by variant. Variant 0 builds a DaoTask from the
 * command's id and kind, runs it through the app database's execute and then refreshes the app.
 * Variant 1 looks up the command's key in the view model's repository and returns the row's value,
 * or null. invoke always goes through create, so each call runs on a fresh instance with the same
 * view model, command and variant.
 */
package unnamed;

import app.dori.DoriApp;
import app.dori.database.DoriDatabase;

public final class DatabaseTaskContinuation extends CoroutineImpl implements SuspendBlock {
    public final int variant;
    public final CalendarEventViewModel viewModel;
    public final Command command;

    public DatabaseTaskContinuation(CalendarEventViewModel calendarEventViewModel, Command command, Completion completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.viewModel = calendarEventViewModel;
        this.command = command;
    }

    @Override
    public final Completion create(Completion completion, Object obj) {
        // Any variant other than 0 is recreated as variant 1, matching the default branches of
        // invoke and invokeSuspend.
        switch (this.variant) {
            case 0:
                return new DatabaseTaskContinuation(this.viewModel, this.command, completion, 0);
            default:
                return new DatabaseTaskContinuation(this.viewModel, this.command, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Completion completion = (Completion) obj2;
        switch (this.variant) {
            // Variant 0 discards the block's result and reports UnitValue; variant 1 passes its
            // result through.
            case 0:
                ((DatabaseTaskContinuation) create(completion, coroutineScope)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            default:
                return ((DatabaseTaskContinuation) create(completion, coroutineScope)).invokeSuspend(UnitValue.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0: {
                ResultUtils.throwOnFailure(result);
                DoriApp doriApp = this.viewModel.app;
                DoriDatabase database = doriApp.getDatabase();
                MultiHolder eventDao = new MultiHolder(database);
                String str = this.command.id;
                int kind = this.command.kind;
                // Throws NullPointerException before the task is queued if the command has no id.
                str.getClass();
                DaoTask task = new DaoTask(eventDao, str, kind);
                database.execute(new TaskRunnable(12, task));
                AppRefresher.refresh(doriApp, true);
                return UnitValue.INSTANCE;
            }
            default: {
                ResultUtils.throwOnFailure(result);
                EventRow row = this.viewModel.repository().findByKey(this.command.key);
                return row != null ? row.value : null;
            }
        }
    }
}
