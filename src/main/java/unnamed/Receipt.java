/*
 * An immutable receipt for a command. It holds the command id, a generation, lists of changes,
 * event ids and note ids, and an undone flag, and it compares by value. The second constructor is
 * used for deserialization. It receives a bit mask of the fields that were present and requires
 * the first five. childSerializers holds lazily built serializers for the three list fields, in
 * field order.
 */
package unnamed;

import java.util.List;

public final class Receipt {
    public static final ReceiptCompanion Companion = new ReceiptCompanion();
    public static final Lazy[] childSerializers;

    public Receipt(String commandId, int generation, List changes, List eventIds, List noteIds, boolean undone) {
        this.commandId = commandId;
        this.generation = generation;
        this.changes = changes;
        this.eventIds = eventIds;
        this.noteIds = noteIds;
        this.undone = undone;
    }

    public Receipt(int seen0, String commandId, int generation, List changes, List eventIds, List noteIds, boolean undone) {
        // Bits 0 to 4 (mask 31) must all be set, or construction fails. For example, seen0 = 31
        // leaves undone false, 63 keeps the passed value, and 15 fails.
        if (31 != (seen0 & 31)) {
            FocusUtils.throwInvalidSelection(seen0, 31, ReceiptSerializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.commandId = commandId;
            this.generation = generation;
            this.changes = changes;
            this.eventIds = eventIds;
            this.noteIds = noteIds;
            // Bit 5 (value 32) marks undone as present. When it is absent, undone defaults to
            // false.
            if ((seen0 & 32) == 0) {
                this.undone = false;
            } else {
                this.undone = undone;
            }
        }
    }

    @Override
    public String toString() {
        return "Receipt(commandId=" + this.commandId + ", generation=" + this.generation + ", changes=" + this.changes + ", eventIds=" + this.eventIds + ", noteIds=" + this.noteIds + ", undone=" + this.undone + ")";
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with a multiplier of 31, and undone's hash is
        // added last. These are the same six fields equals compares, so the two stay consistent.
        int hash = this.commandId.hashCode() * 31;
        int combined = Hashing.mixObject(Hashing.mixObject(Hashing.mixObject(HashCombiner.mixInt(this.generation, hash, 31), 31, this.changes), 31, this.eventIds), 31, this.noteIds);
        return Boolean.hashCode(this.undone) + combined;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Receipt)) {
            return false;
        } else {
            Receipt receipt = (Receipt) other;
            if (!Intrinsics.areEqual(this.commandId, receipt.commandId)) {
                return false;
            } else if (this.generation != receipt.generation) {
                return false;
            } else if (!Intrinsics.areEqual(this.changes, receipt.changes)) {
                return false;
            } else if (!Intrinsics.areEqual(this.eventIds, receipt.eventIds)) {
                return false;
            } else if (!Intrinsics.areEqual(this.noteIds, receipt.noteIds)) {
                return false;
            } else {
                return this.undone == receipt.undone;
            }
        }
    }

    public final String commandId;
    public final int generation;
    public final List changes;
    public final List eventIds;
    public final List noteIds;
    public final boolean undone;

    static {
        // PUBLICATION mode lets concurrent first accesses each run the provider. Every reader
        // still sees a single published value.
        SerializerProvider changesProvider = new SerializerProvider(19);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // Positions follow field order. The null slots are commandId, generation and undone, which
        // need no child serializer.
        childSerializers = new Lazy[]{null, null, Lazies.lazy(mode, changesProvider), Lazies.lazy(mode, new SerializerProvider(20)), Lazies.lazy(mode, new SerializerProvider(21)), null};
    }
}
