/*
 * Growable boolean storage for uj2: values is the backing array, size counts the entries in use,
 * and a() returns a copy cut to size.
 */
package unnamed;

import java.util.Arrays;

public final class BooleanBuffer extends uj2 {

    public boolean[] values;

    public int size;

    @Override // unnamed.uj2
    public final Object a() {
        return Arrays.copyOf(this.values, this.size);
    }

    @Override // unnamed.uj2
    public final void b(int capacity) {
        boolean[] current = this.values;
        // Grows only when too small, to the larger of capacity and double the length: length 4
        // asked for 5 becomes 8, asked for 20 becomes 20.
        if (current.length < capacity) {
            int length = current.length * 2;
            if (capacity < length) {
                capacity = length;
            }
            this.values = Arrays.copyOf(current, capacity);
        }
    }

    @Override // unnamed.uj2
    public final int d() {
        return this.size;
    }
}
