/*
 * Modifier node that turns pointer events into folder selection. On the main pass, the first
 * change whose pointer type matches decides the action: event type 4 marks focus as pending and
 * rechecks the descendants, and type 5 releases focus. Detaching or cancelling input also
 * releases. Releasing passes the work to an ancestor found by traversal, or reports a null folder.
 * navigateUp reports the initialFolder of the ancestor that AncestorFinder records, falling back
 * to this node's own.
 */
package unnamed;

import java.util.List;

public abstract class KeyboardAwareNode extends ModifierNode implements TraversableNode, PointerInputNode, LocalsConsumer {
    /**
     * Set by a type-4 event and cleared only in releaseFocus, so a release without an earlier
     * type-4 event does nothing.
     */
    public boolean pendingFocus;
    public ParentLink parentRef;
    public FolderRef initialFolder;

    public KeyboardAwareNode(FolderRef folderRef, ParentLink parentLink) {
        this.parentRef = parentLink;
        this.initialFolder = folderRef;
    }

    @Override
    public final void onPointerEvent(PointerEventBatch batch, GesturePhase phase, long bounds) {
        if (phase == GesturePhase.Main) {
            List list = batch.changes;
            int size = list.size();
            // Only the first matching change counts, because every branch returns; later changes
            // in the batch are never examined.
            for (int i = 0; i < size; i++) {
                if (matchesPointer(((TouchPoint) list.get(i)).pointerType)) {
                    int type = batch.type;
                    // Event types other than 4 and 5 from a matching pointer are ignored.
                    if (type != 4) {
                        if (type == 5) {
                            releaseFocus();
                            return;
                        }
                        return;
                    } else {
                        this.pendingFocus = true;
                        revisitSelection();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final long touchBoundsExpansion() {
        // When parentRef is set, the touch bounds grow by 10, 40, 10 and 40, each converted to
        // pixels with the node's density; otherwise there is no expansion.
        if (this.parentRef != null) {
            DensityScale density = CollectionFactory.requireLayoutNode(this).density;
            int seed = TouchBounds.SEED;
            return LockBox.pack(density.toPx(10.0f), density.toPx(40.0f), density.toPx(10.0f), density.toPx(40.0f));
        }
        return TouchBounds.ZERO;
    }

    @Override
    public final void onDetach() {
        releaseFocus();
    }

    @Override
    public final void onCancelPointerInput() {
        releaseFocus();
    }

    public abstract boolean matchesPointer(int pointerType);

    public abstract void onFolderSelected(IconSource iconSource);

    public final void releaseFocus() {
        // Clearing the flag first makes repeated detach or cancel calls harmless after the first
        // release.
        if (this.pendingFocus) {
            this.pendingFocus = false;
            // When the node is detached, the flag is still cleared but no folder callback fires.
            if (isAttached) {
                StateHolder2 stateHolder2 = new StateHolder2();
                NodeTraversal.traverseAncestors(this, new NodeVisitor(2, stateHolder2));
                KeyboardAwareNode ancestor = (KeyboardAwareNode) stateHolder2.value;
                // If the visitor records no ancestor, the holder stays null and this node reports
                // a null folder instead.
                if (ancestor != null) {
                    ancestor.navigateUp();
                } else {
                    onFolderSelected(null);
                }
            }
        }
    }

    public final void navigateUp() {
        StateHolder2 stateHolder2 = new StateHolder2();
        NodeTraversal.traverseAncestors(this, new AncestorFinder(stateHolder2));
        KeyboardAwareNode ancestor = (KeyboardAwareNode) stateHolder2.value;
        // Example: if the ancestor's initialFolder is null, or no ancestor is found, this node's
        // own initialFolder is reported.
        FolderRef result = (ancestor != null ? ancestor.initialFolder : null);
        if (result == null) {
            result = this.initialFolder;
        }
        onFolderSelected(result);
    }

    public final void revisitSelection() {
        StateHolder stateHolder = new StateHolder();
        // The holder starts true; the descendant check may set it to false, which suppresses
        // navigateUp.
        stateHolder.value = true;
        NodeTraversal.traverseDescendants(this, new DescendantCheck(stateHolder, 1));
        if (stateHolder.value) {
            navigateUp();
        }
    }
}
