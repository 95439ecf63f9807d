/*
 * One-argument callback whose two constructors each fix kind and target. Kind 0 writes the target
 * node's coordinate transform into a float matrix. Kind 1 appends a page to a list. Both return
 * the unit value. The super call records the referenced function's arity, owner, name and
 * signature.
 */
package unnamed;

public final class LegacyTextInputCallback extends qy0 implements by0 {
    public final int kind;
    public final Object target;

    public LegacyTextInputCallback(nk1 node) {
        super(1, cb1.class, "localToScreen",
                "startInput$localToScreen(Landroidx/compose/foundation/text/input/internal/LegacyPlatformTextInputServiceAdapter$LegacyPlatformTextInputNode;[F)V",
                0);
        kind = 0;
        target = node;
    }

    @Override
    public final Object l(Object arg) {
        int kind = this.kind;
        mr3 unit = mr3.a;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    float[] matrix = ((os1) arg).a;
                    wf1 coordinates = (wf1) ((nk1) target).v.getValue();
                    // Coordinates that are absent, or for which v() is false, leave the matrix
                    // exactly as passed in.
                    if (coordinates != null) {
                        if (!coordinates.v()) {
                            coordinates = null;
                        }
                        if (coordinates != null) {
                            coordinates.B(matrix);
                        }
                    }
                    return unit;
                }
            default:
                {
                    Page page = (Page) arg;
                    ((da3) target).add(page);
                    return unit;
                }
        }
    }

    public LegacyTextInputCallback(da3 pages) {
        super(1, cb1.class, "open",
                "Root$open(Landroidx/compose/runtime/snapshots/SnapshotStateList;Lapp/dori/ui/Page;)V", 0);
        kind = 1;
        target = pages;
    }
}
