/*
 * Serializes UShortValue as an inline value over a plain short, under the descriptor named
 * kotlin.UShort, so the encoded form is the raw 16-bit number.
 */
package unnamed;

public final class UShortSerializer implements KSerializer {
    public static final UShortSerializer INSTANCE = new UShortSerializer();
    public static final ShortDescriptor descriptor = StateFactory.inlineDescriptor(PrimitiveKinds.INSTANCE, "kotlin.UShort");

    @Override
    public final Object deserialize(Decoder decoder) {
        // The short keeps its bit pattern, so unsigned 65535 travels as -1.
        short value = decoder.decodeInline(descriptor).decodeShort();
        return new UShortValue(value);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        short data = ((UShortValue) value).data;
        encoder.encodeInline(descriptor).encodeShort(data);
    }

    @Override
    public final ElementInfo getDescriptor() {
        return descriptor;
    }
}
