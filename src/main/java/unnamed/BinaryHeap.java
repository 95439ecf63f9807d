/*
 * An array-backed binary min-heap of HeapNode values, ordered by compareTo, where each node
 * records its own slot in index and its owning heap. add appends at the end and sifts up, and
 * removeAt fills the gap with the last node and then sifts it up or down. swap is the single place
 * that moves nodes, so each node's index field always matches its slot. The element count is a
 * volatile int reached only through SIZE_UPDATER.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class BinaryHeap {
    public HeapNode[] items;
    /**
     * Number of live nodes; slots from this count up to items.length are null.
     */
    private volatile int _size$volatile;
    public static final AtomicIntegerFieldUpdater SIZE_UPDATER;

    public final void add(final HeapNode node) {
        node.setOwner((HeapOwner) this);
        HeapNode[] items = this.items;
        final AtomicIntegerFieldUpdater size_UPDATER = BinaryHeap.SIZE_UPDATER;
        // The first add allocates 4 slots, and a full array doubles: size 4 with length 4 becomes
        // length 8 before the new node takes the first free slot.
        if (items == null) {
            items = new HeapNode[4];
            this.items = items;
        }
        else if (size_UPDATER.get(this) >= items.length) {
            items = this.items = Arrays.copyOf(items, size_UPDATER.get(this) * 2);
        }
        final int size = size_UPDATER.get(this);
        size_UPDATER.set(this, size + 1);
        items[size] = node;
        node.index = size;
        this.siftUp(size);
    }

    public final HeapNode removeAt(int i) {
        final HeapNode[] items = this.items;
        final AtomicIntegerFieldUpdater size_UPDATER = BinaryHeap.SIZE_UPDATER;
        // The size is lowered first so that it now indexes the last node. That node is swapped
        // into slot i, and the removed node ends up in the old last slot, which is cleared below.
        size_UPDATER.set(this, size_UPDATER.get(this) - 1);
        if (i < size_UPDATER.get(this)) {
            this.swap(i, size_UPDATER.get(this));
            final int n = (i - 1) / 2;
            // The node moved into slot i may be smaller than its parent (the parent of slot 5 is
            // slot 2), so it sifts up; otherwise it can only need to sink.
            if (i > 0 && items[i].compareTo(items[n]) < 0) {
                this.swap(i, n);
                this.siftUp(n);
            }
            else {
                // sift down: swap with the smaller child while that child is smaller
                while (true) {
                    final int left = i * 2 + 1;
                    if (left >= size_UPDATER.get(this)) {
                        break;
                    }
                    final HeapNode[] current = this.items;
                    int j = left + 1;
                    if (j < size_UPDATER.get(this)) {
                        // The right child is taken only when strictly smaller than the left; on a
                        // tie the left child wins.
                        if (current[j].compareTo(current[left]) >= 0) {
                            j = left;
                        }
                    }
                    else {
                        j = left;
                    }
                    if (current[i].compareTo(current[j]) <= 0) {
                        break;
                    }
                    this.swap(i, j);
                    i = j;
                }
            }
        }
        final HeapNode removed = items[size_UPDATER.get(this)];
        removed.setOwner(null);
        removed.index = -1;
        items[size_UPDATER.get(this)] = null;
        return removed;
    }

    public final void siftUp(int i) {
        int parent;
        for (; i > 0; i = parent) {
            final HeapNode[] items = this.items;
            parent = (i - 1) / 2;
            final HeapNode parentNode = items[parent];
            final HeapNode node = items[i];
            if (parentNode.compareTo(node) <= 0) {
                break;
            }
            this.swap(i, parent);
        }
    }

    public final void swap(final int i, final int j) {
        final HeapNode[] items = this.items;
        final HeapNode heapNode = items[j];
        final HeapNode heapNode2 = items[i];
        items[i] = heapNode;
        items[j] = heapNode2;
        heapNode.index = i;
        heapNode2.index = j;
    }

    static {
        SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(BinaryHeap.class, "_size$volatile");
    }
}
