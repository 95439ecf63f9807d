/*
 * Serializes maps with string keys and a supplied value serializer. Each entry is written as two
 * consecutive element slots: the key at an even index and its value right after. Decoding starts
 * from an empty LinkedHashMap. readInto adds one key and value per call, and toResult returns the
 * map as is.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapSerializer extends AbstractSerializer {

    public final DeserializationStrategy valueSerializer;
    public final MapDescriptor descriptor;

    public MapSerializer(DeserializationStrategy valueSerializer) {
        super();
        StringSerializers keySerializer = StringSerializers.INSTANCE;
        this.valueSerializer = valueSerializer;
        // Pairs the string key descriptor with the value serializer's descriptor.
        this.descriptor = new MapDescriptor(StringSerializers.DESCRIPTOR, valueSerializer.getDescriptor());
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        int size = this.getSize(value);
        MapDescriptor descriptor = this.descriptor;
        // The size passed to beginCollection is the entry count, not the slot count.
        ElementEncoder elementEncoder = encoder.beginCollection(descriptor, size);
        Iterator iterator = this.getEntries(value);

        int index = 0;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object key = entry.getKey();
            Object value2 = entry.getValue();
            // Entry n uses indices 2n and 2n+1. For example, the third entry writes its key at 4
            // and its value at 5.
            int valueIndex = index + 1;
            elementEncoder.encodeSerializableElement(descriptor, index, StringSerializers.INSTANCE, key);
            index += 2;
            elementEncoder.encodeSerializableElement(descriptor, valueIndex, (DeserializationStrategy) this.valueSerializer, value2);
        }

        elementEncoder.endStructure(descriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final Object createEmpty() {
        return (new LinkedHashMap<>());
    }

    @Override
    public final int getElementCount(Object value) {
        AbstractMap map = (LinkedHashMap) value;
        // Two slots per entry, so a map with 3 entries counts 6 elements.
        return map.size() * 2;
    }

    @Override
    public final Iterator getEntries(Object value) {
        return ((Map) value).entrySet().iterator();
    }

    @Override
    public final int getSize(Object value) {
        return ((Map) value).size();
    }

    @Override
    public final void readInto(ElementDecoder decoder, int index, Object value) {
        Map map = (Map) value;
        MapDescriptor descriptor = this.descriptor;
        Object key = decoder.decodeSerializableElement(descriptor, index, StringSerializers.INSTANCE, null);
        // The decoder must report the index right after the key's index. Any other index fails
        // with a message that gives both indices.
        int valueIndex = decoder.decodeElementIndex(descriptor);
        if (valueIndex == index + 1) {
            boolean containsKey = map.containsKey(key);
            DeserializationStrategy valueSerializer = this.valueSerializer;
            Object selectedValue;
            // For a repeated key with a non-primitive value, the current value is passed to the
            // decoder as the previous value. Primitive values and new keys are decoded without it.
            if (containsKey && !(valueSerializer.getDescriptor().getKind() instanceof PrimitiveKind)) {
                selectedValue = decoder.decodeSerializableElement(descriptor, valueIndex, (DeserializationStrategy) valueSerializer, CollectionCapacity.getValueOrNull(map, key));
            } else {
                selectedValue = decoder.decodeSerializableElement(descriptor, valueIndex, (DeserializationStrategy) valueSerializer, null);
            }
            // put replaces any earlier value for the key, so a duplicate key keeps the last value
            // decoded.
            map.put(key, selectedValue);
        } else {
            Require.fail(HashCombiner.format(index, valueIndex, "Value must follow key in a map, index for key: ", ", returned index for value: "));
        }
    }

    @Override
    public final Object toBuilder(Object value) {
        throw null;
    }

    @Override
    public final Object toResult(Object value) {
        LinkedHashMap map = (LinkedHashMap) value;
        return map;
    }
}
