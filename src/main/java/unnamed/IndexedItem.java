/*
 * Pairs an int index with a ListEntry, both fixed at construction.
 */
package unnamed;

public final class IndexedItem {
    public final int index;
    public final ListEntry item;

    public IndexedItem(int i, ListEntry entry) {
        this.index = i;
        this.item = entry;
    }

}
