/*
 * Converts EventRecord objects to and from a 20-element structured form through a single shared
 * descriptor. deserialize reads elements in whatever order the decoder offers and builds a seen1
 * presence mask. It hands that mask together with the values to the EventRecord constructor.
 * serialize always writes the four required elements and writes each optional one only when it
 * differs from its default, or when the encoder asks for defaults. childSerializers lists the
 * element serializers in index order.
 */
package unnamed;

public final class EventEntitySerializer implements GeneratedSerializer
{
    public static final EventEntitySerializer INSTANCE;
    private static final DescriptorType descriptor;

    @Override
    public final Object deserialize(final Decoder decoder) {
        final DescriptorType descriptor = EventEntitySerializer.descriptor;
        final ElementDecoder beginStructure = decoder.beginStructure(descriptor);
        int seen1;
        String id = null;
        String title = null;
        String date = null;
        String time = null;
        String zone = null;
        // Number fields start at 0 and reference fields at null. For an element never read, that
        // starting value reaches EventRecord with its bit clear in seen1.
        int durationMinutes = 0;
        String rrule = null;
        String kind = null;
        String personKey = null;
        String folderId = null;
        String sourceNoteId = null;
        Integer birthYear = null;
        Integer reminderMinutes = null;
        long revision = 0L;
        long updatedAt = 0L;
        Long deletedAt = null;
        String additionalReminderMinutesJson = null;
        String location = null;
        String notes = null;
        String colorTone = null;

        // Element index k sets bit 1 << k, so index 5 sets 32 and index 19 sets 524288. An absent
        // element therefore stays distinguishable from one decoded as null or 0.
        seen1 = 0;
        boolean decodeSequentially = true;
        int decodeElementIndex;

        while (decodeSequentially) {
            // -1 ends the loop. If an index arrived twice, the later value would overwrite the
            // earlier one and its bit would simply stay set.
            decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
            switch (decodeElementIndex) {
                case -1: {
                    decodeSequentially = false;
                    break;
                }
                case 0: {
                    id = beginStructure.decodeStringElement(descriptor, 0);
                    seen1 |= 1;
                    break;
                }
                case 1: {
                    title = beginStructure.decodeStringElement(descriptor, 1);
                    seen1 |= 2;
                    break;
                }
                case 2: {
                    date = beginStructure.decodeStringElement(descriptor, 2);
                    seen1 |= 4;
                    break;
                }
                case 3: {
                    // Nullable elements pass the value held so far as the previous value; on a
                    // first read that is null.
                    time = (String)beginStructure.decodeNullableSerializableElement(descriptor, 3, StringSerializers.INSTANCE, time);
                    seen1 |= 8;
                    break;
                }
                case 4: {
                    zone = (String)beginStructure.decodeNullableSerializableElement(descriptor, 4, StringSerializers.INSTANCE, zone);
                    seen1 |= 16;
                    break;
                }
                case 5: {
                    durationMinutes = beginStructure.decodeIntElement(descriptor, 5);
                    seen1 |= 32;
                    break;
                }
                case 6: {
                    rrule = (String)beginStructure.decodeNullableSerializableElement(descriptor, 6, StringSerializers.INSTANCE, rrule);
                    seen1 |= 64;
                    break;
                }
                case 7: {
                    kind = beginStructure.decodeStringElement(descriptor, 7);
                    seen1 |= 128;
                    break;
                }
                case 8: {
                    personKey = (String)beginStructure.decodeNullableSerializableElement(descriptor, 8, StringSerializers.INSTANCE, personKey);
                    seen1 |= 256;
                    break;
                }
                case 9: {
                    folderId = (String)beginStructure.decodeNullableSerializableElement(descriptor, 9, StringSerializers.INSTANCE, folderId);
                    seen1 |= 512;
                    break;
                }
                case 10: {
                    sourceNoteId = (String)beginStructure.decodeNullableSerializableElement(descriptor, 10, StringSerializers.INSTANCE, sourceNoteId);
                    seen1 |= 1024;
                    break;
                }
                case 11: {
                    birthYear = (Integer)beginStructure.decodeNullableSerializableElement(descriptor, 11, Primitives.INSTANCE, birthYear);
                    seen1 |= 2048;
                    break;
                }
                case 12: {
                    reminderMinutes = (Integer)beginStructure.decodeNullableSerializableElement(descriptor, 12, Primitives.INSTANCE, reminderMinutes);
                    seen1 |= 4096;
                    break;
                }
                case 13: {
                    revision = beginStructure.decodeLongElement(descriptor, 13);
                    seen1 |= 8192;
                    break;
                }
                case 14: {
                    updatedAt = beginStructure.decodeLongElement(descriptor, 14);
                    seen1 |= 16384;
                    break;
                }
                case 15: {
                    deletedAt = (Long)beginStructure.decodeNullableSerializableElement(descriptor, 15, LongSerializer.INSTANCE, deletedAt);
                    seen1 |= 32768;
                    break;
                }
                case 16: {
                    additionalReminderMinutesJson = beginStructure.decodeStringElement(descriptor, 16);
                    seen1 |= 65536;
                    break;
                }
                case 17: {
                    location = (String)beginStructure.decodeNullableSerializableElement(descriptor, 17, StringSerializers.INSTANCE, location);
                    seen1 |= 131072;
                    break;
                }
                case 18: {
                    notes = (String)beginStructure.decodeNullableSerializableElement(descriptor, 18, StringSerializers.INSTANCE, notes);
                    seen1 |= 262144;
                    break;
                }
                case 19: {
                    colorTone = (String)beginStructure.decodeNullableSerializableElement(descriptor, 19, StringSerializers.INSTANCE, colorTone);
                    seen1 |= 524288;
                    break;
                }
                default: {
                    // An index outside 0..19 aborts the whole decode, and endStructure is not
                    // reached.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
        }
        beginStructure.endStructure(descriptor);
        return new EventRecord(seen1, id, title, date, time, zone, durationMinutes, rrule, kind, personKey, folderId, sourceNoteId, birthYear, reminderMinutes, revision, updatedAt, deletedAt, additionalReminderMinutesJson, location, notes, colorTone);
    }

    @Override
    public final void serialize(final ValueEncoder valueEncoder, final Object o) {
        final EventRecord eventRecord = (EventRecord)o;
        final DescriptorType descriptor = EventEntitySerializer.descriptor;
        final ElementEncoder beginStructure = valueEncoder.beginStructure(descriptor);
        // Elements 0, 1, 2 and 14 are written unconditionally; they are also the four marked
        // non-optional in the descriptor.
        beginStructure.encodeStringElement(descriptor, 0, eventRecord.id);
        beginStructure.encodeStringElement(descriptor, 1, eventRecord.title);
        beginStructure.encodeStringElement(descriptor, 2, eventRecord.date);
        // Each optional element is skipped when it equals its default, unless the encoder asks for
        // defaults. The defaults checked are null, durationMinutes 60, kind "EVENT", revision 1
        // and additionalReminderMinutesJson "[]". A record holding only those values encodes just
        // id, title, date and updatedAt.
        if (beginStructure.shouldEncodeElementDefault(descriptor) || eventRecord.time != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 3, StringSerializers.INSTANCE, eventRecord.time);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor) || eventRecord.zone != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 4, StringSerializers.INSTANCE, eventRecord.zone);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor) || eventRecord.durationMinutes != 60) {
            beginStructure.encodeIntElement(descriptor, 5, eventRecord.durationMinutes);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor) || eventRecord.rrule != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 6, StringSerializers.INSTANCE, eventRecord.rrule);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor) || !Equality.areEqual(eventRecord.kind, "EVENT")) {
            beginStructure.encodeStringElement(descriptor, 7, eventRecord.kind);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor) || eventRecord.personKey != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 8, StringSerializers.INSTANCE, eventRecord.personKey);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor) || eventRecord.folderId != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 9, StringSerializers.INSTANCE, eventRecord.folderId);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor) || eventRecord.sourceNoteId != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 10, StringSerializers.INSTANCE, eventRecord.sourceNoteId);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor) || eventRecord.birthYear != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 11, Primitives.INSTANCE, eventRecord.birthYear);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor) || eventRecord.reminderMinutes != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 12, Primitives.INSTANCE, eventRecord.reminderMinutes);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor) || eventRecord.revision != 1L) {
            beginStructure.encodeLongElement(descriptor, 13, eventRecord.revision);
        }
        // updatedAt has no default check and is always written.
        beginStructure.encodeLongElement(descriptor, 14, eventRecord.updatedAt);
        if (beginStructure.shouldEncodeElementDefault(descriptor) || eventRecord.deletedAt != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 15, LongSerializer.INSTANCE, eventRecord.deletedAt);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor) || !Equality.areEqual(eventRecord.additionalReminderMinutesJson, "[]")) {
            beginStructure.encodeStringElement(descriptor, 16, eventRecord.additionalReminderMinutesJson);
        }
        // The last three elements are written only when non-null; shouldEncodeElementDefault is
        // not consulted for them, so a null here is never written.
        if (eventRecord.location != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 17, StringSerializers.INSTANCE, eventRecord.location);
        }
        if (eventRecord.notes != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 18, StringSerializers.INSTANCE, eventRecord.notes);
        }
        if (eventRecord.colorTone != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 19, StringSerializers.INSTANCE, eventRecord.colorTone);
        }
        beginStructure.endStructure(descriptor);
    }

    @Override
    public final DescriptorType getDescriptor() {
        return EventEntitySerializer.descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the element indices: index 3 is nullable string, 5 int, 13 and 14
        // long, 15 nullable long, and so on. Each nullable slot wraps its base serializer.
        final StringSerializers string_INSTANCE = StringSerializers.INSTANCE;
        final KSerializer nullable = Equality.nullable(string_INSTANCE);
        final KSerializer nullable2 = Equality.nullable(string_INSTANCE);
        final Primitives int_INSTANCE = Primitives.INSTANCE;
        return new KSerializer[] { string_INSTANCE, string_INSTANCE, string_INSTANCE, nullable, nullable2, int_INSTANCE, Equality.nullable(string_INSTANCE), string_INSTANCE, Equality.nullable(string_INSTANCE), Equality.nullable(string_INSTANCE), Equality.nullable(string_INSTANCE), Equality.nullable(int_INSTANCE), Equality.nullable(int_INSTANCE), LongSerializer.INSTANCE, LongSerializer.INSTANCE, Equality.nullable(LongSerializer.INSTANCE), string_INSTANCE, Equality.nullable(string_INSTANCE), Equality.nullable(string_INSTANCE), Equality.nullable(string_INSTANCE) };
    }

    static {
        INSTANCE = new EventEntitySerializer();
        // Declares 20 elements under the record's serial name. The boolean on each element marks
        // it optional, and only id, title, date and updatedAt are false, matching the required
        // elements in serialize.
        final DescriptorBuilder builder = new DescriptorBuilder("app.dori.database.EventEntity", EventEntitySerializer.INSTANCE, 20);
        builder.addElement("id", false);
        builder.addElement("title", false);
        builder.addElement("date", false);
        builder.addElement("time", true);
        builder.addElement("zone", true);
        builder.addElement("durationMinutes", true);
        builder.addElement("rrule", true);
        builder.addElement("kind", true);
        builder.addElement("personKey", true);
        builder.addElement("folderId", true);
        builder.addElement("sourceNoteId", true);
        builder.addElement("birthYear", true);
        builder.addElement("reminderMinutes", true);
        builder.addElement("revision", true);
        builder.addElement("updatedAt", false);
        builder.addElement("deletedAt", true);
        builder.addElement("additionalReminderMinutesJson", true);
        builder.addElement("location", true);
        builder.addElement("notes", true);
        builder.addElement("colorTone", true);
        descriptor = builder;
    }
}
