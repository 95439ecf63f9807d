/*
 * Yields the longs from first toward last by step, ending with last itself.
 */
package unnamed;

import java.util.Iterator;

public final class LongRangeIterator implements Iterator, me1 {
    public final long step;
    public final long last;
    public long next;
    public boolean hasNext;

    public LongRangeIterator(long first, long last, long step) {
        this.step = step;
        this.last = last;
        // The range is empty when step points away from last, e.g. first 5, last 1, step 1, and
        // then next is set to last so that the first nextLong takes the error branch.
        boolean hasNext = step > 0 ? first <= last : first >= last;
        this.hasNext = hasNext;
        this.next = hasNext ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Object next() {
        return nextLong();
    }

    public final long nextLong() {
        long value = this.next;
        // The iteration ends only when value equals last exactly, so last must be reachable from
        // first in whole steps, e.g. 0, 2, 4 with last 4.
        if (value == this.last) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                ExceptionThrower.throwNoSuchElementDefault();
                return 0L;
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
