/*
 * Iterates the elements of source.source, passing each through source.filter.apply before
 * returning it. hasNext defers to the underlying iterator, and remove always throws because the
 * view is read-only.
 */
package unnamed;

import java.util.Iterator;

public final class MappedIterator implements Iterator, Generator {
    public final PairIterable source;
    public final Iterator iterator;

    public MappedIterator(PairIterable source) {
        this.source = source;
        iterator = source.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        return source.filter.apply(iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
