/*
 * A bidirectional iterator with two modes chosen by constructor. Kind 0 walks an Object array by
 * position, and kind 1 yields one stored value while still moving position. hasNext and
 * hasPrevious from the base class guard every step, and an out-of-range move goes to the
 * no-such-element thrower.
 */
package unnamed;

public final class ArrayIterator2 extends ArrayIteratorBase
{
    public final Object value;
    public final int kind;

    @Override
    public final Object next() {
        switch (this.kind) {
            default: {
                if (!this.hasNext()) {
                    ExceptionThrower.throwNoSuchElementDefault();
                    return null;
                }
                // Kind 1 keeps no array: moving forward only bumps position and hands back the
                // same stored value.
                ++this.position;
                return this.value;
            }
            case 0: {
                if (!this.hasNext()) {
                    ExceptionThrower.throwNoSuchElementDefault();
                    return null;
                }
                // Reads at the current position and then advances, so previous() right after
                // next() returns the same element. From position 2, next gives value[2] and
                // previous then gives value[2] again.
                return ((Object[])this.value)[this.position++];
            }
        }
    }

    @Override
    public final Object previous() {
        switch (this.kind) {
            default: {
                if (!this.hasPrevious()) {
                    ExceptionThrower.throwNoSuchElementDefault();
                    return null;
                }
                --this.position;
                return this.value;
            }
            case 0: {
                if (!this.hasPrevious()) {
                    ExceptionThrower.throwNoSuchElementDefault();
                    return null;
                }
                return ((Object[])this.value)[--this.position];
            }
        }
    }

    public ArrayIterator2(final Object[] value, final int n, final int n2) {
        super(n, n2, 1);
        this.kind = 0;
        this.value = value;
    }

    public ArrayIterator2(final int n, final Object value) {
        super(n, 1, 1);
        this.kind = 1;
        this.value = value;
    }
}
