/*
 * Encodes and decodes byte arrays one element at a time for a serialization framework. writeValue
 * sends the first size bytes to an ElementEncoder in index order. Decoding runs the other way:
 * toBuilder wraps an existing array in a GrowableByteBuffer, and each readElement call appends one
 * decoded byte at the buffer's count. The shared CODEC instance uses ByteSerializers.BYTE as its
 * element serializer.
 */
package unnamed;

public final class ByteArrayCodec extends Coder {
    public static final ByteArrayCodec CODEC = new ByteArrayCodec(ByteSerializers.BYTE);

    @Override
    public final int size(Object value) {
        ((byte[]) value).getClass();
        return ((byte[]) value).length;
    }

    @Override
    public final Object toBuilder(Object value) {
        ((byte[]) value).getClass();
        GrowableByteBuffer builder = new GrowableByteBuffer();
        // The incoming array is assigned directly rather than copied here. Count is set to its
        // full length, so later readElement calls append after the existing bytes.
        builder.buffer = (byte[]) value;
        builder.count = ((byte[]) value).length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new byte[0];
    }

    @Override
    public final void writeValue(ElementEncoder encoder, Object value, int size) {
        encoder.getClass();
        ((byte[]) value).getClass();
        int next = 0;
        // Indices 0 through size minus 1 are encoded in order. A size of zero or less encodes
        // nothing.
        do { if (next >= size) { return;
        } else { int index = next;
            ++next;
            encoder.encodeByteElement(descriptor, index, ((byte[]) value)[index]);
        }
        } while (true);
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object builder) {
        GrowableByteBuffer b = (GrowableByteBuffer) builder;
        b.getClass();
        byte item = decoder.getByteElement(descriptor, index);
        Preconditions.checkNotNull(b);
        // Capacity is raised to at least count plus one before the store, so the post-increment
        // write at count stays in bounds.
        b.ensureCapacity(b.count + 1);
        b.buffer[b.count++] = item;
    }

    public ByteArrayCodec(DeserializationStrategy elementSerializer) {
        super(elementSerializer);
    }
}
