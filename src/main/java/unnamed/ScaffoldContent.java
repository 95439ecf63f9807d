/*
 * Fills a list scope with six fixed entries in a set order. Each entry is a KeyedContent holding
 * its own integer constant and a content object built from the shared contentState plus stored
 * callbacks. The first entry uses rowContent, the second columnContent and topAppBar, and the
 * third sideBarContent, totalContent and semantics. The last three pair topBar with fab, bottomBar
 * with floatingActionButton, and drawerContent with overlay.
 */
package unnamed;

public final class ScaffoldContent implements Continuation2 {
    public final ContentState contentState;
    public final Action rowContent;
    public final Action columnContent;
    public final Action topAppBar;
    public final Action sideBarContent;
    public final Continuation2 totalContent;
    public final ContentConfig semantics;
    public final Action topBar;
    public final Action fab;
    public final Action bottomBar;
    public final Action floatingActionButton;
    public final Action drawerContent;
    public final Action overlay;

    public ScaffoldContent(ContentState contentState, Action rowContent, Action columnContent, Action topAppBar, Action sideBarContent, Continuation2 totalContent, ContentConfig semantics, Action topBar, Action fab, Action bottomBar, Action floatingActionButton, Action drawerContent, Action overlay) {
        this.contentState = contentState;
        this.rowContent = rowContent;
        this.columnContent = columnContent;
        this.topAppBar = topAppBar;
        this.sideBarContent = sideBarContent;
        this.totalContent = totalContent;
        this.semantics = semantics;
        this.topBar = topBar;
        this.fab = fab;
        this.bottomBar = bottomBar;
        this.floatingActionButton = floatingActionButton;
        this.drawerContent = drawerContent;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke(Object it) {
        // A non-ItemListScope argument fails the cast and a null one fails the getClass() check,
        // before anything is added.
        ItemListScope scope = (ItemListScope) it;
        scope.getClass();
        ContentState contentState = this.contentState;
        // Entries appear in the order of these calls, so reordering the calls reorders the list.
        ItemListScope.addItem(scope, null, new KeyedContent(32464784, true, new AccountSetupContent(contentState, this.rowContent, 1)), 3);
        ItemListScope.addItem(scope, null, new KeyedContent(-160311879, true, new SettingsScreenContent(contentState, this.columnContent, this.topAppBar, 2)), 3);
        ItemListScope.addItem(scope, null, new KeyedContent(1935523672, true, new SidePanelContent(contentState, this.sideBarContent, this.totalContent, this.semantics, 1)), 3);
        ItemListScope.addItem(scope, null, new KeyedContent(-263608073, true, new SettingsScreenContent(contentState, this.topBar, this.fab, 3)), 3);
        ItemListScope.addItem(scope, null, new KeyedContent(1832227478, true, new SettingsScreenContent(contentState, this.bottomBar, this.floatingActionButton, 4)), 3);
        ItemListScope.addItem(scope, null, new KeyedContent(-366904267, true, new SettingsScreenContent(contentState, this.drawerContent, this.overlay, 5)), 3);
        return UnitValue.INSTANCE;
    }
}
