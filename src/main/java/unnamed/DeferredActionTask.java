/*
 * Runs one action on a fixed node, chosen by an integer kind set at construction. Each kind calls
 * a different method on the node or on its fields. Kinds 0 and 4 both run t7.A0 and return the
 * unit value. Every other kind returns Boolean.TRUE, so what a caller gets back depends on the
 * kind.
 */
package unnamed;

public final class DeferredActionTask implements qx0 {
    public final int kind;
    public final j60 node;

    public DeferredActionTask(j60 node, int kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object a() {
        int kind = this.kind;
        mr3 unit = mr3.a;
        j60 node = this.node;
        switch (kind) {
            case 0:
                t7.A0(node);
                return unit;
            case 1:
                node.A.h(true);
                break;
            case 2:
                {
                    node.A.d(true);
                    break;
                }
            case 3:
                node.A.f();
                break;
            case 4:
                t7.A0(node);
                return unit;
            case 5:
                node.A.p();
                break;
            case 6:
                {
                    z50 target = node.w.w;
                    int value = node.B.e;
                    target.f.r.b(value);
                    break;
                }
            // Any kind above 6 lands here. When state.b() is false, the fallback is passed to
            // yt0.a. Otherwise b() is called on state.c, but only if that value is present.
            default:
                {
                    sk1 state = node.w;
                    yt0 fallback = node.C;
                    if (!state.b()) {
                        yt0.a(fallback);
                    } else {
                        ka3 current = state.c;
                        if (current != null) {
                            ((ub0) current).b();
                        }
                    }
                    return Boolean.TRUE;
                }
        }
        return Boolean.TRUE;
    }
}
