/*
 * Holds a SlotMap and, when cleared, walks every full slot to cancel pending calls and shut down
 * each owning job. The map packs eight one-byte slot markers into each long of its control array.
 * onCleared reads the control, hash and value arrays directly rather than going through map
 * methods.
 */
package unnamed;

public final class JobRegistry extends AbstractCleaner {
    public final SlotMap map;

    public JobRegistry() {
        SlotMap empty = SlotMaps.EMPTY;
        this.map = new SlotMap();
    }

    @Override
    public final void onCleared() {
        BaseSlotMap map = this.map;
        int[] hashes = map.hashes;
        Object[] values = map.values;
        long[] control = map.control;
        int lastGroup = control.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long l = control[group];
                // Skip groups whose slots are all empty or deleted
                if ((~l << 7 & l & 0x8080808080808080L) != -9187201950435737472L) {
                    // Each group has eight slots, except the last group scanned, which has seven.
                    // For example, with four control words lastGroup is 2, groups 0 and 1 scan 8
                    // slots, and group 2 scans 7 before returning.
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int j = 0; j < slotCount; j++) {
                        // A control byte below 128, meaning its high bit is clear, marks a full
                        // slot; l >>= 8 below moves the next byte into place.
                        if ((0xffL & l) < 128L) {
                            // The slot index is the group number times 8 plus the position within
                            // the group.
                            int index = (group << 3) + j;
                            int hash = hashes[index];
                            Entry entry = (Entry) values[index];
                            Object[] entryValues = entry.values;
                            int size = entry.size;
                            for (int k = 0; k < size; k++) {
                                SlotEntry slotEntry = (SlotEntry) entryValues[k];
                                Cancellable pendingCall = slotEntry.pendingCall;
                                if (pendingCall != null) {
                                    pendingCall.cancel();
                                }
                                // The pending call is cleared after cancelling, so the entry keeps
                                // no reference to it.
                                slotEntry.pendingCall = null;
                                Job job = (Job) slotEntry.owner.job;
                                // Both flags are set before refresh, so refresh runs with the job
                                // already marked disposed and inactive.
                                job.disposed = true;
                                job.active = false;
                                job.refresh();
                            }
                        }
                        l >>= 8;
                    }
                    if (slotCount != 8) {
                        return;
                    }
                }
                if (group == lastGroup) {
                    return;
                }
                group++;
            }
        }
    }
}
