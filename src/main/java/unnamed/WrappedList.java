/*
 * Adapts one of two backing containers, chosen by kind, to java.util.List. Every method reads
 * kind, casts target to the matching type, and then either forwards the call or edits that
 * container's content array and size field directly. The list keeps no state of its own, so each
 * change lands in the container at once. Index checks go through ArrayIndexChecks or
 * VectorIndexChecks depending on kind. Iterators and sublists are WrappedListIterator and
 * WrappedSubList objects that receive this list plus a 0 or 1 flag matching the kind.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The list owns no storage, so two WrappedList objects over the same target see each other's
 * changes.
 */
public final class WrappedList implements List, ListMarker {

    // kind 0 wraps a GrowableArray, any other kind an ElementVector
    public final int kind;
    /**
     * The runtime type of target must match kind. If it does not, the cast in the first method
     * called throws ClassCastException.
     */
    public final Object target;

    /**
     * Nothing is validated here, so a kind that does not match target only fails on first use.
     */
    public WrappedList(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void add(int index, Object element) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                GrowableArray backingList = (GrowableArray)target;

                // Insertion allows index == size, which appends. Any index outside 0..size goes to
                // throwIndexOutOfBounds.
                if(index >= 0 && index <= backingList.size) {
                    int newSize = backingList.size + 1;
                    // The array grows only when it has no free slot; resizeStorage gets the needed
                    // size and the current array.
                    if(backingList.content.length < newSize) {
                        backingList.resizeStorage(newSize, backingList.content);
                    }
                    // content is read again after the possible resize, because the field may now
                    // hold a larger array.
                    Object[] array = backingList.content;
                    int size = backingList.size;
                    // This shifts the tail one slot to the right to open a gap. For size 4 and
                    // index 1, the elements at 1..3 move to 2..4. When appending there is no tail
                    // to move.
                    if(index != size) {
                        SetFactory.copyRange(array, array, index + 1, index, size);
                    }

                    array[index] = element;
                    // size grows only after the element is stored.
                    ++backingList.size;
                } else {
                    backingList.throwIndexOutOfBounds(index);
                    // throw null marks this branch as never completing normally. If the helper
                    // ever returned, a NullPointerException would be raised.
                    throw null;
                }

                return;
            }

            // Every non-zero kind forwards straight to ElementVector.add, with no index check in
            // this class.
            default: {
                ElementVector backingList = (ElementVector)target;
                backingList.add(index, element);
                return;
            }
        }
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                // getClass() makes a null collection throw before anything is changed.
                collection.getClass();
                GrowableArray backingList = (GrowableArray)target;

                if(index >= 0 && index <= backingList.size) {
                    boolean x = true;

                    // An empty collection leaves the list untouched and returns false, as
                    // List.addAll requires.
                    if(collection.isEmpty()) {
                        x = false;
                    } else {
                        // The capacity must cover the old size plus every incoming element.
                        int newSize = backingList.size + collection.size();
                        if(backingList.content.length < newSize) {
                            backingList.resizeStorage(newSize, backingList.content);
                        }
                        Object[] array = backingList.content;
                        // This moves the tail right by the incoming count. For size 3, index 1 and
                        // 2 incoming elements, the elements at 1..2 move to 3..4, which frees
                        // slots 1 and 2.
                        if(index != backingList.size) {
                            int offset = index + collection.size();
                            SetFactory.copyRange(array, array, offset, index, backingList.size);
                        }

                        int i = 0;

                        for(Object elem : collection) {
                            int index2 = i + 1;
                            // i counts the elements written so far. It turns negative only after
                            // passing Integer.MAX_VALUE, and then throwIndexOverflow is called.
                            if(i < 0) {
                                CollectionFactory.throwIndexOverflow();
                                throw null;
                            }

                            // Elements land at index, index + 1 and so on, in the collection's
                            // iteration order.
                            array[i + index] = elem;
                            i = index2;
                        }

                        // size rises only once every new slot is filled.
                        backingList.size += collection.size();
                    }

                    return x;
                } else {
                    backingList.throwIndexOutOfBounds(index);
                    throw null;
                }
            }

            default: {
                ElementVector backingList = (ElementVector)target;
                // The vector kind defers the whole positional insert to ElementVector.
                return backingList.addAll(index, collection);
            }
        }
    }

    @Override
    public final void clear() {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                GrowableArray backingList = (GrowableArray)target;
                backingList.clear();
                return;
            }

            default: {
                ElementVector backingList = (ElementVector)target;
                backingList.clear();
                return;
            }
        }
    }

    @Override
    public final boolean contains(Object element) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                GrowableArray backingList = (GrowableArray)target;
                return backingList.contains(element);
            }

            default: {
                ElementVector backingList = (ElementVector)target;
                return backingList.contains(element);
            }
        }
    }

    @Override
    public final boolean containsAll(Collection c) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                // A null c fails here. The vector branch below also fails on null, when it starts
                // iterating.
                c.getClass();
                GrowableArray backingList = (GrowableArray)target;
                boolean x = true;

                // The scan stops at the first element the container lacks, and an empty c yields
                // true.
                for(Object elem : c) {
                    if(!backingList.contains(elem)) {
                        x = false;
                        break;
                    }
                }

                return x;
            }

            default: {
                ElementVector backingList = (ElementVector)target;
                boolean x = true;

                for(Object elem : c) {
                    if(!backingList.contains(elem)) {
                        x = false;
                        break;
                    }
                }

                return x;
            }
        }
    }

    @Override
    public final Object get(int index) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                // The index is validated through ArrayIndexChecks, given this list, before the
                // container is read.
                ArrayIndexChecks.checkIndex(index, this);
                return ((GrowableArray)target).get(index);
            }

            default: {
                VectorIndexChecks.checkIndex(index, this);
                // content can be longer than size, so the check just above is what keeps this read
                // inside the live elements.
                return ((ElementVector)target).content[index];
            }
        }
    }

    @Override
    public final int indexOf(Object element) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                GrowableArray backingList = (GrowableArray)target;
                return backingList.indexOf(element);
            }

            default: {
                ElementVector backingList = (ElementVector)target;
                return backingList.indexOf(element);
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                GrowableArray backingList = (GrowableArray)target;
                return backingList.isEmpty();
            }

            default: {
                ElementVector backingList = (ElementVector)target;
                return backingList.size == 0;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        // Both iterators start at position 0. The second argument is 0 for kind 0 and 1 for every
        // other kind, so WrappedListIterator only ever sees those two values.
        switch(this.kind) {
            case 0:
                return new WrappedListIterator(0, 0, this);
            default:
                return new WrappedListIterator(0, 1, this);
        }
    }

    @Override
    public final int lastIndexOf(Object element) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                GrowableArray backingList = (GrowableArray)target;
                Object[] array = backingList.content;

                // The scan runs from size - 1 downward, so the highest matching index wins and
                // slots at or past size are never read. A null element matches only null slots;
                // otherwise element.equals decides. For example, with [a, b, a], looking for a
                // returns 2.
                for(int i = backingList.size - 1; i >= 0; --i) {
                    if(element == null) {
                        if(array[i] == null) {
                            return i;
                        }
                    } else if(element.equals(array[i])) {
                        return i;
                    }
                }

                return -1;
            }

            default: {
                ElementVector backingList = (ElementVector)target;
                Object[] array = backingList.content;

                for(int i = backingList.size - 1; i >= 0; --i) {
                    // The vector branch delegates each comparison to Objects2.areEqual.
                    if(Objects2.areEqual(element, array[i])) {
                        return i;
                    }
                }

                return -1;
            }
        }
    }

    @Override
    public final ListIterator listIterator() {
        switch(this.kind) {
            case 0:
                return new WrappedListIterator(0, 0, this);
            default:
                return new WrappedListIterator(0, 1, this);
        }
    }

    @Override
    public final Object remove(int index) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                // The index is validated first, then removeAt takes out that element and returns
                // it.
                ArrayIndexChecks.checkIndex(index, this);
                return ((GrowableArray)target).removeAt(index);
            }

            default: {
                VectorIndexChecks.checkIndex(index, this);
                return ((ElementVector)target).removeAt(index);
            }
        }
    }

    @Override
    public final boolean removeAll(Collection c) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                c.getClass();
                GrowableArray backingList = (GrowableArray)target;

                // Each element of c is passed to the container's remove(Object) in turn.
                Iterator iter1 = c.iterator();
                int oldSize = backingList.size;

                while(iter1.hasNext()) {
                    backingList.remove(iter1.next());
                }

                //noinspection UnnecessaryLocalVariable
                boolean x = oldSize != backingList.size;
                // The result compares sizes before and after, so it is true when at least one
                // element went.
                return x;
            }

            default: {
                ElementVector backingList = (ElementVector)target;
                // An empty c skips all work and returns false. A null c throws at isEmpty.
                if(!c.isEmpty()) {
                    int oldSize = backingList.size;

                    for(Object elem : c) {
                        backingList.remove(elem);
                    }
                    if(oldSize != backingList.size) {
                        return true;
                    }
                }

                return false;
            }
        }
    }


    @Override
    public final boolean retainAll(Collection c) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {

                c.getClass();
                GrowableArray backingList = (GrowableArray)target;
                boolean x = false;
                int size = backingList.size;
                Object[] array = backingList.content;

                // The loop walks from the end, so removeAt, which closes gaps by shifting later
                // elements, never moves an element still to be visited. For size 3, removing index
                // 2 leaves indices 1 and 0 where they were. Each element is tested with
                // c.contains.
                for(int i = size - 1; 0 <= i; --i) {
                    if(!c.contains(array[i])) {
                        backingList.removeAt(i);
                    }
                }

                // The result is true exactly when some element was removed, found by comparing
                // sizes.
                if(size != backingList.size) {
                    x = true;
                }

                return x;
            }

            default: {

                ElementVector backingList = (ElementVector)target;
                boolean x = false;
                int size = backingList.size;

                for(int i = size - 1; 0 <= i; --i) {
                    if(!c.contains(backingList.content[i])) {
                        backingList.removeAt(i);
                    }
                }

                if(size != backingList.size) {
                    x = true;
                }

                return x;
            }
        }
    }

    @Override
    public final Object set(int index, Object element) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                ArrayIndexChecks.checkIndex(index, this);
                // GrowableArray.set gives back the value it replaced, and that value is returned
                // unchanged.
                return ((GrowableArray)target).set(index, element);
            }

            default: {
                VectorIndexChecks.checkIndex(index, this);
                // The vector branch overwrites the slot in place and returns the previous element.
                // size does not change.
                Object[] array = ((ElementVector)target).content;
                Object old = array[index];
                array[index] = element;
                return old;
            }
        }
    }

    @Override
    public final int size() {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                GrowableArray backingList = (GrowableArray)target;
                return backingList.size;
            }

            default: {
                ElementVector backingList = (ElementVector)target;
                return backingList.size;
            }
        }
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        int kind = this.kind;

        switch(kind) {
            case 0: {
                // The range is validated first. The view is then given this list itself, the two
                // bounds and 0 for the kind.
                ArrayIndexChecks.checkRange(fromIndex, toIndex, this);
                return new WrappedSubList(this, fromIndex, toIndex, 0);
            }

            default: {
                VectorIndexChecks.checkRange(fromIndex, toIndex, this);
                return new WrappedSubList(this, fromIndex, toIndex, 1);
            }
        }
    }

    @Override
    public final Object[] toArray(Object[] array) {
        switch(this.kind) {
            case 0: {
                // Only kind 0 rejects a null array up front. The other branch hands the array to
                // copyToArray as it is.
                array.getClass();
                return AppComposablesKt.copyToArray(this, array);
            }

            default: {
                return AppComposablesKt.copyToArray(this, array);
            }
        }
    }

    @Override
    public final Object[] toArray() {
        switch(this.kind) {
            case 0: {
                return AppComposablesKt.toObjectArray(this);
            }

            default: {
                return AppComposablesKt.toObjectArray(this);
            }
        }
    }

    @Override
    public final ListIterator listIterator(int index) {
        switch(this.kind) {
            case 0:
                return new WrappedListIterator(index, 0, this);
            default:
                return new WrappedListIterator(index, 1, this);
        }
    }

    @Override
    public final boolean remove(Object element) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {

                GrowableArray backingList = (GrowableArray)target;
                return backingList.remove(element);
            }

            default: {
                ElementVector backingList = (ElementVector)target;
                return backingList.remove(element);
            }
        }
    }

    @Override
    public final boolean add(Object element) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                GrowableArray backingList = (GrowableArray)target;
                backingList.add(element);
                // Appending always changes the list, so true is returned unconditionally, as
                // List.add requires.
                return true;
            }

            default: {
                ElementVector backingList = (ElementVector)target;
                backingList.add(element);
                return true;
            }
        }
    }

    @Override
    public final boolean addAll(Collection c) {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                c.getClass();
                GrowableArray backingList = (GrowableArray)target;
                // Elements are appended one at a time. The size comparison makes an empty c return
                // false.
                int oldSize = backingList.size;

                for(Object elem : c) {
                    backingList.add(elem);
                }
                //noinspection UnnecessaryLocalVariable
                boolean x = oldSize != backingList.size;
                return x;
            }

            default: {
                ElementVector backingList = (ElementVector)target;
                // This reuses the positional addAll with index equal to the current size, which
                // appends at the end.
                return backingList.addAll(backingList.size, c);
            }
        }
    }
}
