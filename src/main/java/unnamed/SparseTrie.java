package unnamed;

import android.util.SparseArray;

public final class SparseTrie {
    public final SparseArray children;
    public sh3 value;

    public SparseTrie(int capacity) {
        children = new SparseArray(capacity);
    }

    // Descends one level per index from min to max, storing the value at the last node.
    public final void addRange(sh3 keyMapper, int min, int max) {
        int key = keyMapper.a(min);
        SparseArray arr = children;
        SparseTrie _child = arr == null ? null : (SparseTrie)arr.get(key);
        if (_child == null) {
            _child = new SparseTrie(1);
            arr.put(keyMapper.a(min), _child);
        }
        // The recursion depth is max - min + 1. For example, min 2 and max 4 creates levels keyed
        // by a(2), a(3) and a(4). When min > max, the value is stored at the first level.
        if (max > min) {
            _child.addRange(keyMapper, min + 1, max);
        }
        else {
            _child.value = keyMapper;
        }
    }
}
