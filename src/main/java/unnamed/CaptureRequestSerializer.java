/*
 * Converts CaptureRequest to and from a structured format using a six-element descriptor that the
 * static initializer builds once. deserialize reads elements in whatever order the decoder reports
 * them and sets one bit in flags for each index it sees. It then hands flags to the CaptureRequest
 * constructor, so the constructor knows which elements were actually present. serialize skips mode
 * when it equals "COMMAND" and skips the other fields when they are null, unless the encoder asks
 * for defaults. childSerializers, the descriptor and both loops all rely on the same index order,
 * 0 to 5.
 */
package unnamed;

// CaptureRequestSerializer - сериализатор для CaptureRequest
public final class CaptureRequestSerializer implements ClassSerializer {
    public static final CaptureRequestSerializer INSTANCE = new CaptureRequestSerializer();
    /**
     * Assigned only in the static block at the end of the class. INSTANCE is declared first, so it
     * is already non-null when the block passes it to GeneratedDescriptor.
     */
    private static final DescriptorType descriptor;

    @Override
    public final DeserializationStrategy[] childSerializers() {
        StringSerializers stringSerializer = StringSerializers.INSTANCE;
        // Array position equals element index. Only element 0 (mode) uses the plain string
        // serializer; elements 1 to 5 are wrapped to accept null.
        return new DeserializationStrategy[] {
            stringSerializer,
            Equality.nullable(stringSerializer),
            Equality.nullable(stringSerializer),
            Equality.nullable(stringSerializer),
            Equality.nullable(Primitives.INSTANCE),
            Equality.nullable(SelectionSerializer.INSTANCE)
        };
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        DescriptorType descriptor = CaptureRequestSerializer.descriptor;
        ElementDecoder input = decoder.beginStructure(descriptor);
        // Bit i is set when element i is decoded. For example, a payload with only mode and
        // selection gives 1 | 32 = 33.
        int flags = 0;
        String mode = null;
        String noteId = null;
        String afterBlockId = null;
        String replyTo = null;
        Integer replyGeneration = null;
        Selection selection = null;
        boolean hasMore = true;

        while (hasMore) {
            // -1 means the structure has no more elements and ends the loop. Any index outside
            // 0..5 reaches the default branch and throws UnknownElementException.
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    hasMore = false;
                    break;
                case 0:
                    mode = input.decodeStringElement(descriptor, 0);
                    flags |= 1;
                    break;
                case 1:
                    StringSerializers stringSerializer = StringSerializers.INSTANCE;
                    // The current local value is passed in as the previous value for this element.
                    noteId = (String) input.decodeNullableElement(descriptor, 1, stringSerializer, noteId);
                    flags |= 2;
                    break;
                case 2:
                    stringSerializer = StringSerializers.INSTANCE;
                    afterBlockId = (String) input.decodeNullableElement(descriptor, 2, stringSerializer, afterBlockId);
                    flags |= 4;
                    break;
                case 3:
                    stringSerializer = StringSerializers.INSTANCE;
                    replyTo = (String) input.decodeNullableElement(descriptor, 3, stringSerializer, replyTo);
                    flags |= 8;
                    break;
                case 4:
                    Primitives intSerializer = Primitives.INSTANCE;
                    replyGeneration = (Integer) input.decodeNullableElement(descriptor, 4, intSerializer, replyGeneration);
                    flags |= 16;
                    break;
                case 5:
                    SelectionSerializer selectionSerializer = SelectionSerializer.INSTANCE;
                    selection = (Selection) input.decodeNullableElement(descriptor, 5, selectionSerializer, selection);
                    flags |= 32;
                    break;
                default:
                    throw new UnknownElementException(index);
            }
        }
        // The structure is closed before the object is built. Every field the payload did not
        // mention is still null here.
        input.endStructure(descriptor);
        // flags travels with the values so the constructor can tell an explicit null from an
        // element that never appeared.
        return new CaptureRequest(flags, mode, noteId, afterBlockId, replyTo, replyGeneration, selection);
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        CaptureRequest request = (CaptureRequest) value;

        Selection selection = request.selection;
        Integer replyGeneration = request.replyGeneration;
        String replyTo = request.replyTo;
        String afterBlockId = request.afterBlockId;
        String noteId = request.noteId;
        String mode = request.mode;

        DescriptorType descriptor = CaptureRequestSerializer.descriptor;
        ElementEncoder output = encoder.beginStructure(descriptor);

        // "COMMAND" is treated as mode's default value. With defaults off, a request whose mode is
        // "COMMAND" writes no element 0, and deserialize then sees bit 1 unset.
        if (output.shouldEncodeDefaults(descriptor) || !Equality.areEqual(mode, "COMMAND")) {
            output.encodeStringElement(descriptor, 0, mode);
        }
        // The same rule applies to elements 1 to 5: a null value is omitted unless
        // shouldEncodeDefaults returns true.
        if (output.shouldEncodeDefaults(descriptor) || noteId != null) {
            StringSerializers stringSerializer = StringSerializers.INSTANCE;
            output.encodeNullableElement(descriptor, 1, stringSerializer, noteId);
        }
        if (output.shouldEncodeDefaults(descriptor) || afterBlockId != null) {
            StringSerializers stringSerializer = StringSerializers.INSTANCE;
            output.encodeNullableElement(descriptor, 2, stringSerializer, afterBlockId);
        }
        if (output.shouldEncodeDefaults(descriptor) || replyTo != null) {
            StringSerializers stringSerializer = StringSerializers.INSTANCE;
            output.encodeNullableElement(descriptor, 3, stringSerializer, replyTo);
        }
        if (output.shouldEncodeDefaults(descriptor) || replyGeneration != null) {
            Primitives intSerializer = Primitives.INSTANCE;
            output.encodeNullableElement(descriptor, 4, intSerializer, replyGeneration);
        }
        if (output.shouldEncodeDefaults(descriptor) || selection != null) {
            SelectionSerializer selectionSerializer = SelectionSerializer.INSTANCE;
            output.encodeNullableElement(descriptor, 5, selectionSerializer, selection);
        }
        output.endStructure(descriptor);
    }

    @Override
    public final DescriptorType getDescriptor() {
        return descriptor;
    }

    static {
        // The element names must follow the order of the indexes used by deserialize and
        // serialize. Every element is added with true, which matches the fact that serialize may
        // omit any of them.
        GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("app.dori.voice.CaptureRequest", INSTANCE, 6);
        generatedDescriptor.addElement("mode", true);
        generatedDescriptor.addElement("noteId", true);
        generatedDescriptor.addElement("afterBlockId", true);
        generatedDescriptor.addElement("replyTo", true);
        generatedDescriptor.addElement("replyGeneration", true);
        generatedDescriptor.addElement("selection", true);
        descriptor = generatedDescriptor;
    }
}
