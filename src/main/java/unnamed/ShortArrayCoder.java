/*
 * Coder for short arrays. It reports size from the array length and encodes each element by index.
 * It decodes by appending shorts one at a time to a growable ShortArrayBuilder, and an empty value
 * is a zero-length array.
 */
package unnamed;

public final class ShortArrayCoder extends Coder {
    public static final ShortArrayCoder INSTANCE = new ShortArrayCoder(ShortSerializer.INSTANCE);

    public ShortArrayCoder(ElementSerializer eSerializer) {
        super(eSerializer);
    }

    @Override
    public int getSize(Object collection) {
        short[] collectionShort = (short[]) collection;

        return collectionShort.length;
    }

    @Override
    public final void writeElement(ElementDecoder elementDecoder, int i, Object builder) {
        ShortArrayBuilder collectionBuilder = (ShortArrayBuilder) builder;

        short element = elementDecoder.decodeShort(descriptor, i);
        // buffer and position are read only after the reserve call, so the write goes into
        // whatever array that call leaves in place.
        ArrayBuilder.reserveOne(collectionBuilder);
        short[] buffer = collectionBuilder.buffer;
        int position = collectionBuilder.position;
        collectionBuilder.position = position + 1;
        buffer[position] = element;
    }

    @Override
    public Object toBuilder(Object collection) {
        short[] collectionShort = (short[]) collection;

        ShortArrayBuilder collectionBuilder = new ShortArrayBuilder();
        // The builder starts from the given array itself, with position at its end, so decoded
        // elements append after the existing ones; ensureCapacity(10) then requests room.
        collectionBuilder.buffer = collectionShort;
        collectionBuilder.position = collectionShort.length;
        collectionBuilder.ensureCapacity(10);

        return collectionBuilder;
    }

    @Override
    public Object emptyValue() {
        return new short[0];
    }

    @Override
    public void writeAll(ElementEncoder encoder, Object collection, int size) {
        short[] collectionShort = (short[]) collection;

        // Only the first size elements are written, so size must not exceed the array length.
        for (int index = 0; index < size; index++) {
            encoder.encodeShort(descriptor, index, collectionShort[index]);
        }
    }
}
