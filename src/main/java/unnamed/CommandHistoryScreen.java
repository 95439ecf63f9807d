/*
 * Renders a command-history screen as a composable callback: a top bar, then either a receipt list
 * from the history state or a loading or error message, then an optional error line and a retry
 * button. All data comes from MutableValue fields captured at construction. The composer argument
 * drives recomposition, and objects created in the body are kept across recompositions through
 * rememberedValue and updateRememberedValue. A node group is opened after the top bar, and every
 * branch opens and closes its own replaceable group, so the calls must stay balanced and in this
 * order.
 */
package unnamed;

import android.content.res.Resources;

import app.dori.R;

import java.util.List;

public final class CommandHistoryScreen implements ComposableFunction {
    public final MutableValue $commandsState;
    public final MutableValue $errorState;
    public final MutableValue $historyState;
    public final MutableValue $lastCommand;
    public final Command $navigator;
    public final TaskScope $scope;
    public final CalendarEventViewModel $viewModel;
    /**
     * Resources handed to HoldRecordAction and checked for changes before that action is rebuilt.
     */
    public final Resources this$0;

    public CommandHistoryScreen(MutableValue mutableStateFlow, MutableValue mutableStateFlow2, TaskScope coroutineScope, CalendarEventViewModel calendarEventViewModel, Command command, Resources resources, MutableValue mutableStateFlow3, MutableValue mutableStateFlow4, HistoryViewModel historyViewModel) {
        this.$commandsState = mutableStateFlow;
        this.$lastCommand = mutableStateFlow2;
        this.$scope = coroutineScope;
        this.$viewModel = calendarEventViewModel;
        this.$navigator = command;
        this.this$0 = resources;
        this.$historyState = mutableStateFlow3;
        this.$errorState = mutableStateFlow4;
        this.$$viewModel = historyViewModel;
    }

    public final HistoryViewModel $$viewModel;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ScreenScope JetpackCompatModel = (ScreenScope) obj;
        UiComposer cmp = (UiComposer) obj2;
        int i = ((Integer) obj3).intValue();
        // Throws NullPointerException if the scope argument is null.
        JetpackCompatModel.getClass();
        // Runs the body unless bits 0 and 4 of the flags read exactly 16; in that case
        // skipToGroupEnd reuses the earlier output.
        if (cmp.shouldExecute(i & 1, (i & 17) != 16)) {
            String $this$JetpackCompatModel2 = CursorColumns.stringResource(R.string.command_history, cmp);
            Object $this$remember$iv = cmp.rememberedValue();
            MutableValue mutableStateFlow = this.$commandsState;
            MutableValue mutableStateFlow2 = this.$lastCommand;
            MarkerValue empty = EmptyMarker.EMPTY;
            // The top-bar callback is built only when the slot still holds EmptyMarker.EMPTY, that
            // is on first composition, and is reused afterwards.
            if ($this$remember$iv == empty) {
                $this$remember$iv = new HistoryCallback(mutableStateFlow, mutableStateFlow2, 1);
                cmp.updateRememberedValue($this$remember$iv);
            }
            CloseableUtils.topAppBar($this$JetpackCompatModel2, (Action) $this$remember$iv, null, null, cmp, 48, 12);
            UiModifier c = CloseableUtils.rememberScrollBehavior(TopBarDefaults.PINNED, CloseableUtils.currentContext(cmp), true);
            NavigationPolicy t = NavigationPolicies.rememberNavigation(CloseableUtils.defaultArrangement, Setters.NAV_FACTORY, cmp, 0);
            // Folds the composer's long id into an int for the UNIQUE_ID setter.
            int uniqueId = Long.hashCode(cmp.uniqueId);
            ProviderMap localMap$iv = cmp.currentProvider();
            UiModifier observeModifier$iv = CoroutineBuilders.rememberModifier(cmp, c);
            PageTransitions.INSTANCE.getClass();
            cmp.startRestartGroup();
            // A fresh node is created only while the composer is inserting; otherwise the existing
            // node is reused and just updated by the setters below.
            if (cmp.inserting) {
                cmp.createNode(Nodes.UNIT);
            } else {
                cmp.useNode();
            }
            NodeUpdater.set(Setters.NAVIGATION, cmp, t);
            NodeUpdater.set(Setters.PROVIDER, cmp, localMap$iv);
            NodeUpdater.set(Setters.UNIQUE_ID, cmp, Integer.valueOf(uniqueId));
            NodeUpdater.endUpdate(cmp);
            NodeUpdater.set(Setters.MODIFIER, cmp, observeModifier$iv);
            MutableValue historyState = this.$historyState;
            ReceiptSummary receiptSummary = (ReceiptSummary) historyState.getValue();
            MutableValue mutableStateFlow3 = this.$errorState;
            // A loaded summary takes priority: the list is shown even when an error is also set,
            // and the error then appears under it.
            if (receiptSummary != null) {
                cmp.startReplaceableGroup(-1054900579);
                String j = receiptSummary.title;
                List list = receiptSummary.items;
                TaskScope coroutineScope = this.$scope;
                boolean changedInstance$iv = cmp.changedInstance(coroutineScope);
                CalendarEventViewModel calendarEventViewModel2 = this.$viewModel;
                // A change in the scope, view model, navigator, summary or resources forces a new
                // HoldRecordAction, so the callback is rebuilt whenever any of them changes.
                boolean changedInstance$iv2 = ((changedInstance$iv | cmp.changedInstance(calendarEventViewModel2)) | cmp.changedInstance(this.$navigator)) | cmp.changed(receiptSummary);
                Resources resources = this.this$0;
                changedInstance$iv2 = changedInstance$iv2 | cmp.changedInstance(resources);
                Object $this$remember$iv2 = cmp.rememberedValue();
                if (changedInstance$iv2 || $this$remember$iv2 == empty) {
                    Object holdAction = new HoldRecordAction(coroutineScope, mutableStateFlow, calendarEventViewModel2, this.$navigator, receiptSummary, resources, mutableStateFlow2, historyState, mutableStateFlow3);
                    cmp.updateRememberedValue(holdAction);
                    $this$remember$iv2 = holdAction;
                }
                ReceiptList.render(j, list, (Action) $this$remember$iv2, null, receiptSummary.summary, false, false, receiptSummary.detail, cmp, 0, 104);
                cmp.endGroup(false);
            } else {
                cmp.startReplaceableGroup(-1054877689);
                // With no summary, the error text if set, or else the loading string, takes the
                // list's place.
                String it = (String) mutableStateFlow3.getValue();
                String stringResource;
                if (it == null) {
                    // Both inner branches open their own group, which the shared endGroup just
                    // after closes.
                    cmp.startReplaceableGroup(-1054877296);
                    stringResource = CursorColumns.stringResource(R.string.loading, cmp);
                } else {
                    cmp.startReplaceableGroup(-1054877575);
                    stringResource = it;
                }
                cmp.endGroup(false);
                TextComponents.draw(stringResource, null, Theme.current(cmp).textColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, cmp, 0, 0, 262138);
                cmp.endGroup(false);
            }
            if (receiptSummary != null && (String) mutableStateFlow3.getValue() != null) {
                cmp.startReplaceableGroup(-1054873379);
                String it2 = (String) mutableStateFlow3.getValue();
                TextComponents.draw(it2, null, Theme.current(cmp).secondaryTextColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, cmp, 0, 0, 262138);
                cmp.endGroup(false);
            } else {
                // Empty groups in the else branches keep the group sequence the same shape
                // whichever branch runs.
                cmp.startReplaceableGroup(1658706866);
                cmp.endGroup(false);
            }
            String t1 = (String) mutableStateFlow3.getValue();
            if (t1 != null) {
                cmp.startReplaceableGroup(-1054870879);
                $this$JetpackCompatModel2 = CursorColumns.stringResource(R.string.account_retry, cmp);
                Object retryAction = cmp.rememberedValue();
                if (retryAction == empty) {
                    retryAction = new RetryAction(11, this.$$viewModel);
                    cmp.updateRememberedValue(retryAction);
                }
                // The retry button appears whenever an error is set and is enabled only while
                // commandsState holds false; its RetryAction is built once and reused.
                RetryButtons.button($this$JetpackCompatModel2, (Action) retryAction, null, null, null, !((Boolean) mutableStateFlow.getValue()).booleanValue(), cmp, 48, 28);
                cmp.endGroup(false);
            } else {
                cmp.startReplaceableGroup(1658818962);
                cmp.endGroup(false);
            }
            // Closes the node group opened by startRestartGroup.
            cmp.endGroup(true);
        } else {
            cmp.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
