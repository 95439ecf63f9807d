/*
 * Handles float arrays as collections, with a growable gr0 builder that holds an array and a fill
 * count. k wraps an existing array so more elements can be added, j reads element index from a
 * decoder and appends it at the count, and o writes the first size elements to an encoder; n
 * supplies an empty array.
 */
package unnamed;

public final class FloatArrayType extends wj2 {
    public static final FloatArrayType INSTANCE = new FloatArrayType(jr0.a);

    @Override
    public final int h(Object value) {
        float[] collectionSize = (float[]) value;
        collectionSize.getClass();
        return collectionSize.length;
    }

    @Override
    public final void j(i20 decoder, int index, Object builder) {
        gr0 floatBuilder = (gr0) builder;
        floatBuilder.getClass();
        // Reads the element at index before uj2.c is called on the builder and the count is
        // bumped.
        float element = decoder.m(b, index);
        uj2.c(floatBuilder);
        float[] values = floatBuilder.a;
        // Stores at the old count and moves the count on, so elements land in decode order.
        int position = floatBuilder.b;
        floatBuilder.b = position + 1;
        values[position] = element;
    }

    @Override
    public final Object k(Object value) {
        float[] values = (float[]) value;
        values.getClass();
        gr0 floatBuilder = new gr0();
        floatBuilder.a = values;
        // The count starts at the full length, so decoded elements are appended after the existing
        // ones.
        floatBuilder.b = values.length;
        floatBuilder.b(10);
        return floatBuilder;
    }

    @Override
    public final Object n() {
        return new float[0];
    }

    @Override
    public final void o(j20 encoder, Object content, int size) {
        float[] values = (float[]) content;
        encoder.getClass();
        values.getClass();
        // Only the first size elements are written; size must not exceed the array length.
        for (int i = 0; i < size; i++) {
            encoder.z(b, i, values[i]);
        }
    }

    public FloatArrayType(se1 elementStrategy) {
        super(elementStrategy);
    }
}
