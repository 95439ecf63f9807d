/*
 * Keeps a set as two parallel arrays: hashes holds each element's hash (0 for null) and values
 * holds the element, with only the first size slots in use. add, contains and remove all find an
 * element through f81.F. They read a non-negative result as the slot where the element already
 * sits, and a negative one as the bitwise complement of the slot to insert at. Insertions and
 * removals keep the first size slots packed. add, addAll and removeAt record size on entry and
 * throw ConcurrentModificationException if it changed before they finish.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet implements Collection, Set, pb1, rb1 {
    /**
     * Count of live entries; slots from size upward in either array carry no element.
     */
    public int size;
    /**
     * Both arrays start as the same ones clear() reinstates, and add replaces them once size
     * reaches their length.
     */
    public int[] hashes = f81.e;
    public Object[] values = f81.g;

    /**
     * A positive i presizes both arrays to i slots; zero or a negative value keeps the initial
     * shared arrays.
     */
    public ArraySet(int i) {
        if (i > 0) {
            this.hashes = new int[i];
            this.values = new Object[i];
        }
    }

    /**
     * Removes and returns the element in slot i, which must be below size; removing the only
     * remaining element goes through clear().
     */
    public final Object removeAt(int i) {
        int i2 = this.size;
        Object[] objArr = this.values;
        Object obj = objArr[i];
        if (i2 <= 1) {
            clear();
        } else {
            int i3 = i2 - 1;
            int[] iArr = this.hashes;
            int length = iArr.length;
            // Shrinks only when capacity exceeds 8 and less than a third of it is in use: length
            // 30 with size 9 gives 9 + 9/2 = 13 slots, while a size of 8 or less gives exactly 8.
            if (length > 8 && i2 < iArr.length / 3) {
                if (i2 > 8) {
                    length = i2 + (i2 >> 1);
                } else {
                    length = 8;
                }
                int[] iArr2 = this.hashes;
                this.hashes = new int[length];
                this.values = new Object[length];
                // In the shrink branch the arrays are fresh, so unlike the in-place branch no
                // trailing slot needs nulling.
                if (i > 0) {
                    og.o0(iArr2, this.hashes, 0, i, 6);
                    og.p0(objArr, this.values, 0, i, 6);
                }
                if (i < i3) {
                    int[] iArr3 = this.hashes;
                    int i4 = i + 1;
                    og.l0(iArr2, iArr3, i, i4, i2);
                    og.n0(objArr, this.values, i, i4, i2);
                }
            } else {
                if (i < i3) {
                    int[] iArr4 = this.hashes;
                    int i5 = i + 1;
                    og.l0(iArr4, iArr4, i, i5, i2);
                    Object[] objArr2 = this.values;
                    og.n0(objArr2, objArr2, i, i5, i2);
                }
                // Nulls the now-unused last slot so the array no longer references the element
                // that moved down or was removed.
                this.values[i3] = null;
            }
            // The size read on entry must still match; otherwise another change happened during
            // the shuffle.
            if (i2 != this.size) {
                throw new ConcurrentModificationException();
            }
            this.size = i3;
        }
        return obj;
    }

    @Override
    public final boolean add(Object obj) {
        int indexOfSorted;
        int i;
        // Null is looked up and stored with hash 0, so it also adds nothing to hashCode().
        int i2 = this.size;
        if (obj == null) {
            indexOfSorted = f81.F(this, null, 0);
            i = 0;
        } else {
            int hashCode = obj.hashCode();
            indexOfSorted = f81.F(this, obj, hashCode);
            i = hashCode;
        }
        // A non-negative lookup means the element is already present, so the set stays unchanged.
        if (indexOfSorted >= 0) {
            return false;
        }
        // Recovers the insertion slot from the complemented lookup result.
        int i3 = ~indexOfSorted;
        int[] iArr = this.hashes;
        // Grows only when every slot is taken: size 0 to 3 gives 4 slots, 4 to 7 gives 8, and 8 or
        // more gives one and a half times, so 8 becomes 12.
        if (i2 >= iArr.length) {
            int i4 = 8;
            if (i2 >= 8) {
                i4 = (i2 >> 1) + i2;
            } else if (i2 < 4) {
                i4 = 4;
            }
            Object[] objArr = this.values;
            int[] iArr2 = new int[i4];
            this.hashes = iArr2;
            this.values = new Object[i4];
            if (i2 != this.size) {
                throw new ConcurrentModificationException();
            }
            if (iArr2.length != 0) {
                og.o0(iArr, iArr2, 0, iArr.length, 6);
                og.p0(objArr, this.values, 0, objArr.length, 6);
            }
        }
        // Makes room at slot i3 unless it is the end; appending at i3 == size needs no shift.
        if (i3 < i2) {
            int[] iArr3 = this.hashes;
            int i5 = i3 + 1;
            og.l0(iArr3, iArr3, i5, i3, i2);
            Object[] objArr2 = this.values;
            og.n0(objArr2, objArr2, i5, i3, i2);
        }
        int i6 = this.size;
        // Writes the new entry only if size is unchanged and the slot is in range; otherwise
        // control falls through to the exception.
        if (i2 == i6) {
            int[] iArr4 = this.hashes;
            if (i3 < iArr4.length) {
                iArr4[i3] = i;
                this.values[i3] = obj;
                this.size = i6 + 1;
                return true;
            }
        }
        throw new ConcurrentModificationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Presizes to the current size plus the incoming count, which overshoots when incoming
        // elements repeat or are already present. Each element still goes through add, and the
        // result is true if any add changed the set.
        int capacity = this.size + collection.size();
        int i2 = this.size;
        int[] iArr = this.hashes;
        if (iArr.length < capacity) {
            Object[] objArr = this.values;
            this.hashes = new int[capacity];
            this.values = new Object[capacity];
            if (i2 > 0) {
                og.o0(iArr, this.hashes, 0, i2, 6);
                og.p0(objArr, this.values, 0, this.size, 6);
            }
        }
        if (this.size == i2) {
            Iterator<Object> it = collection.iterator();
            boolean z = false;
            while (it.hasNext()) {
                z |= add(it.next());
            }
            return z;
        }
        throw new ConcurrentModificationException();
    }

    @Override
    public final void clear() {
        // Resets to the shared initial arrays rather than nulling slots, so a cleared set gives up
        // its former capacity.
        if (this.size != 0) {
            this.hashes = f81.e;
            this.values = f81.g;
            this.size = 0;
        }
        if (this.size != 0) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        int indexOfSorted;
        if (obj == null) {
            indexOfSorted = f81.F(this, null, 0);
        } else {
            indexOfSorted = f81.F(this, obj, obj.hashCode());
        }
        return indexOfSorted >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterator<Object> it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        boolean z;
        boolean z2;
        if (this == other) {
            return true;
        }
        // Any Set of the same size whose contains() accepts every element here counts as equal. A
        // ClassCastException or NullPointerException from the other set's contains() yields false
        // instead of propagating.
        if (!(other instanceof Set)) {
            return false;
        }
        if (this.size == ((Set) other).size()) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            return false;
        }
        try {
            int i2 = this.size;
            for (int i = 0; i < i2; i++) {
                Object obj = this.values[i];
                if (((Set) other).contains(obj)) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                if (!z2) {
                    return false;
                }
            }
            return true;
        } catch (ClassCastException | NullPointerException unused) {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Sums the stored hashes of the live slots, with int overflow wrapping; this matches the
        // Set rule of summing element hash codes, with null counting as 0.
        int[] iArr = this.hashes;
        int i = this.size;
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            i2 += iArr[i3];
        }
        return i2;
    }

    @Override
    public final boolean isEmpty() {
        return this.size <= 0;
    }

    @Override
    public final Iterator iterator() {
        return new hg(this);
    }

    @Override
    public final boolean remove(Object obj) {
        int indexOfSorted;
        if (obj == null) {
            indexOfSorted = f81.F(this, null, 0);
        } else {
            indexOfSorted = f81.F(this, obj, obj.hashCode());
        }
        // Only a found slot is removed, returning true; an absent element leaves the set
        // untouched.
        if (indexOfSorted >= 0) {
            removeAt(indexOfSorted);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Iterator<Object> it = collection.iterator();
        boolean z = false;
        // True if at least one remove found its element.
        while (it.hasNext()) {
            z |= remove(it.next());
        }
        return z;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        // Walks from the last slot down to 0, so removeAt's downward shift only moves entries
        // already visited. Each entry for which lv.q0 returns false is removed.
        int i = this.size - 1;
        boolean z = false;
        if (i >= 0) {
            while (true) {
                if (!lv.q0(collection, this.values[i])) {
                    removeAt(i);
                    z = true;
                }
                if (i == 0) {
                    break;
                }
                i--;
            }
        }
        return z;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        int i = this.size;
        // A too-small argument is replaced by a new array of the same component type sized exactly
        // to size; a larger one gets null written just past the last element.
        if (objArr.length < i) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        } else if (objArr.length > i) {
            objArr[i] = null;
        }
        og.n0(this.values, objArr, 0, 0, this.size);
        return objArr;
    }

    @Override
    public final Object[] toArray() {
        Object[] objArr = this.values;
        int i = this.size;
        return og.r0(objArr, 0, i);
    }

    @Override
    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // Presizes the builder at 14 characters per element. An element that is this set itself
        // prints as (this Set) rather than recursing into its own toString.
        StringBuilder sb = new StringBuilder(this.size * 14);
        sb.append('{');
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 > 0) {
                sb.append(", ");
            }
            Object obj = this.values[i2];
            if (obj != this) {
                sb.append(obj);
            } else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
