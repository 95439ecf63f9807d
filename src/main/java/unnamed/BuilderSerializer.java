/*
 * Serializes array-like values through a builder instead of element iteration. serialize opens a
 * collection with the count from collectionSize, lets the subclass write the elements through
 * writeContents, and closes the structure. deserialize goes through merge from the base class:
 * builder() wraps a subclass builder, builderSize reads its position and toResult builds the
 * value. The element-wise collectionIterator and insert hooks throw on every call.
 */
package unnamed;

import java.util.Iterator;

public abstract class BuilderSerializer extends CollectionSerializerBase {

    public final ArrayDescriptor descriptor;

    public BuilderSerializer(KSerializer serializer) {

        super(serializer);
        serializer.getClass();
        this.descriptor = new ArrayDescriptor(serializer.descriptor());
    }

    @Override
    public final Object deserialize(Decoder decoder) {

        return merge(decoder);
    }

    @Override
    public final void serialize(Encoder encoder, Object o) {

        // The size is computed once and passed both to the collection header and to writeContents,
        // so the two agree.
        int size = collectionSize(o);
        ArrayDescriptor descriptor = this.descriptor;
        CompositeWriter writer = encoder.beginCollection(descriptor, size);
        writeContents(writer, o, size);
        writer.endStructure(descriptor);
    }

    @Override
    public final Descriptor descriptor() {

        return this.descriptor;
    }

    @Override
    public final Object builder() {

        return (ArrayBuilder)toBuilder(createBuilder());
    }

    @Override
    public final int builderSize(Object o) {

        ArrayBuilder builder = (ArrayBuilder) o;
        builder.getClass();
        return builder.position();
    }

    @Override
    public final Iterator collectionIterator(Object o) {

        throw new IllegalStateException("This method lead to boxing and must not be used, use writeContents instead");
    }

    @Override
    public final Object toResult(Object o) {

        ArrayBuilder builder = (ArrayBuilder) o;
        builder.getClass();
        return builder.build();
    }

    @Override
    public final void insert(int i, Object o, Object o1) {

        ((ArrayBuilder)o).getClass();
        throw new IllegalStateException("This method lead to boxing and must not be used, use Builder.append instead");
    }

    public abstract Object createBuilder();

    public abstract void writeContents(CompositeWriter writer, Object value, int size);
}
