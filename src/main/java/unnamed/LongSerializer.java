/*
 * Serializes Long values through a shared singleton. Decoding reads a long from the decoder and
 * boxes it, and encoding writes a long to the encoder. The descriptor pairs the primitive LONG
 * kind with a type name.
 */
package unnamed;

public final class LongSerializer implements ValueSerializer {
    public static final LongSerializer INSTANCE = new LongSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Long", PrimitiveKind.LONG);

    @Override // unnamed.ValueSerializer
    public DescriptorType getDescriptor() {
        return descriptor;
    }

    @Override // unnamed.ValueSerializer
    public Long deserialize(Decoder decoder) {
        return Long.valueOf(decoder.decodeLong());
    }

    @Override // unnamed.ValueSerializer
    public void serialize(ValueEncoder encoder, Object obj) {
        // Accepts any Number and narrows it with longValue, so an Integer or Double argument is
        // also written as a long. A non-Number argument fails the cast.
        encoder.encodeLong(((Number) obj).longValue());
    }
}
