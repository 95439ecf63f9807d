/*
 * A zero-argument Action bound to a SnapshotStateList and a LibraryViewModel; invoking it runs
 * RootNavigation.back on that pair. The arguments passed to FunctionReferenceBase describe the
 * referenced function: arity 0, owner class, name and signature.
 */
package unnamed;

public final class RootBackReference extends FunctionReferenceBase implements Action {
    /**
     * Stored at construction and used to pick a switch branch in invoke.
     */
    public final int caseIndex;
    public final SnapshotStateList list;
    public final LibraryViewModel viewModel;

    public RootBackReference(SnapshotStateList stateList, LibraryViewModel libraryViewModel, int i) {
        // The arity is 0 because the list and view model are bound here and not passed at call
        // time.
        super(0, ComposeUtilsKt.class, "back", "Root$back(Landroidx/compose/runtime/snapshots/SnapshotStateList;Lapp/dori/LibraryViewModel;)V", 0);
        this.caseIndex = i;
        this.list = stateList;
        this.viewModel = libraryViewModel;
    }

    @Override // unnamed.Action
    public final Object invoke() {
        // Every branch, cases 1 to 11 and the default, makes the same call with the same two bound
        // values. Any caseIndex therefore leads to RootNavigation.back(list, viewModel) and a
        // return of UnitValue.INSTANCE.
        int i = this.caseIndex;
        UnitValue unit = UnitValue.INSTANCE;
        LibraryViewModel libraryViewModel = this.viewModel;
        SnapshotStateList stateList = this.list;
        switch (i) {
            case 1:
                RootNavigation.back(stateList, libraryViewModel);
                return unit;
            case 2:
                RootNavigation.back(stateList, libraryViewModel);
                return unit;
            case 3:
                RootNavigation.back(stateList, libraryViewModel);
                return unit;
            case 4:
                RootNavigation.back(stateList, libraryViewModel);
                return unit;
            case 5:
                RootNavigation.back(stateList, libraryViewModel);
                return unit;
            case 6:
                RootNavigation.back(stateList, libraryViewModel);
                return unit;
            case 7:
                RootNavigation.back(stateList, libraryViewModel);
                return unit;
            case 8:
                RootNavigation.back(stateList, libraryViewModel);
                return unit;
            case 9:
                RootNavigation.back(stateList, libraryViewModel);
                return unit;
            case 10:
                RootNavigation.back(stateList, libraryViewModel);
                return unit;
            case 11:
                RootNavigation.back(stateList, libraryViewModel);
                return unit;
            default:
                RootNavigation.back(stateList, libraryViewModel);
                return unit;
        }
    }
}
