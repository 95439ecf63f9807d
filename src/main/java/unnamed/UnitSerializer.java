/*
 * Serializes the singleton UnitValue by delegating encoding, decoding and the descriptor to a
 * UnitObjectSerializer, with INSTANCE as the shared serializer.
 */
package unnamed;

public final class UnitSerializer implements KSerializer {
    public static final UnitSerializer INSTANCE = new UnitSerializer();
    public final UnitObjectSerializer delegate = new UnitObjectSerializer();

    /**
     * The decoded value is discarded, and the singleton UnitValue.INSTANCE is always returned.
     */
    @Override
    public final Object deserialize(Decoder decoder) {
        this.delegate.deserialize(decoder);
        return UnitValue.INSTANCE;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // A non-UnitValue argument fails the cast, and a null one fails the getClass check.
        UnitValue obj = (UnitValue) value;
        obj.getClass();
        this.delegate.serialize(encoder, obj);
    }

    @Override
    public final ElementInfo getDescriptor() {
        return this.delegate.getDescriptor();
    }
}
