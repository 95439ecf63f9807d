/*
 * Registers the content of an expandable panel with a ContentRegistrar. It always adds the main
 * record and adds a footer only while the panel is expanded. Each item is wrapped in a
 * ComposableLambda with its own fixed key, so the registrar receives composable content rather
 * than plain data.
 */
package unnamed;

public final class AnimatedPanelContent implements Function1 {
    public final boolean expanded;
    public final String title;
    public final Function1 leading;
    public final String label;
    public final String subtitle;
    public final boolean enabled;
    public final String tag;
    public final Action2 startContent;
    public final Action2 centerContent;
    public final Action2 endContent;

    public AnimatedPanelContent(boolean z, String str, Function1 function1, String str2, String str3, boolean z2, String str4, Action2 action2, Action2 action22, Action2 action23) {
        this.expanded = z;
        this.title = str;
        this.leading = function1;
        this.label = str2;
        this.subtitle = str3;
        this.enabled = z2;
        this.tag = str4;
        this.startContent = action2;
        this.centerContent = action22;
        this.endContent = action23;
    }

    @Override
    public final Object invoke(Object obj) {
        ContentRegistrar registrar = (ContentRegistrar) obj;
        registrar.getClass();
        boolean z = this.enabled;
        // The main record receives title, leading, label, subtitle, enabled, tag and the start and
        // center content. endContent goes only to the footer.
        ContentRecord item = new ContentRecord(this.title, this.leading, this.label, this.subtitle, z, this.tag, this.startContent, this.centerContent, 1);
        ContentRegistrar.add(registrar, (Object) null, new ComposableLambda(996602659, true, item), 3);
        // A collapsed panel registers one item, and an expanded one registers two. The footer also
        // shares the enabled flag with the record.
        if (this.expanded) {
            ItemFooterContent footer = new ItemFooterContent(1, this.endContent, z);
            ContentRegistrar.add(registrar, (Object) null, new ComposableLambda(-1809019608, true, footer), 3);
        }
        return Unit.INSTANCE;
    }
}
