/*
 * Serializes UpdateOffer as two required elements, a string origin at index 0 and a ReleaseInfo
 * release at index 1. The descriptor for both is built once, at class load. deserialize reads
 * elements in whatever order the decoder reports them and passes a bitmask of those present to the
 * UpdateOffer constructor. serialize always writes both elements in index order.
 */
package unnamed;

public final class UpdateOfferSerializer implements ObjectSerializer {
    public static final UpdateOfferSerializer INSTANCE;
    private static final ElementInfo descriptor;

    static {
        UpdateOfferSerializer updateOfferSerializer = new UpdateOfferSerializer();
        INSTANCE = updateOfferSerializer;
        // The element count 2 matches the two addElement calls, and false marks each element as
        // not optional.
        ClassDescriptorBuilder classDescriptorBuilder = new ClassDescriptorBuilder("app.dori.update.UpdateOffer", updateOfferSerializer, 2);
        classDescriptorBuilder.addElement("origin", false);
        classDescriptorBuilder.addElement("release", false);
        descriptor = classDescriptorBuilder;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        ElementInfo serialDescriptor = descriptor;
        StructureDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        ReleaseInfo release = null;
        String str = null;
        // Bit 1 is set when origin is read and bit 2 when release is read, so a mask of 3 means
        // both arrived.
        int i = 0;
        boolean reading = true;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            // Index -1 signals that no elements remain.
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                str = beginStructure.decodeStringElement(serialDescriptor, 0);
                i |= 1;
            } else if (decodeElementIndex != 1) {
                // Any index other than -1, 0 or 1 is rejected as an unknown field.
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                // The previously read release is passed as the old value, in case the element
                // appears more than once.
                release = (ReleaseInfo) beginStructure.decodeSerializableElement(serialDescriptor, 1, ReleaseInfoSerializer.INSTANCE, release);
                i |= 2;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new UpdateOffer(i, str, release);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, ReleaseInfoSerializer.INSTANCE};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        UpdateOffer updateOffer = (UpdateOffer) obj;
        ElementInfo serialDescriptor = descriptor;
        StructureEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeStringElement(serialDescriptor, 0, updateOffer.origin);
        beginStructure.encodeSerializableElement(serialDescriptor, 1, ReleaseInfoSerializer.INSTANCE, updateOffer.release);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final ElementInfo getDescriptor() {
        return descriptor;
    }
}
