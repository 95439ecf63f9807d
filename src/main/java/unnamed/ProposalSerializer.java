/*
 * Converts Proposal objects to and from a structured format made of seven indexed elements:
 * schemaVersion, commandId, generation, status, actions, modelVersion and draft. deserialize reads
 * elements in whatever order the decoder reports. It records which indexes arrived in a bit mask
 * and passes that mask to the Proposal constructor. serialize always writes commandId, generation
 * and status. It leaves out the other four when they equal their default values, unless the
 * encoder asks for defaults.
 */
package unnamed;

import java.util.List;

public final class ProposalSerializer implements GeneratedCodec {
    public static final ProposalSerializer INSTANCE;
    /**
     * Built once in the static block. Element indexes follow the order of the addElement calls,
     * and the four marked true are the ones serialize may leave out.
     */
    private static final ElementInfo descriptor;

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        ElementInfo elementInfo = descriptor;
        StructureDecoder input = decoder.beginStructure(elementInfo);
        ValueHolder[] valueHolderArr = Proposal.childSerializers;
        // Bit n is set when element n is read. For example, input holding only commandId,
        // generation and status gives 2|4|8 = 14.
        int mask = 0;
        int schemaVersion = 0;
        int generation = 0;
        String commandId = null;
        String status = null;
        List actions = null;
        String modelVersion = null;
        JsonObjectValue draft = null;
        boolean reading = true;
        while (reading) {
            int j = input.decodeElementIndex(elementInfo);
            switch (j) {
                // -1 means the decoder has no more elements, which ends the loop.
                case -1:
                    reading = false;
                    continue;
                case 0:
                    schemaVersion = input.decodeIntElement(elementInfo, 0);
                    mask |= 1;
                    continue;
                case 1:
                    commandId = input.decodeStringElement(elementInfo, 1);
                    mask |= 2;
                    continue;
                case 2:
                    generation = input.decodeIntElement(elementInfo, 2);
                    mask |= 4;
                    continue;
                case 3:
                    status = input.decodeStringElement(elementInfo, 3);
                    mask |= 8;
                    continue;
                case 4:
                    // The actions serializer comes from Proposal.childSerializers[4]. The value
                    // read so far is passed as the previous value.
                    actions = (List) input.decodeSerializableElement(elementInfo, 4, (KSerializer) valueHolderArr[4].getValue(), actions);
                    mask |= 16;
                    continue;
                case 5:
                    modelVersion = input.decodeStringElement(elementInfo, 5);
                    mask |= 32;
                    continue;
                case 6:
                    draft = (JsonObjectValue) input.decodeNullableSerializableElement(elementInfo, 6, JsonObjectCodec.INSTANCE, draft);
                    mask |= 64;
                    continue;
                default:
                    // An index outside 0..6 aborts decoding with the unknown index.
                    throw new UnknownFieldError(j);
            }
        }
        // Called only after the loop ends normally, so a thrown UnknownFieldError skips it.
        input.endStructure(elementInfo);
        return new Proposal(mask, schemaVersion, commandId, generation, status, actions, modelVersion, draft);
    }

    @Override
    public final KSerializer[] childSerializers() {
        ValueHolder[] valueHolderArr = Proposal.childSerializers;
        // Order must match the element indexes: int, string, int, string, the actions serializer,
        // string, and a nullable JSON object for draft.
        return new KSerializer[]{IntCodec.INSTANCE, StringCodec.INSTANCE, IntCodec.INSTANCE, StringCodec.INSTANCE, (KSerializer) valueHolderArr[4].getValue(), StringCodec.INSTANCE, Serializers.nullable(JsonObjectCodec.INSTANCE)};
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        Proposal value = (Proposal) obj;
        ElementInfo elementInfo = descriptor;
        StructureEncoder output = encoder.beginStructure(elementInfo);
        ValueHolder[] valueHolderArr = Proposal.childSerializers;
        // schemaVersion is written only when it is not 1, or when the encoder wants defaults.
        if (output.shouldEncodeElementDefault(elementInfo) || value.schemaVersion != 1) {
            output.encodeIntElement(elementInfo, 0, value.schemaVersion);
        }
        output.encodeStringElement(elementInfo, 1, value.commandId);
        output.encodeIntElement(elementInfo, 2, value.generation);
        output.encodeStringElement(elementInfo, 3, value.status);
        // actions is left out when it equals AnswerOption.EMPTY.
        if (output.shouldEncodeElementDefault(elementInfo) || !Objects2.areEqual(value.actions, AnswerOption.EMPTY)) {
            output.encodeSerializableElement(elementInfo, 4, (KSerializer) valueHolderArr[4].getValue(), value.actions);
        }
        // modelVersion is left out when it equals "rules-v1".
        if (output.shouldEncodeElementDefault(elementInfo) || !Objects2.areEqual(value.modelVersion, "rules-v1")) {
            output.encodeStringElement(elementInfo, 5, value.modelVersion);
        }
        // A null draft is left out unless defaults are requested.
        if (output.shouldEncodeElementDefault(elementInfo) || value.draft != null) {
            output.encodeNullableSerializableElement(elementInfo, 6, JsonObjectCodec.INSTANCE, value.draft);
        }
        output.endStructure(elementInfo);
    }

    @Override
    public final ElementInfo getDescriptor() {
        return descriptor;
    }

    static {
        // INSTANCE is set before the descriptor is built, because the descriptor constructor takes
        // this serializer.
        ProposalSerializer serializer = new ProposalSerializer();
        INSTANCE = serializer;
        GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("app.dori.actions.Proposal", serializer, 7);
        generatedDescriptor.addElement("schemaVersion", true);
        generatedDescriptor.addElement("commandId", false);
        generatedDescriptor.addElement("generation", false);
        generatedDescriptor.addElement("status", false);
        generatedDescriptor.addElement("actions", true);
        generatedDescriptor.addElement("modelVersion", true);
        generatedDescriptor.addElement("draft", true);
        descriptor = generatedDescriptor;
    }
}
