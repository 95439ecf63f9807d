/*
 * Captures every argument of an ItemRows.ItemRow call so that the same row can be invoked again
 * later through h. The only new input at that point is the gw0 passed as h's first argument.
 */
package unnamed;

public final class DeferredCallAction
implements mv0 {
    public final String title;
    public final String subtitle;
    public final boolean flag;
    public final String description;
    public final xu0 leading;
    public final iv0 action;
    public final xu0 trailing;
    public final xu0 middle;
    public final String key;
    public final boolean required;
    public final xu0 extra;
    public final int mode;

    public DeferredCallAction(String title, String subtitle, boolean flag, String description, xu0 leading, iv0 action, xu0 trailing, xu0 middle, String key, boolean required, xu0 extra, int mode) {
        this.title = title;
        this.subtitle = subtitle;
        this.flag = flag;
        this.description = description;
        this.leading = leading;
        this.action = action;
        this.trailing = trailing;
        this.middle = middle;
        this.key = key;
        this.required = required;
        this.extra = extra;
        this.mode = mode;
    }

    // replays the row call with the captured arguments
    @Override
    public final Object h(Object object, Object object2) {
        gw0 composer = (gw0)object;
        // Setting the low bit changes mode 6 to 7 and leaves mode 7 as it is; yv0.S of that value
        // becomes ItemRow's last argument.
        int m = yv0.S(this.mode | 1);
        ItemRows.ItemRow(this.title, this.subtitle, this.flag, this.description, this.leading, this.action, this.trailing, this.middle, this.key, this.required, this.extra, composer, m);
        // h returns the shared nj3.a value whatever ItemRow did.
        return nj3.a;
    }
}
