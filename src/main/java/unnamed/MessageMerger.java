/*
 * Message schema that handles only the message's unknown-field set: equality, hashing, merging and
 * size all work on that set. getSerializedSize caches its result in the set's memoizedSize, and
 * makeImmutable marks the set as no longer mutable.
 */
package unnamed;

public final class MessageMerger implements MessageSchema {

    public final UnknownFieldSchema schema;
    public final MessageMapper mapper;
    public final MessageLite defaultInstance;

    public MessageMerger(UnknownFieldSchema schema, MessageMapper mapper, MessageLite defaultInstance) {
        this.schema = schema;
        mapper.getClass();
        this.mapper = mapper;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public void makeImmutable(Object message) {
        schema.getClass();
        UnknownFieldSet unknownFieldSet = ((GeneratedMessage) message).unknownFields;
        if (unknownFieldSet.isMutable) {
            unknownFieldSet.isMutable = false;
        }
        mapper.getClass();
        HashCombiner.fail(message);
        throw null;
    }

    @Override
    public void mergeFrom(Object message, Object other) {
        // Merging is delegated entirely to mergeUnknown with this schema.
        UnknownFieldsHelper.mergeUnknown(schema, message, other);
    }

    @Override
    public GeneratedMessage newInstance() {
        MessageLite messageLite = defaultInstance;
        if (messageLite instanceof GeneratedMessage) {
            // A GeneratedMessage default yields a fresh mutable copy of itself.
            return ((GeneratedMessage) messageLite).newMutableCopy();
        }
        GeneratedBuilder builder = (GeneratedBuilder) ((GeneratedMessage) messageLite).dynamicMethod(5);
        return builder.buildPartial();
    }

    @Override
    public void writeTo(Object message, TaggedHolder writer) {
        mapper.getClass();
        HashCombiner.fail(message);
        throw null;
    }

    @Override
    public int hashCode(GeneratedMessage message) {
        schema.getClass();
        return message.unknownFields.hashCode();
    }

    @Override
    public void parseFrom(Object message, CodedReader input, ExtensionRegistry extensionRegistry) {
        schema.getClass();
        UnknownFieldSchema.clearUnknown(message);
        mapper.getClass();
        message.getClass();
        throw new ClassCastException();
    }

    @Override
    public boolean isInitialized(Object message) {
        mapper.getClass();
        HashCombiner.fail(message);
        throw null;
    }

    @Override
    public int getSerializedSize(GeneratedMessage message) {
        schema.getClass();
        UnknownFieldSet unknownFieldSet = message.unknownFields;
        int memoized = unknownFieldSet.memoizedSize;
        // -1 means the size is not yet computed. Any other value is returned as is, so the size is
        // worked out once per set.
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        // each entry: two group tags (field 1), a type id (field 2) and its value (field 3)
        for (int index = 0; index < unknownFieldSet.count; index++) {
            // The low three bits of a tag hold the wire type, so shifting right by 3 leaves the
            // field number, which is written as the type id.
            int fieldNumber = unknownFieldSet.tags[index] >>> 3;
            FieldValue value = (FieldValue) unknownFieldSet.objects[index];
            int groupTagsSize = CodedSizes.computeTagSize(1) * 2;
            int typeIdTagSize = CodedSizes.computeTagSize(2);
            // Each entry costs two group tags for field 1, one tag for field 2, the varint size of
            // the number, and the length-delimited size of the value under field 3. Tags for
            // fields below 16 take one byte each, so a number of 100 gives a header of 2 + 1 + 1 =
            // 4 bytes.
            int headerSize = CodedSizes.computeUInt32SizeNoTag(fieldNumber) + typeIdTagSize + groupTagsSize;
            size += CodedSizes.computeBytesSize(3, value) + headerSize;
        }
        unknownFieldSet.memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(GeneratedMessage message, GeneratedMessage other) {
        schema.getClass();
        return message.unknownFields.equals(other.unknownFields);
    }
}
