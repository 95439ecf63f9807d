/*
 * A by0 that captures a placement setup and replays it onto the tf2 passed to l, always returning
 * mr3.a.
 */
package unnamed;

public final class LayoutDrawer implements by0 {
    public final uf2 painter;
    public final ps1 bounds;
    public final ws1 host;
    public final int startIndex;
    public final int count;
    public final fm style;

    public LayoutDrawer(uf2 placeable, ps1 canvasSize, ws1 pool, int start, int span, fm style) {
        this.painter = placeable;
        this.bounds = canvasSize;
        this.host = pool;
        this.startIndex = start;
        this.count = span;
        this.style = style;
    }

    @Override
    public final Object l(Object obj) {
        fm policy = this.style;
        // The host's layout direction is read on every call, not at construction, so a later
        // direction change reaches the next call.
        cm.b((tf2) obj, this.painter, this.bounds, this.host.getLayoutDirection(), this.startIndex, this.count, policy.a);
        return mr3.a;
    }
}
