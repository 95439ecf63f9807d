/*
 * Byte buffer in which count marks how much of the backing array is filled. ensureCapacity grows
 * the array to the larger of double its length and minCapacity. Example: length 8 with minCapacity
 * 20 gives 20, and with minCapacity 10 gives 16. toByteArray returns a copy trimmed to count.
 */
package unnamed;

import java.util.Arrays;

public final class GrowableByteBuffer extends GrowableBuffer {
    public byte[] buffer;
    public int count;

    @Override
    public final Object toByteArray() {
        return Arrays.copyOf(this.buffer, this.count);
    }

    @Override
    public final void ensureCapacity(int minCapacity) {
        byte[] current = this.buffer;
        if (current.length < minCapacity) {
            // Grows to at least double the current size.
            int length = current.length * 2;
            if (minCapacity >= length) {
                length = minCapacity;
            }
            this.buffer = Arrays.copyOf(current, length);
        }
    }

    @Override
    public final int size() {
        return this.count;
    }
}
