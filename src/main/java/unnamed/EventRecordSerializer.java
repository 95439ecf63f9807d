/*
 * Converts EventRecord to and from a 17-element structure described by one static descriptor.
 * deserialize accepts elements in whatever order the decoder reports them and sets one mask bit
 * per element it reads. It passes that mask and all 17 values to the EventRecord constructor.
 * serialize always writes the four required elements, and writes each optional one only when the
 * encoder asks for defaults or the value differs from its default. The descriptor,
 * childSerializers, the deserialize switch and serialize all address elements by the same index,
 * so they must change together.
 */
package unnamed;

import java.util.List;

public final class EventRecordSerializer implements ObjectSerializer {
    public static final EventRecordSerializer INSTANCE = new EventRecordSerializer();
    private static final ElementInfo descriptor;

    static {
        // The order of the addElement calls fixes each element's index. The boolean marks elements
        // that serialize may omit: only id, title, date and updatedAt pass false, and exactly
        // those four are written unconditionally.
        GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("app.dori.actions.EventRecord", INSTANCE, 17);
        generatedDescriptor.addElement("id", false);
        generatedDescriptor.addElement("title", false);
        generatedDescriptor.addElement("date", false);
        generatedDescriptor.addElement("time", true);
        generatedDescriptor.addElement("zone", true);
        generatedDescriptor.addElement("durationMinutes", true);
        generatedDescriptor.addElement("rrule", true);
        generatedDescriptor.addElement("kind", true);
        generatedDescriptor.addElement("personKey", true);
        generatedDescriptor.addElement("folderId", true);
        generatedDescriptor.addElement("sourceNoteId", true);
        generatedDescriptor.addElement("birthYear", true);
        generatedDescriptor.addElement("reminderMinutes", true);
        generatedDescriptor.addElement("revision", true);
        generatedDescriptor.addElement("updatedAt", false);
        generatedDescriptor.addElement("deletedAt", true);
        generatedDescriptor.addElement("additionalReminderMinutes", true);
        descriptor = generatedDescriptor;
    }

    @Override // unnamed.ObjectSerializer
    public final Object deserialize(Decoder decoder) {
        ElementInfo elementInfo = descriptor;
        StructureDecoder structure = decoder.beginStructure(elementInfo);
        // Only entry 16 of EventRecord.childSerializers is read here; it supplies the serializer
        // for the additionalReminderMinutes list.
        ValueHolder[] valueHolderArr = EventRecord.childSerializers;
        // An element missing from the input reaches the constructor as its placeholder (null, 0 or
        // 0L). The mask tells the constructor which elements were actually read.
        String id = null;
        String title = null;
        String date = null;
        String time = null;
        String zone = null;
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
        List additionalReminderMinutes = null;
        // Bit set of the elements that were present in the input.
        int mask = 0;
        boolean reading = true;
        while (reading) {
            // Indices arrive in input order, not declaration order. -1 ends the loop, and any
            // index outside 0 to 16 throws UnknownFieldException. A repeated element overwrites
            // the earlier value and sets its mask bit again.
            int index = structure.decodeElementIndex(elementInfo);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    id = structure.decodeStringElement(elementInfo, 0);
                    // Element i sets bit 1 << i. An input holding only id, title, date and
                    // updatedAt therefore gives mask 1 + 2 + 4 + 16384 = 16391.
                    mask |= 1;
                    break;
                case 1:
                    title = structure.decodeStringElement(elementInfo, 1);
                    mask |= 2;
                    break;
                case 2:
                    date = structure.decodeStringElement(elementInfo, 2);
                    mask |= 4;
                    break;
                case 3:
                    // The nullable decodes pass the current local as the previous value. That
                    // value is null unless the same element already appeared in the input.
                    time = (String) structure.decodeNullableSerializableElement(elementInfo, 3, StringSerializer.INSTANCE, time);
                    mask |= 8;
                    break;
                case 4:
                    zone = (String) structure.decodeNullableSerializableElement(elementInfo, 4, StringSerializer.INSTANCE, zone);
                    mask |= 16;
                    break;
                case 5:
                    durationMinutes = structure.decodeIntElement(elementInfo, 5);
                    mask |= 32;
                    break;
                case 6:
                    rrule = (String) structure.decodeNullableSerializableElement(elementInfo, 6, StringSerializer.INSTANCE, rrule);
                    mask |= 64;
                    break;
                case 7:
                    // kind is optional but not nullable, so it is read as a plain string, unlike
                    // the nullable strings around it.
                    kind = structure.decodeStringElement(elementInfo, 7);
                    mask |= 128;
                    break;
                case 8:
                    personKey = (String) structure.decodeNullableSerializableElement(elementInfo, 8, StringSerializer.INSTANCE, personKey);
                    mask |= 256;
                    break;
                case 9:
                    folderId = (String) structure.decodeNullableSerializableElement(elementInfo, 9, StringSerializer.INSTANCE, folderId);
                    mask |= 512;
                    break;
                case 10:
                    sourceNoteId = (String) structure.decodeNullableSerializableElement(elementInfo, 10, StringSerializer.INSTANCE, sourceNoteId);
                    mask |= 1024;
                    break;
                case 11:
                    birthYear = (Integer) structure.decodeNullableSerializableElement(elementInfo, 11, IntSerializer.INSTANCE, birthYear);
                    mask |= 2048;
                    break;
                case 12:
                    reminderMinutes = (Integer) structure.decodeNullableSerializableElement(elementInfo, 12, IntSerializer.INSTANCE, reminderMinutes);
                    mask |= 4096;
                    break;
                case 13:
                    revision = structure.decodeLongElement(elementInfo, 13);
                    mask |= 8192;
                    break;
                case 14:
                    updatedAt = structure.decodeLongElement(elementInfo, 14);
                    mask |= 16384;
                    break;
                case 15:
                    deletedAt = (Long) structure.decodeNullableSerializableElement(elementInfo, 15, LongSerializer.INSTANCE, deletedAt);
                    mask |= 32768;
                    break;
                case 16:
                    // The list uses the non-nullable decode even though the element is optional.
                    // When the list is absent it stays null here and bit 65536 stays clear.
                    additionalReminderMinutes = (List) structure.decodeSerializableElement(elementInfo, 16, (KSerializer) valueHolderArr[16].getValue(), additionalReminderMinutes);
                    mask |= 65536;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        structure.endStructure(elementInfo);
        return new EventRecord(mask, id, title, date, time, zone, durationMinutes, rrule, kind, personKey, folderId, sourceNoteId, birthYear, reminderMinutes, revision, updatedAt, deletedAt, additionalReminderMinutes);
    }

    @Override // unnamed.ObjectSerializer
    public final KSerializer[] childSerializers() {
        ValueHolder[] valueHolderArr = EventRecord.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        KSerializer[] kSerializerArr = {stringSerializer, stringSerializer, stringSerializer, SerializerExtensions.nullable(stringSerializer), SerializerExtensions.nullable(stringSerializer), intSerializer, SerializerExtensions.nullable(stringSerializer), stringSerializer, SerializerExtensions.nullable(stringSerializer), SerializerExtensions.nullable(stringSerializer), SerializerExtensions.nullable(stringSerializer), SerializerExtensions.nullable(intSerializer), SerializerExtensions.nullable(intSerializer), longSerializer, longSerializer, SerializerExtensions.nullable(longSerializer), (KSerializer) valueHolderArr[16].getValue()};
        return kSerializerArr;
    }

    @Override // unnamed.ObjectSerializer
    public final void serialize(Encoder encoder, Object obj) {
        // An argument that is not an EventRecord fails here with ClassCastException.
        EventRecord record = (EventRecord) obj;
        ElementInfo elementInfo = descriptor;
        StructureEncoder structure = encoder.beginStructure(elementInfo);
        structure.encodeStringElement(elementInfo, 0, record.id);
        structure.encodeStringElement(elementInfo, 1, record.title);
        structure.encodeStringElement(elementInfo, 2, record.date);
        // Each optional element is written when the encoder asks for defaults or when its value
        // differs from the default checked here. The defaults are null for nullable fields, 60 for
        // durationMinutes, "EVENT" for kind, 1 for revision and AnswerOption.EMPTY for the list.
        // For example, with defaults off, a durationMinutes of 60 is omitted, while 90 is written
        // as element 5.
        if (structure.shouldEncodeDefaults(elementInfo) || record.time != null) {
            structure.encodeNullableSerializableElement(elementInfo, 3, StringSerializer.INSTANCE, record.time);
        }
        if (structure.shouldEncodeDefaults(elementInfo) || record.zone != null) {
            structure.encodeNullableSerializableElement(elementInfo, 4, StringSerializer.INSTANCE, record.zone);
        }
        if (structure.shouldEncodeDefaults(elementInfo) || record.durationMinutes != 60) {
            structure.encodeIntElement(elementInfo, 5, record.durationMinutes);
        }
        if (structure.shouldEncodeDefaults(elementInfo) || record.rrule != null) {
            structure.encodeNullableSerializableElement(elementInfo, 6, StringSerializer.INSTANCE, record.rrule);
        }
        if (structure.shouldEncodeDefaults(elementInfo) || !Objects2.areEqual(record.kind, "EVENT")) {
            structure.encodeStringElement(elementInfo, 7, record.kind);
        }
        if (structure.shouldEncodeDefaults(elementInfo) || record.personKey != null) {
            structure.encodeNullableSerializableElement(elementInfo, 8, StringSerializer.INSTANCE, record.personKey);
        }
        if (structure.shouldEncodeDefaults(elementInfo) || record.folderId != null) {
            structure.encodeNullableSerializableElement(elementInfo, 9, StringSerializer.INSTANCE, record.folderId);
        }
        if (structure.shouldEncodeDefaults(elementInfo) || record.sourceNoteId != null) {
            structure.encodeNullableSerializableElement(elementInfo, 10, StringSerializer.INSTANCE, record.sourceNoteId);
        }
        if (structure.shouldEncodeDefaults(elementInfo) || record.birthYear != null) {
            structure.encodeNullableSerializableElement(elementInfo, 11, IntSerializer.INSTANCE, record.birthYear);
        }
        if (structure.shouldEncodeDefaults(elementInfo) || record.reminderMinutes != null) {
            structure.encodeNullableSerializableElement(elementInfo, 12, IntSerializer.INSTANCE, record.reminderMinutes);
        }
        // The revision default compared here is 1L, which differs from the 0L placeholder that
        // deserialize starts from.
        if (structure.shouldEncodeDefaults(elementInfo) || record.revision != 1L) {
            structure.encodeLongElement(elementInfo, 13, record.revision);
        }
        // updatedAt is required, so it is written every time, like elements 0 to 2.
        structure.encodeLongElement(elementInfo, 14, record.updatedAt);
        if (structure.shouldEncodeDefaults(elementInfo) || record.deletedAt != null) {
            structure.encodeNullableSerializableElement(elementInfo, 15, LongSerializer.INSTANCE, record.deletedAt);
        }
        if (structure.shouldEncodeDefaults(elementInfo) || !Objects2.areEqual(record.additionalReminderMinutes, AnswerOption.EMPTY)) {
            // Element 16 goes through the same EventRecord.childSerializers entry that deserialize
            // uses, so both directions share one list serializer.
            structure.encodeSerializableElement(elementInfo, 16, (KSerializer) EventRecord.childSerializers[16].getValue(), record.additionalReminderMinutes);
        }
        structure.endStructure(elementInfo);
    }

    @Override // unnamed.ObjectSerializer
    public final ElementInfo getDescriptor() {
        return descriptor;
    }
}
