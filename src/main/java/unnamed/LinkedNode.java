/*
 * Links nodes into a binary structure through left and right and walks it recursively. replaceTree
 * recomputes the left child for the given n4, activates and descends into the newly chosen
 * subtree, and deactivates the subtree that dropped out before storing the new left. activateFirst
 * and activateLast descend right before left, while hasFirstElement goes left before right and
 * deactivateAll visits both. D0 drops both links and c records a timestamp.
 */
package unnamed;

public final class LinkedNode extends fr1 implements jg3, sc1 {
    public LinkedNode left;
    public LinkedNode right;
    public long timestamp;

    /**
     * Follows left when present, otherwise right, and answers false at a node with neither child.
     */
    public final boolean hasFirstElement() {
        LinkedNode linkedNode = this.left;
        if (linkedNode == null) {
            LinkedNode linkedNode2 = this.right;
            if (linkedNode2 != null) {
                return linkedNode2.hasFirstElement();
            }
            return false;
        }
        return linkedNode.hasFirstElement();
    }

    public final void activateFirst() {
        LinkedNode linkedNode = this.right;
        if (linkedNode == null) {
            LinkedNode linkedNode2 = this.left;
            if (linkedNode2 != null) {
                linkedNode2.activateFirst();
                return;
            }
            return;
        }
        linkedNode.activateFirst();
    }

    /**
     * Visits right then left and afterwards clears only left; right stays linked.
     */
    public final void deactivateAll() {
        LinkedNode linkedNode = this.right;
        if (linkedNode != null) {
            linkedNode.deactivateAll();
        }
        LinkedNode linkedNode2 = this.left;
        if (linkedNode2 != null) {
            linkedNode2.deactivateAll();
        }
        this.left = null;
    }

    public final void replaceTree(n4 multiHolder) {
        LinkedNode linkedNode;
        LinkedNode linkedNode3 = this.left;
        // Keeps the current left when i80.d accepts it against f81.D(multiHolder); otherwise a
        // replacement is built only when e.r is set, through rt0.T filling the holder's e field.
        if (linkedNode3 != null && i80.d(linkedNode3, f81.D(multiHolder))) {
            linkedNode = linkedNode3;
        } else {
            if (!e.r) {
                linkedNode = null;
            } else {
                zk2 stateHolder2 = new zk2();
                rt0.T(this, new mf0(stateHolder2, this, multiHolder));
                linkedNode = (LinkedNode) stateHolder2.e;
            }
        }
        // A new left where there was none is activated and updated, and the right subtree is
        // deactivated.
        if (linkedNode != null && linkedNode3 == null) {
            linkedNode.activateFirst();
            linkedNode.replaceTree(multiHolder);
            LinkedNode linkedNode4 = this.right;
            if (linkedNode4 != null) {
                linkedNode4.deactivateAll();
            }
        } else if (linkedNode == null && linkedNode3 != null) {
            LinkedNode linkedNode5 = this.right;
            if (linkedNode5 != null) {
                linkedNode5.activateFirst();
                linkedNode5.replaceTree(multiHolder);
            }
            linkedNode3.deactivateAll();
        } else {
            // A changed left is activated and updated while the old one is deactivated; an
            // unchanged left is just updated, and with both null the update passes to right.
            if (!g81.s(linkedNode, linkedNode3)) {
                if (linkedNode != null) {
                    linkedNode.activateFirst();
                    linkedNode.replaceTree(multiHolder);
                }
                if (linkedNode3 != null) {
                    linkedNode3.deactivateAll();
                }
            } else if (linkedNode != null) {
                linkedNode.replaceTree(multiHolder);
            } else {
                LinkedNode linkedNode6 = this.right;
                if (linkedNode6 != null) {
                    linkedNode6.replaceTree(multiHolder);
                }
            }
        }
        // Stored last so that the comparisons above see the previous left.
        this.left = linkedNode;
    }

    @Override
    public final Object q() {
        return x4.R;
    }

    @Override
    public final void D0() {
        this.right = null;
        this.left = null;
    }

    public final void activateLast() {
        LinkedNode linkedNode = this.right;
        if (linkedNode == null) {
            LinkedNode linkedNode2 = this.left;
            if (linkedNode2 != null) {
                linkedNode2.activateLast();
                return;
            }
            return;
        }
        linkedNode.activateLast();
    }

    @Override
    public final void c(long j) {
        this.timestamp = j;
    }
}
