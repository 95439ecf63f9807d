/*
 * Serializes double arrays through the BuilderSerializer flow, with DoubleCodec handling each
 * element. When decoding, the array is wrapped in a DoubleListBuilder and decoded values are
 * appended at its position. When encoding, each element is written by index under the shared
 * descriptor.
 */
package unnamed;

public final class DoubleArrayCodec extends BuilderSerializer {
    public static final DoubleArrayCodec INSTANCE = new DoubleArrayCodec(DoubleCodec.INSTANCE);

    @Override
    public final int collectionSize(Object obj) {
        double[] dArr = (double[]) obj;
        return dArr.length;
    }

    @Override
    public final void readElement(StructureDecoder decoder, int i, Object obj) {
        DoubleListBuilder builder = (DoubleListBuilder) obj;
        double k = decoder.decodeDoubleElement(this.descriptor, i);
        ArrayBuilderBase.ensureCapacityDefault(builder);
        double[] dArr = builder.buffer;
        int i2 = builder.position;
        builder.position = i2 + 1;
        dArr[i2] = k;
    }

    @Override
    public final Object toBuilder(Object obj) {
        double[] dArr = (double[]) obj;
        DoubleListBuilder builder = new DoubleListBuilder();
        builder.buffer = dArr;
        builder.position = dArr.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object createBuilder() {
        // An empty array, which toBuilder can wrap with position 0.
        return new double[0];
    }

    @Override
    public final void writeContents(StructureEncoder encoder, Object obj, int i) {
        double[] dArr = (double[]) obj;
        // Writes only the first i elements, so i must not exceed dArr.length, or the array access
        // throws ArrayIndexOutOfBoundsException.
        for (int i2 = 0; i2 < i; i2++) {
            encoder.encodeDoubleElement(this.descriptor, i2, dArr[i2]);
        }
    }

    public DoubleArrayCodec(KSerializer serializer) {
        super(serializer);
    }

}
