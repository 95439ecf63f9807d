/*
 * A shared, stateless empty sequence. Taking or dropping any count returns the same EMPTY
 * instance, and iterating it yields the shared empty iterator.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterableSource implements IterableSource, TakeableIterable {
    public static final EmptyIterableSource EMPTY;

    @Override
    public final IterableSource take() {
        return EmptyIterableSource.EMPTY;
    }

    @Override
    public final IterableSource drop(final int n) {
        return EmptyIterableSource.EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    static {
        EMPTY = new EmptyIterableSource();
    }
}
