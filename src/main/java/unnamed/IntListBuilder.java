/*
 * Growable int buffer. build copies only the first size values into a new IntList.
 */
package unnamed;

import java.util.Arrays;

public final class IntListBuilder extends ListBuilder {

    public int[] data;
    public int size;

    @Override
    public Object build() {
        int[] copy = Arrays.copyOf(data, size);
        return new IntList(copy);
    }

    @Override
    public void ensureCapacity(int minCapacity) {
        // Grows to twice the current length or to minCapacity, whichever is larger: length 4
        // needing 5 becomes 8, and needing 20 becomes 20.
        if (data.length < minCapacity) {
            int newLen = data.length * 2;
            int[] newData = Arrays.copyOf(data, minCapacity < newLen ? newLen : minCapacity);
            this.data = newData;
        }
    }

    @Override
    public int size() {
        return size;
    }
}
