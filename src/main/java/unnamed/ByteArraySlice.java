/*
 * Views length bytes of a shared array starting at offset, with the range checked once at
 * construction.
 */
package unnamed;

/**
 * Represents a section of a byte array.
 */
public final class ByteArraySlice extends uo {
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] bArr, int i, int i2) {
        super(bArr);
        // uo.b checks the range from offset to offset + length against the array's length before
        // either field is set.
        uo.b(i, i + i2, bArr.length);
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final int g() {
        return this.offset;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final byte a(int i) {
        int length2 = this.length;
        // The OR is negative exactly when i is negative or i is at least length. With length 4, i
        // = 4 gives 4 - 5 = -1, so the upper-bound message is thrown; h below skips this check.
        if (((length2 - (i + 1)) | i) < 0) {
            if (i >= 0) {
                throw new ArrayIndexOutOfBoundsException(HashCombiner.formatRange(i, length2, "Index > length: ", ", "));
            }
            throw new ArrayIndexOutOfBoundsException(HashCombiner.concatInt("Index < 0: ", i));
        }
        int i2 = this.offset;
        return this.f[i + i2];
    }

    @Override
    public final byte h(int i) {
        return this.f[this.offset + i];
    }

    @Override
    public final void f(int i, byte[] bArr) {
        System.arraycopy(this.f, this.offset, bArr, 0, i);
    }

}
