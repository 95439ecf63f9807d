/*
 * Wraps a source and a function, and returns one of two iterators chosen by kind. Kind 0 yields a
 * PairIterator and any other kind yields a MappedIterator. Each iterator is built from this
 * object, so it reads the shared final fields. Only kind 1 null-checks its arguments.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public final class PairIterable implements IterableSource {
    public final int kind;
    public final IterableSource source;
    public final Function1 filter;

    public PairIterable(IterableSource original, Function1 predicate, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                Objects.requireNonNull(original);
                Objects.requireNonNull(predicate);
                this.source = original;
                this.filter = predicate;
                break;
            default:
                this.source = original;
                this.filter = predicate;
                break;
        }
    }

    @Override // unnamed.IterableSource
    public Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new PairIterator(this);
            default:
                return new MappedIterator(this);
        }
    }
}
