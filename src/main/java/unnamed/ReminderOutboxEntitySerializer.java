/*
 * Serializer for ReminderOutboxEntity with two elements: eventId as a string at index 0 and
 * requestedAt as a long at index 1. The descriptor is built once in the static initializer.
 * childSerializers lists the element serializers in the same index order.
 */
package unnamed;

public final class ReminderOutboxEntitySerializer implements GeneratedSerializer {

    public static final ReminderOutboxEntitySerializer INSTANCE = new ReminderOutboxEntitySerializer();
    private static final Descriptor descriptor;

    static {
        ClassDescriptorBuilder classDescriptorBuilder = new ClassDescriptorBuilder("app.dori.database.ReminderOutboxEntity", INSTANCE, 2);
        classDescriptorBuilder.addElement("eventId", false);
        classDescriptorBuilder.addElement("requestedAt", false);
        descriptor = classDescriptorBuilder;
    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public DeserializationStrategy[] childSerializers() {
        return new DeserializationStrategy[]{StringSerializers.INSTANCE, LongSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Descriptor descriptor2 = descriptor;
        ElementDecoder beginStructure = decoder.beginStructure(descriptor2);
        String str = null;
        boolean z = true;
        long j = 0;
        int i = 0;
        // Reads elements in whatever order the decoder reports until it returns -1. Bit 1 of i
        // marks eventId as read and bit 2 marks requestedAt. The mask goes to the entity
        // constructor with the values, so unread fields arrive as null and 0.
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                str = beginStructure.decodeStringElement(descriptor2, 0);
                i |= 1;
            } else if (decodeElementIndex != 1) {
                // Any index other than 0, 1 or -1 ends decoding with UnknownFieldException.
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                j = beginStructure.decodeLongElement(descriptor2, 1);
                i |= 2;
            }
        }
        beginStructure.endStructure(descriptor2);
        return new ReminderOutboxEntity(i, j, str);
    }

    @Override
    public void serialize(ValueEncoder encoder, Object obj) {
        ReminderOutboxEntity reminderOutboxEntity = (ReminderOutboxEntity) obj;
        reminderOutboxEntity.getClass();
        Descriptor descriptor2 = descriptor;
        ElementEncoder beginStructure = encoder.beginStructure(descriptor2);
        // Writes both elements in index order, matching the descriptor.
        beginStructure.encodeStringElement(descriptor2, 0, reminderOutboxEntity.eventId);
        beginStructure.encodeLongElement(descriptor2, 1, reminderOutboxEntity.requestedAt);
        beginStructure.endStructure(descriptor2);
    }
}
