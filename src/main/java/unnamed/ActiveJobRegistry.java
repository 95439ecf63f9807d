/*
 * Holds running jobs in a JobMap. cancelAll walks every occupied slot of the map's grouped table,
 * reading eight control bytes per long. For each bucket found, it cancels every entry's job,
 * clears the job reference, marks the entry's handle cancelled and inactive, and notifies the
 * handle. Entries stay in the map; only their jobs and handle state change.
 */
package unnamed;

public final class ActiveJobRegistry extends RegistryBase {
    public final JobMap jobs;

    public ActiveJobRegistry() {
        this.jobs = new JobMap();
    }

    @Override
    public final void cancelAll() {
        final JobMapBase map = this.jobs;
        final int[] keys = map.hashes;
        final Object[] values = map.values;
        final long[] metadata = map.control;
        final int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long slots = metadata[group];
                // Each control byte below 0x80 marks a full slot; skip groups with none.
                if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                    // The last group scans 7 slots and every other group scans 8. For group <
                    // lastGroup, group - lastGroup is negative, its complement is non-negative,
                    // and the shift gives 0; at lastGroup it gives 1.
                    final int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // The low byte of slots is the current slot's control byte. The shift by 8
                        // below brings the next slot's byte into place.
                        if ((slots & 0xFFL) < 128L) {
                            final int index = (group << 3) + slot;
                            final int key = keys[index];
                            final Bucket bucket = (Bucket) values[index];
                            final Object[] entries = bucket.entries;
                            final int size = bucket.count;
                            for (int k = 0; k < size; k++) {
                                final JobEntry entry = (JobEntry) entries[k];
                                final Job job = entry.job;
                                if (job != null) {
                                    job.cancel();
                                }
                                // The reference is cleared even when no job was set, so the entry
                                // is left without a job either way.
                                entry.job = null;
                                final JobHandle handle = (JobHandle) entry.state.handle;
                                handle.cancelled = true;
                                handle.active = false;
                                handle.notifyChanged();
                            }
                        }
                        slots >>= 8;
                    }
                    // Only the last group is partial, so the scan stops after it.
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
