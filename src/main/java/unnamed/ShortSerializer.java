/*
 * Serializer for kotlin.Short values. Decoding delegates to the decoder's x(), and encoding
 * narrows any Number to a short before writing it.
 */
package unnamed;

public final class ShortSerializer implements se1 {
    public static final ShortSerializer INSTANCE = new ShortSerializer();
    public static final ak2 DESCRIPTOR = new ak2("kotlin.Short", xj2.i);

    @Override
    public final Object a(fa0 decoder) {
        return decoder.x();
    }

    @Override
    public final void c(fm0 encoder, Object value) {
        // Narrowing truncates, so a value of 70000 is written as 4464.
        encoder.i(((Number) value).shortValue());
    }

    @Override
    public final z13 d() {
        return DESCRIPTOR;
    }
}
