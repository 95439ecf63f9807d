/*
 * Moves a group within a gap-buffered slot table to the editor's current group position. execute
 * steps forward the requested number of sibling groups and makes room at the current position. It
 * copies the group's five-int records and its slots there, rewrites the moved groups' data anchors
 * and relocates the anchors that pointed into the moved range. Finally it removes the old slots.
 * The editor must not be inserting, and the offset is read from the first int argument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SlotTableMover extends TableOperation {
    public static final SlotTableMover DEFAULT = new SlotTableMover(1, 0, 2);

    public SlotTableMover(int value, int value2, int value3) {
        super(value, value2, value3);
    }

    // Moves the group at the given offset from the current group to the current position.
    @Override
    public final void execute(OperationArgs edits1, CompositionHandle edits2, SlotEditor from, RememberTracker fixups, OperationContext end) {
        int anchorIndex = edits1.getInt(0);
        if (from.insertCount != 0) {
            ComposeErrors.fail("Cannot move a group while inserting");
        }
        if (anchorIndex < 0) {
            ComposeErrors.fail("Parameter offset is out of bounds");
        }
        // An offset of 0 means the target group is already current, so nothing is done.
        if (anchorIndex != 0) {
            int startGroup = from.currentGroup;
            int insertIndex = from.parent;
            int slotsSize = from.currentGroupEnd;
            int currentGroup = startGroup;
            int currentGroupSize = 0;
            int[] groups;

            while (true) {
                groups = from.groups;
                if (anchorIndex <= 0) {
                    break;
                }

                // Each group record is five ints, with index 3 read as the group size; offset 2
                // from group 10 of size 3, then group 13 of size 4, lands on group 17.
                currentGroupSize = groups[from.groupIndexToAddress(currentGroup) * 5 + 3];
                currentGroup += currentGroupSize;
                // Stepping past currentGroupEnd means the offset is out of range.
                if (currentGroup > slotsSize) {
                    ComposeErrors.fail("Parameter offset is out of bounds");
                }
                anchorIndex--;
            }

            int startGroupSize = groups[from.groupIndexToAddress(currentGroup) * 5 + 3];
            int startSlot = from.dataIndex(from.groups, from.groupIndexToAddress(from.currentGroup));
            int endSlot = from.dataIndex(from.groups, from.groupIndexToAddress(currentGroup));
            int[] groups2 = from.groups;
            int endGroup = currentGroup + startGroupSize;
            int endGroupSlot = from.dataIndex(groups2, from.groupIndexToAddress(endGroup));
            // slotShift is the number of slots the target group owns: the data start of the group
            // after it minus its own data start.
            int slotShift = endGroupSlot - endSlot;
            int max = Math.max(from.currentGroup - 1, 0);
            // Room for slotShift slots and startGroupSize groups is made before copying. From then
            // on the moved group starts at endGroup, which is why its records and slots are read
            // at shifted positions.
            from.moveSlotGapTo(slotShift, max);
            from.moveGroupGapTo(startGroupSize);
            int[] groups4 = from.groups;
            int endGroupIndex = from.groupIndexToAddress(endGroup) * 5;
            int startGroupIndex = from.groupIndexToAddress(startGroup) * 5;
            int movedLength = startGroupSize * 5;
            // Copies startGroupSize * 5 ints from the moved group's shifted position into the
            // records at the current group.
            ArrayUtils.copyInto(groups4, groups4, startGroupIndex, endGroupIndex, endGroupIndex + movedLength);
            if (slotShift > 0) {
                Object[] slots = from.slots;
                int slotsDestination = from.dataIndexToDataAddress(endSlot + slotShift);
                int slotsStart = from.dataIndexToDataAddress(endGroupSlot + slotShift);
                int slotsLength = slotsStart - slotsDestination;
                System.arraycopy(slots, slotsDestination, slots, startSlot, slotsLength);
            }

            int endGroupSlotAfterShift = endSlot + slotShift;
            // slotDelta is how far the moved data travelled. Each moved group's field 4 is rebuilt
            // from its data index minus that delta: with startSlot 20 and the shifted source at
            // 35, a group at data index 37 becomes 22.
            int slotDelta = endGroupSlotAfterShift - startSlot;
            int gapStart = from.slotsGapStart;
            int gapLength = from.slotsGapLen;
            int slotSize = from.slots.length;
            int dataAnchor = from.slotsGapOwner;
            int anchorGroupEnd = startGroup + startGroupSize;

            for (int group = startGroup; group < anchorGroupEnd; group++) {
                int partitionRefIndex = from.groupIndexToAddress(group);
                int datasRef = partitionRefIndex * 5;
                int base = from.dataIndex(groups4, partitionRefIndex);
                int updatedBase = base - slotDelta;
                int baseAfterDataAnchor = dataAnchor < partitionRefIndex ? 0 : gapStart;
                int baseLimit = SlotEditor.dataIndexToDataAnchor(updatedBase, baseAfterDataAnchor, gapLength, slotSize);
                groups4[datasRef + 4] = SlotEditor.dataIndexToDataAnchor(baseLimit, from.slotsGapStart, from.slotsGapLen, from.slots.length);
            }

            int removalEnd = endGroup + startGroupSize;
            int anchorsSize = from.size();
            // Anchors in [endGroup, endGroup + startGroupSize) are taken out of the sorted list,
            // starting at the search result, and the loop stops at the first anchor outside that
            // range.
            int removeIndex = AnchorSearch.search(from.anchors, endGroup, anchorsSize);
            ArrayList movedAnchors = new ArrayList();
            if (removeIndex >= 0) {
                while (true) {
                    List anchors = from.anchors;
                    if (removeIndex >= anchors.size()) {
                        break;
                    }
                    Object anchorObj = anchors.get(removeIndex);
                    GroupAnchor anchor = (GroupAnchor) anchorObj;
                    int anchorLocation = from.anchorIndex(anchor);
                    if (anchorLocation < endGroup || anchorLocation >= removalEnd) {
                        break;
                    }
                    movedAnchors.add(anchor);
                    from.anchors.remove(removeIndex);
                }
            }

            // anchorShift is negative and moves each taken anchor back by the distance the group
            // travelled. Anchors at or past the group gap store a negative location, so size 100
            // with relocated 90 gives -10, and each anchor is re-inserted at its sorted position.
            int anchorShift = startGroup - endGroup;
            int movedCount = movedAnchors.size();
            for (int index = 0; index < movedCount; index++) {
                Object anchorObj = movedAnchors.get(index);
                GroupAnchor anchor = (GroupAnchor) anchorObj;
                int movedAnchorLocation = from.anchorIndex(anchor);
                int relocated = movedAnchorLocation + anchorShift;
                int activeStart = from.groupGapStart;
                if (relocated >= activeStart) {
                    anchor.location = -(anchorsSize - relocated);
                } else {
                    anchor.location = relocated;
                }
                int insertAt = AnchorSearch.search(from.anchors, relocated, anchorsSize);
                from.anchors.add(insertAt, anchor);
            }

            // The moved range's anchors were already taken out, so this call must report none; a
            // true result fails the move.
            boolean removedAnchors = from.removeAnchors(endGroup, startGroupSize);
            if (removedAnchors) {
                ComposeErrors.fail("Unexpectedly removed anchors");
            }

            from.fixParentAnchorsFor(insertIndex, from.currentGroupEnd, startGroup);
            // The old copy of the moved slots is removed last, after every index that depends on
            // it has been computed.
            if (slotShift > 0) {
                int tableHead = endGroup - 1;
                from.removeSlots(endGroupSlotAfterShift, slotShift, tableHead);
            }
        }
    }
}
