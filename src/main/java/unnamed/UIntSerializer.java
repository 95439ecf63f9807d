/*
 * Converts between iq3 and a plain int under the descriptor named kotlin.UInt. Decoding wraps q()
 * read from the decoder for that descriptor, and encoding writes field e through r.
 */
package unnamed;

public final class UIntSerializer implements se1 {
    public static final UIntSerializer instance = new UIntSerializer();

    public static final t71 descriptor = e01.a(ba1.a, "kotlin.UInt");

    @Override
    public final Object a(fa0 decoder) {
        int value = decoder.u(descriptor).q();
        return new iq3(value);
    }

    @Override
    public final void c(fm0 encoder, Object obj) {
        int data = ((iq3) obj).e;
        encoder.n(descriptor).r(data);
    }

    @Override
    public final z13 d() {
        return descriptor;
    }
}
