/*
 * Holds an ordered collection of fields not recognised during parsing. Each entry is a tag, which
 * packs a field number and a wire type, paired with a value whose class depends on that wire type.
 * Entries are kept in parallel arrays and appended in arrival order. The set computes its encoded
 * size once and caches it, and writes entries back out through a CodedStream, recursing into
 * nested group sets. A set accepts entries only if it was created mutable.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * Shared zero-entry instance that is not mutable, so addEntry on it goes to the unsupported
     * path.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
    /**
     * Number of valid entries. Array slots at or beyond count are spare capacity and are never
     * read.
     */
    public int count;
    public boolean mutable;
    /**
     * A value of -1 means the size has not been computed yet. After the first getSerializedSize
     * call the cached total is returned instead.
     */
    public int memoizedSize = -1;
    public int[] tags;
    public Object[] values;

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    /**
     * Starts with room for 8 entries.
     */
    public static UnknownFieldSet createMutable() {
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    /**
     * Grows both arrays together so they keep the same length. The new length is the larger of
     * minCapacity and count plus half of count, and never less than 8. For example, with count 8
     * and minCapacity 9, 8 + 4 = 12, so both arrays grow to 12.
     */
    public void ensureCapacity(int minCapacity) {
        int[] currentTags = this.tags;
        if (minCapacity > currentTags.length) {
            int i = this.count;
            int grown = i + (i / 2);
            if (grown >= minCapacity) {
                minCapacity = grown;
            }
            if (minCapacity < 8) {
                minCapacity = 8;
            }
            int[] newTags = Arrays.copyOf(currentTags, minCapacity);
            this.tags = newTags;
            this.values = Arrays.copyOf(this.values, newTags.length);
        }
    }

    /**
     * The sum covers every entry and is stored so later calls skip the loop. A nested group's own
     * size is cached inside that nested set.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        int i = 0;
        while (true) {
            int entryCount = this.count;
            if (i < entryCount) {
                int tag = this.tags[i];
                // A tag holds the field number above the low three wire-type bits
                int fieldNumber = tag >>> 3;
                // Wire type 0 is a varint sized from the Long value. Type 1 adds 8 fixed bytes and
                // type 5 adds 4. Type 2 is length-delimited bytes. Type 3 is a group, which counts
                // the tag twice, once for start and once for end, plus the nested set's size. Type
                // 4 and unknown types throw.
                switch (tag & 7) {
                    case 0:
                        total += CodedStream.computeTagSize(fieldNumber) + CodedStream.computeUInt64SizeNoTag(((Long) this.values[i]).longValue());
                        break;
                    case 1:
                        total = total + CodedStream.computeTagSize(fieldNumber) + 8;
                        break;
                    case 2:
                        total += CodedStream.computeBytesSize(fieldNumber, (ByteString) this.values[i]);
                        break;
                    case 3:
                        total = total + (CodedStream.computeTagSize(fieldNumber) * 2) + ((UnknownFieldSet) this.values[i]).getSerializedSize();
                        break;
                    case 5:
                        total = total + CodedStream.computeTagSize(fieldNumber) + 4;
                        break;
                    default:
                        throw new IllegalStateException(ErrorMessages.invalidWireType());
                }
                i++;
            } else {
                this.memoizedSize = total;
                return total;
            }
        }
    }

    /**
     * Checks mutability before growing, then stores the tag and value at index count and
     * increments count, so insertion order is kept.
     */
    public void addEntry(int tag, Object value) {
        if (!this.mutable) {
            ExceptionThrower.throwUnsupported();
            return;
        }
        ensureCapacity(this.count + 1);
        int[] currentTags = this.tags;
        int i = this.count;
        currentTags[i] = tag;
        this.values[i] = value;
        this.count = i + 1;
    }

    /**
     * Emits entries in insertion order, and emits nothing when count is zero. Wire types 0 and 1
     * expect Long values, type 2 expects ByteString, type 3 expects a nested set, and type 5
     * expects Integer. A mismatched value fails its cast.
     */
    public void writeTo(TaggedHolder writer) {
        if (this.count == 0) {
            return;
        }
        // The writer's output field is cast to CodedStream, so a different output type fails here.
        CodedStream output = (CodedStream) writer.output;
        for (int i = 0; i < this.count; i++) {
            int tag = this.tags[i];
            Object value = this.values[i];
            int fieldNumber = tag >>> 3;
            switch (tag & 7) {
                case 0:
                    output.writeUInt64(fieldNumber, ((Long) value).longValue());
                    break;
                case 1:
                    output.writeFixed64(fieldNumber, ((Long) value).longValue());
                    break;
                case 2:
                    output.writeBytes(fieldNumber, (ByteString) value);
                    break;
                case 3:
                    // Groups are framed by start-group (3) and end-group (4) tags
                    output.writeTag(fieldNumber, 3);
                    ((UnknownFieldSet) value).writeTo(writer);
                    output.writeTag(fieldNumber, 4);
                    break;
                case 5:
                    output.writeFixed32(fieldNumber, ((Integer) value).intValue());
                    break;
                default:
                    throw new RuntimeException(ErrorMessages.invalidWireType());
            }
        }
    }

    /**
     * Compares only the first count tags and values, in order. Spare capacity, the mutable flag
     * and memoizedSize do not affect equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet other = (UnknownFieldSet) obj;
        int i = this.count;
        if (i != other.count) {
            return false;
        }
        int[] ownTags = this.tags;
        int[] otherTags = other.tags;
        for (int i2 = 0; i2 < i; i2++) {
            if (ownTags[i2] != otherTags[i2]) {
                return false;
            }
        }
        Object[] ownValues = this.values;
        Object[] otherValues = other.values;
        int i3 = this.count;
        for (int i4 = 0; i4 < i3; i4++) {
            if (!ownValues[i4].equals(otherValues[i4])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same parts equals compares: count, then the tags in order, then the values in
        // order. Equal sets therefore get equal hashes.
        int i = this.count;
        int countHash = (527 + i) * 31;
        int[] ownTags = this.tags;
        int tagsHash = 17;
        for (int i4 = 0; i4 < i; i4++) {
            tagsHash = (tagsHash * 31) + ownTags[i4];
        }
        int combined = (countHash + tagsHash) * 31;
        Object[] ownValues = this.values;
        int i6 = this.count;
        int valuesHash = 17;
        for (int i7 = 0; i7 < i6; i7++) {
            valuesHash = (valuesHash * 31) + ownValues[i7].hashCode();
        }
        return combined + valuesHash;
    }
}
