/*
 * Walks a flat array of alternating keys and values, turning each key and the value after it into
 * an Entry bound to map.
 */
package unnamed;

public final class EntryIterator extends ArrayIterator3 {
    public final EntryMapper map;

    public EntryIterator(EntryMapper map) {
        super(0);
        this.map = map;
    }

    @Override
    public final Object next() {
        int current = index;
        // Advancing by two skips past the value: index 0 yields array[0] and array[1], and the
        // next call starts at index 2.
        index = current + 2;
        Object key = array[current];
        Object value = array[current + 1];
        EntryMapper map = this.map;
        return new Entry(map, key, value);
    }
}
