/*
 * Wraps a packed size long. Static helpers work on the raw long, equals and hashCode use that long
 * alone, and toString delegates to describe.
 */
package unnamed;

/**
 * Two floats packed into one long, the first in the high 32 bits and the second in the low 32 bits.
 * The value 9205357640488583168L marks an unspecified size.
 */
public final class PackedSize {
    public final long packedValue;

    public PackedSize(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean equalsPacked(long packed, long other) {
        return packed == other;
    }

    public static final float minDimension(long packed) {
        // Masking clears each sign bit, so the minimum is taken of absolute values. For example,
        // -5 and 3 give 3.
        return Math.min(Float.intBitsToFloat((int) (packed >> 32 & 0x7fffffffL)),
                Float.intBitsToFloat((int) (packed & 0x7fffffffL)));
    }

    public static final boolean isEmpty(long packed) {
        // The non-short-circuit | evaluates all three tests. The unspecified marker, or a zero or
        // negative float in either half, counts as empty, so a size of 0 by 5 is empty.
        return packed == 9205357640488583168L | Float.intBitsToFloat((int) (packed >> 32)) <= 0.0f
                | Float.intBitsToFloat((int) (packed & 0xffffffffL)) <= 0.0f;
    }

    public static String describe(long packed) {
        if (packed != 9205357640488583168L) {
            // Formats the high half first, then the low half.
            return "Size(" + MediaTypeFactory.formatFloat(Float.intBitsToFloat((int) (packed >> 32))) + ", "
                    + MediaTypeFactory.formatFloat(Float.intBitsToFloat((int) (packed & 0xffffffffL))) + ")";
        }
        return "Size.Unspecified";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PackedSize) {
            long other = ((PackedSize) obj).packedValue;
            if (this.packedValue == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return describe(this.packedValue);
    }
}
