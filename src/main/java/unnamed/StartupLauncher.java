/*
 * Runs as a no-argument callback that launches a StartupWorker for the app in the given scope and
 * returns the unit value. If the constructor's int is 0, the worker is given 1; any other value
 * gives it 0.
 */
package unnamed;

import app.dori.DoriApp;

public final class StartupLauncher implements Action {
    public final int $$startupTask$inlined;
    public final TaskScope $scope;
    public final DoriApp this$0;

    public StartupLauncher(TaskScope coroutineScope, DoriApp doriApp, int i) {
        this.$$startupTask$inlined = i;
        this.$scope = coroutineScope;
        this.this$0 = doriApp;
    }

    @Override
    public final Object invoke() {
        int i = this.$$startupTask$inlined;
        UnitValue unitValue = UnitValue.INSTANCE;
        DoriApp doriApp = this.this$0;
        TaskScope coroutineScope = this.$scope;
        switch (i) {
            case 0:
                CoroutineBuilders.launch(coroutineScope, null, null, new StartupWorker(doriApp, null, 1), 3);
                return unitValue;
            default:
                CoroutineBuilders.launch(coroutineScope, null, null, new StartupWorker(doriApp, null, 0), 3);
                return unitValue;
        }
    }
}
