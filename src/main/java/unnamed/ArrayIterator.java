/*
 * Iterates one of seven source kinds chosen by an integer code: 0 a ReadOnlyList, 1 an Object
 * array, 2 a ReversedListReadOnly walked by a countdown, and 3, 4, 5 and any other code a byte,
 * int, long or short array whose elements come back boxed. hasNext and next both switch on the
 * same code and share one position cursor, so a source must match its code or the casts fail with
 * ClassCastException. remove throws UnsupportedOperationException for every code.
 */
package unnamed;

import java.util.Iterator;

/**
 * Read-only iterator over a list, an array, a reversed list or a primitive array;
 * {@code elementType} selects the source kind.
 */
public class ArrayIterator implements Iterator, IterableMarker {
    /**
     * Fixed at construction; every value other than 0 to 5 is treated as a short array.
     */
    public final int elementType;
    public final Object source;
    /**
     * Next index to read for the forward kinds, starting at 0; for kind 2 it instead counts the
     * remaining elements down toward 0.
     */
    public int position;

    public ArrayIterator(ReversedListReadOnly source) {
        elementType = 2;
        this.source = source;
        // Starting at size makes hasNext true exactly while elements remain; next maps the
        // countdown back to ascending indices.
        position = source.size();
    }

    @Override
    public final boolean hasNext() {
        int elementType = this.elementType;
        Object source = this.source;
        switch (elementType) {
            case 0:
                return position < ((ReadOnlyList) source).size();
            case 1:
                return position < ((Object[]) source).length;
            case 2:
                return position > 0;
            case 3:
                return position < ((byte[]) source).length;
            case 4:
                return position < ((int[]) source).length;
            case 5:
                return position < ((long[]) source).length;
            default:
                return position < ((short[]) source).length;
        }
    }

    @Override
    public final Object next() {
        int elementType = this.elementType;
        Object element = null;
        Object source = this.source;
        switch (elementType) {
            case 0:
                // Checks bounds first, so an exhausted list reaches Throwers.throwNoMoreElements
                // instead of indexing past its end.
                if (hasNext()) {
                    element = ((ReadOnlyList) source).get(this.position++);
                } else {
                    Throwers.throwNoMoreElements();
                }
                return element;
            case 1:
                try {
                    // The array's own bounds check detects the end; the increment has already
                    // happened when the exception is raised.
                    element = ((Object[]) source)[this.position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undoes that increment, so the cursor stays at the array length and repeated
                    // calls after the end behave the same way.
                    this.position--;
                    Throwers.throwNoSuchElement(e.getMessage());
                }
                return element;
            case 2:
                {
                    ReversedListReadOnly list = (ReversedListReadOnly) source;
                    // Reads size minus position before decrementing: with size 3 the cursor goes
                    // 3, 2, 1 and the indices read are 0, 1, 2.
                    return list.getElement(list.size() - this.position--);
                }
            case 3:
                {
                    int position = this.position;
                    byte[] bytes = (byte[]) source;
                    if (position < bytes.length) {
                        // Advances only after the bounds test passes, so a call past the end
                        // leaves the cursor unchanged; the int, long and short cases follow the
                        // same order.
                        this.position = position + 1;
                        byte value = bytes[position];
                        // Boxes the primitive because next returns Object; the other primitive
                        // cases use their own box types.
                        element = new ByteBox(value);
                    } else {
                        Throwers.throwNoSuchElement(String.valueOf(position));
                    }
                    return element;
                }
            case 4:
                {
                    int position = this.position;
                    int[] ints = (int[]) source;
                    if (position < ints.length) {
                        this.position = position + 1;
                        int value = ints[position];
                        element = new IntBox(value);
                    } else {
                        Throwers.throwNoSuchElement(String.valueOf(position));
                    }
                    return element;
                }
            case 5:
                {
                    int position = this.position;
                    long[] longs = (long[]) source;
                    if (position < longs.length) {
                        this.position = position + 1;
                        long value = longs[position];
                        element = new LongBox(value);
                    } else {
                        Throwers.throwNoSuchElement(String.valueOf(position));
                    }
                    return element;
                }
            default:
                {
                    int position = this.position;
                    short[] shorts = (short[]) source;
                    if (position < shorts.length) {
                        this.position = position + 1;
                        short value = shorts[position];
                        element = new ShortBox(value);
                    } else {
                        Throwers.throwNoSuchElement(String.valueOf(position));
                    }
                    return element;
                }
        }
    }

    @Override
    public final void remove() {
        switch (elementType) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 3:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 4:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 5:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public ArrayIterator(Object[] source) {
        elementType = 1;
        // Dereferences the array, so a null source fails here with NullPointerException rather
        // than on the first hasNext.
        source.getClass();
        this.source = source;
    }

    /**
     * Accepts the code and source without checking that they match; position starts at 0, which
     * suits the forward kinds but not the kind 2 countdown.
     */
    public ArrayIterator(int elementType, Object source) {
        this.elementType = elementType;
        this.source = source;
    }
}
