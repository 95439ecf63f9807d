/*
 * Wraps an int read as an unsigned 32-bit value for ordering and printing, while equality and
 * hashing use the raw bits.
 */
package unnamed;

public final class UnsignedInt implements Comparable {
    public final int value;

    public UnsignedInt(int value) {
        this.value = value;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        // Flipping the sign bit turns unsigned order into signed order before db1.C compares: -1
        // (0xFFFFFFFF) becomes 0x7FFFFFFF, the largest, and 1 becomes negative.
        return db1.C(this.value ^ Integer.MIN_VALUE, ((UnsignedInt) other).value ^ Integer.MIN_VALUE);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        return (other instanceof UnsignedInt) && this.value == ((UnsignedInt) other).value;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Widening with the mask prints the unsigned value, so -1 prints as 4294967295.
        return String.valueOf(this.value & 0xffffffffL);
    }
}
