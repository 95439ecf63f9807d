/*
 * Read-only list with two backings chosen by kind: kind 0 exposes the groups of a regex match, and
 * kind 1 presents a delegate list in reverse order. Each override switches on kind. Searches for
 * kind 0 reject non-String elements before delegating to the superclass, and kind 1 uses its own
 * iterators.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ViewList extends DayIterable {

    public final int kind;
    public final Object source;

    public ViewList(List delegate) {
        super(0);
        // kind 1 is the reversed view over the delegate. A null delegate throws through getClass.
        this.kind = 1;
        delegate.getClass();
        this.source = delegate;
    }

    @Override
    public boolean contains(Object element) {
        switch (kind) {
            case 0:
                if (!(element instanceof String)) {
                    return false;
                }
                return super.contains((String) element);
            default:
                return super.contains(element);
        }
    }

    @Override
    public Object get(int index) {
        switch (kind) {
            case 0:
                String group = ((MatchSource) source).matcher.group(index);
                // A group that did not take part in the match reads as an empty string instead of
                // null.
                return group == null ? "" : group;
            default:
                List list = (List) source;
                int lastIndex = ArrayUtilsKt.lastIndex(this);
                // Indexes are reversed: with three elements, index 0 reads delegate index 2 and
                // index 2 reads index 0. Any index outside 0 to 2 throws IndexOutOfBoundsException
                // naming the valid range.
                if (index < 0 || index > lastIndex) {
                    StringBuilder sb = HashCombiner.buildIndexMessage(index, "Element index ", " must be in range [");
                    sb.append(new IntRange(0, ArrayUtilsKt.lastIndex(this), 1));
                    sb.append("].");
                    throw new IndexOutOfBoundsException(sb.toString());
                }
                return list.get(ArrayUtilsKt.lastIndex(this) - index);
        }
    }

    @Override
    public int indexOf(Object element) {
        switch (kind) {
            case 0:
                if (!(element instanceof String)) {
                    return -1;
                }
                return super.indexOf((String) element);
            default:
                return super.indexOf(element);
        }
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 1:
                // Only kind 1 needs a custom iterator, which is given this view and a start
                // position. Kind 0 uses the superclass iterator.
                return new ViewListIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object element) {
        switch (kind) {
            case 0:
                if (!(element instanceof String)) {
                    return -1;
                }
                return super.lastIndexOf((String) element);
            default:
                return super.lastIndexOf(element);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (kind) {
            case 1:
                return new ViewListIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int index) {
        switch (kind) {
            case 1:
                return new ViewListIterator(this, index);
            default:
                return super.listIterator(index);
        }
    }

    @Override
    public int size() {
        int i = kind;
        Object obj = source;
        switch (i) {
            case 0:
                // Group 0 is the whole match, hence groupCount plus one: a pattern with two groups
                // gives size 3.
                return ((MatchSource) obj).matcher.groupCount() + 1;
            default:
                return ((List) obj).size();
        }
    }

    public ViewList(MatchSource matchSource) {
        super(0);
        // kind 0 is the view over the match's groups.
        this.kind = 0;
        this.source = matchSource;
    }
}
