/*
 * Traversal callback whose kind selects one of three checks over a shared pq2 flag. Kind 0
 * prepares vh0 nodes for a drag session. Kind 1 stops at the first s31 whose u is set and clears
 * the flag. Any other kind clears the flag when the az2's nested text is non-empty.
 */
package unnamed;

public final class DragAndDropVisitor implements by0 {
    public final int kind;
    public final pq2 flag;

    /**
     * Always uses kind 0; event and node are not stored.
     */
    public DragAndDropVisitor(p4 event, vh0 node, pq2 flag) {
        this.kind = 0;
        this.flag = flag;
    }

    @Override
    public final Object l(Object ref) {
        switch (this.kind) {
            case 0:
                pq2 startFlag = this.flag;
                vh0 node = (vh0) ref;
                if (!node.r) {
                    // A node whose r is false is skipped together with its whole subtree.
                    return do3.SkipSubtreeAndContinueTraversal;
                }
                if (node.t != null) {
                    x71.b("DragAndDropTarget self reference must be null at the start of a drag and drop session");
                }
                node.t = null;
                startFlag.e = startFlag.e;
                return do3.ContinueTraversal;
            case 1:
                do3 traversalResult = do3.ContinueTraversal;
                s31 cancelState = (s31) ref;
                pq2 cancelFlag = this.flag;
                if (!cancelState.u) {
                    return traversalResult;
                }
                cancelFlag.e = false;
                // Clears the flag before stopping, so the caller can see that a set u was found.
                return do3.CancelTraversal;
            default:
                if (((az2) ref).f.a.a.f.length() > 0) {
                    this.flag.e = false;
                }
                // Returns mr3.a rather than a do3 value.
                return mr3.a;
        }
    }

    public DragAndDropVisitor(pq2 changeFlag, int kind) {
        this.kind = kind;
        this.flag = changeFlag;
    }
}
