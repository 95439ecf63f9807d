/*
 * Removes the last count slots of the writer's current group, with count read from int argument 0.
 * Before removal, each slot being dropped is released: ez0 values go to remembered.e and gn2
 * values get c(). The range is then deleted with J. The writer's i moves back by count when it
 * lies at or after the group start.
 */
package unnamed;

public final class SlotRemovalOperation extends m82 {
    public static final SlotRemovalOperation INSTANCE = new SlotRemovalOperation(1, 0, 2);

    @Override
    public final void a(pw args, mf applier, w83 writer, dr2 remembered, n82 context) {
        int count = args.c(0);
        int parent = writer.v;
        int start = writer.N(writer.b, writer.r(parent));
        int end = writer.g(writer.b, writer.r(parent + 1));
        // release the slots that are about to be dropped
        for (int index = Math.max(start, end - count); index < end; index++) {
            Object slot = writer.slots[writer.h(index)];
            if (slot instanceof ez0) {
                remembered.e((ez0) slot);
            } else if (slot instanceof gn2) {
                ((gn2) slot).c();
            }
        }
        if (count <= 0) {
            h20.a("Check failed");
        }
        int group = writer.v;
        int groupStart = writer.N(writer.b, writer.r(group));
        int removeStart = writer.g(writer.b, writer.r(group + 1)) - count;
        // A removal start before the group start means count exceeds the number of slots in the
        // group.
        if (removeStart < groupStart) {
            h20.a("Check failed");
        }
        writer.J(removeStart, count, group);
        int current = writer.i;
        if (current >= groupStart) {
            writer.i = current - count;
        }
    }

    public SlotRemovalOperation(int ints, int objects, int flags) {
        super(ints, objects, flags);
    }
}
