/*
 * Holds one decoded proposal record: a schema version, command id, generation, status, action
 * list, model version and an optional draft JSON object. The constructor takes a seen1 bit mask
 * from a generated deserializer and fills absent optional fields with fixed defaults. It rejects
 * input that lacks any required field. equals, hashCode and toString compare, hash and print all
 * seven fields.
 */
package unnamed;

import java.util.List;

public final class Proposal {
    public final int schemaVersion;
    public final String commandId;
    public final int generation;
    public final String status;
    public final List actions;
    public final String modelVersion;
    public final JsonObject draft;
    public static final EventSerializerProvider Companion = new EventSerializerProvider();
    /**
     * Only slot 4, the actions list, gets a child serializer, built lazily in publication mode
     * from SpecConfig(18); the other six element slots hold null.
     */
    public static final Lazy[] childSerializers = {null, null, null, null, TextFieldDelegate.lazy(LazyThreadSafety.PUBLICATION, new SpecConfig(18)), null, null};

    /**
     * Bit k of seen1 marks element k as present. Bits 0x2, 0x4 and 0x8 (commandId, generation,
     * status) are required, and missing optional bits take defaults. For example seen1 = 0x0E
     * gives schemaVersion 1, an empty actions list, modelVersion "rules-v1" and a null draft,
     * while seen1 = 0x0C lacks commandId and fails.
     */
    public Proposal(final int seen1, final int schemaVersion, final String commandId, final int generation, final String status, final List actions, final String modelVersion, final JsonObject draft) {
        super();
        if ((seen1 & 0xE) == 0xE) {
            if ((seen1 & 0x1) != 0x0) {
                this.schemaVersion = schemaVersion;
            }
            else {
                this.schemaVersion = 1;
            }
            this.commandId = commandId;
            this.generation = generation;
            this.status = status;
            if ((seen1 & 0x10) != 0x0) {
                this.actions = actions;
            }
            else {
                this.actions = EmptyList.INSTANCE;
            }
            if ((seen1 & 0x20) != 0x0) {
                this.modelVersion = modelVersion;
            }
            else {
                this.modelVersion = "rules-v1";
            }
            if ((seen1 & 0x40) != 0x0) {
                this.draft = draft;
            }
            else {
                this.draft = null;
            }
            return;
        }
        // Reached only when a required bit is clear; 14 is the same 0xE required mask, passed
        // along with seen1 and a descriptor so the failure can report which fields were expected.
        FocusUtils.throwInvalidSelection(seen1, 14, EventEditStateSerializer.INSTANCE.getDescriptor());
        throw null;
    }

    @Override
    public int hashCode() {
        // A null draft contributes 0; otherwise its content's hash is used, and every field is
        // folded in declaration order with the usual multiplier of 31.
        return (((((((Integer.hashCode(this.schemaVersion) * 31 + this.commandId.hashCode()) * 31 + Integer.hashCode(this.generation)) * 31 + this.status.hashCode()) * 31 + this.actions.hashCode()) * 31 + this.modelVersion.hashCode()) * 31 + ((this.draft == null) ? 0 : this.draft.content.hashCode())));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Proposal)) {
            return false;
        }
        final Proposal proposal = (Proposal)other;
        return this.schemaVersion == proposal.schemaVersion && Equality.areEqual(this.commandId, proposal.commandId) && this.generation == proposal.generation && Equality.areEqual(this.status, proposal.status) && Equality.areEqual(this.actions, proposal.actions) && Equality.areEqual(this.modelVersion, proposal.modelVersion) && Equality.areEqual(this.draft, proposal.draft);
    }

    @Override
    public String toString() {
        return "Proposal(schemaVersion=" + this.schemaVersion + ", commandId=" + this.commandId + ", generation=" + this.generation + ", status=" + this.status + ", actions=" + this.actions + ", modelVersion=" + this.modelVersion + ", draft=" + this.draft + ')';
    }
}
