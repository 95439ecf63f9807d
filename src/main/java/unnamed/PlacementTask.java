/*
 * Runs one of three layout steps for node, chosen by kind. Kind 0 passes the node's
 * placementAction to the outer placeable's e. Kind 1 places the parent's children and reconciles
 * their place order. Any other kind places the outer placeable at the node's position and zIndex
 * within a placement scope. Kind 1 depends on its order: the order snapshots come first, then
 * placeChildren, then the comparison against the snapshots.
 */
package unnamed;

public final class PlacementTask implements Action2 {
    public final int kind;
    public final TaskHolder node;

    public PlacementTask(TaskHolder node, int kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        mr3 unit = mr3.a;
        switch (this.kind) {
            case 0: {
                NodeState nodeState = this.node.layoutState;
                uf2 outer = nodeState.outerPlaceable();
                outer.e(this.node.placementAction);
                return unit;
            }
            case 1: {
                NodeState nodeState = this.node.layoutState;

                nodeState.placeCounter = 0;
                LayoutNodeRef parent = nodeState.node;

                // Keep the previous place order of each child and reset the current one.
                NodeList children = parent.children();
                Object[] items = children.items;
                int count = children.size;

                for (int index = 0; index < count; ++index) {
                    LayoutNodeRef child = (LayoutNodeRef) items[index];
                    TaskHolder taskHolder = child.layoutState.measureTask;
                    taskHolder.previousOrder = taskHolder.order;
                    taskHolder.order = Integer.MAX_VALUE;
                    taskHolder.placed = false;

                    // A usage of InLayoutBlock is downgraded to NotUsed; all other usages are
                    // kept.
                    if (taskHolder.usage == Usage.InLayoutBlock) {
                        taskHolder.usage = Usage.NotUsed;
                    }
                }

                children = parent.children();
                items = children.items;
                count = children.size;

                for (int index = 0; index < count; ++index) {
                    TaskHolder taskHolder = ((LayoutNodeRef) items[index]).layoutState.measureTask;
                    Measurer measurer = taskHolder.measurer;
                    // This loop only dereferences each child's measurer, and throws if one is
                    // null.
                    measurer.getClass();
                }

                PlacedNodeSet placedNodes = null;
                NodeSet childList = (NodeSet) parent.childList();
                int listSize = ((NodeList) childList.list).size;

                // Children whose tail is already placed are remembered. Every tail's placed flag
                // is then set to the coordinator's placed value for the duration of placeChildren.
                for(int i = 0; i < listSize; ++i) {
                    LayoutNodeRef child = (LayoutNodeRef)childList.get(i);

                    if (child.nodes.tail.placed) {
                        if (placedNodes == null) {
                            placedNodes = new PlacedNodeSet();
                        }

                        placedNodes.add(child);
                    }

                    child.nodes.tail.placed = this.node.coordinator().placed;
                }

                this.node.coordinator().result().placeChildren();

                childList = (NodeSet)parent.childList();
                listSize = ((NodeList)childList.list).size;

                boolean wasPlaced;

                // After placement, each tail's placed flag is restored: true for remembered
                // children and false for all others, including when none were remembered.
                for(int i = 0; i < listSize; ++i) {
                    LayoutNodeRef child = (LayoutNodeRef)childList.get(i);
                    if(placedNodes != null) {
                        wasPlaced = placedNodes.contains(child);
                    }
                    else {
                        wasPlaced = false;
                    }

                    child.nodes.tail.placed = wasPlaced;
                }

                children = parent.children();
                items = children.items;
                count = children.size;

                for(int i = 0; i < count; ++i) {
                    LayoutNodeRef child = (LayoutNodeRef)items[i];
                    NodeState childState = child.layoutState;
                    TaskHolder taskHolder = childState.measureTask;

                    // A child whose placeOrder differs from its previousOrder snapshot marks the
                    // parent's order as changed and requests layout. If placeOrder is also
                    // Integer.MAX_VALUE, markNotPlaced runs on the measure task, and the lookahead
                    // measurer is marked too when inLookahead or CursorUtil.needsLookahead holds.
                    // For example, previousOrder 2 with placeOrder Integer.MAX_VALUE triggers both
                    // steps.
                    if (taskHolder.previousOrder != child.placeOrder()) {
                        parent.markOrderChanged();
                        parent.requestLayout();
                        if (child.placeOrder() == Integer.MAX_VALUE) {
                            if (childState.inLookahead || CursorUtil.needsLookahead(child)) {
                                LookaheadMeasurer lookaheadMeasurer = childState.lookaheadMeasurer;
                                lookaheadMeasurer.getClass();
                                lookaheadMeasurer.markPlaced(false);
                            }

                            childState.measureTask.markNotPlaced();
                        }
                    }
                }

                children = parent.children();
                items = children.items;
                count = children.size;

                // This runs only after all order checks, clearing active on each child's measurer.
                for(int i = 0; i < count; ++i) {
                    LayoutNodeRef child = (LayoutNodeRef)items[i];
                    Measurer measurer = child.layoutState.measureTask.measurer;
                    measurer.getClass();
                    measurer.active = false;
                }

                return unit;
            }
            default: {
                NodeState nodeState = this.node.layoutState;
                LayoutNodeHolder holder = nodeState.outerPlaceable().A;
                Placeable2 placementScope;

                // The scope comes from the outer placeable's holder when that holder and its
                // placementScope exist, and otherwise from the owner found by
                // LayoutUtils.requireOwner.
                if (holder == null || (placementScope = holder.placementScope) == null) {
                    placementScope = ((Density3) LayoutUtils.requireOwner(nodeState.node)).getPlacementScope();
                }

                by0 layerBlock = this.node.layerBlock;

                if (layerBlock == null) {
                    uf2 placeable = nodeState.outerPlaceable();
                    long position = this.node.position;
                    float zIndex = this.node.zIndex;

                    placementScope.getClass();
                    Placeable2.attach(placementScope, placeable);
                    // The position is offset by the placeable's i before h0 receives it with
                    // zIndex; this branch passes null, the other passes layerBlock.
                    placeable.h0(Pixels.add(position, placeable.i), zIndex, null);
                } else {
                    uf2 placeable = nodeState.outerPlaceable();
                    long position = this.node.position;
                    float zIndex = this.node.zIndex;

                    placementScope.getClass();
                    Placeable2.attach(placementScope, placeable);
                    placeable.h0(Pixels.add(position, placeable.i), zIndex, layerBlock);
                }

                return unit;
            }
        }
    }
}
