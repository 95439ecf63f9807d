/*
 * Compares values through their own compareTo, either as given or with the arguments swapped, and
 * shares one ready instance for each direction.
 */
package unnamed;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator NATURAL_ORDER = new NaturalOrderComparator(0);
    public static final NaturalOrderComparator REVERSE_ORDER = new NaturalOrderComparator(1);

    // 0 compares in natural order, anything else in reverse order.
    public final int order;

    public NaturalOrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Both branches cast to Comparable, so a value that is not Comparable throws
        // ClassCastException, and a null in the receiving position throws NullPointerException.
        switch (order) {
            case 0:
                {
                    Comparable first = (Comparable) a;
                    Comparable second = (Comparable) b;
                    return first.compareTo(second);
                }
            default:
                {
                    Comparable first = (Comparable) a;
                    Comparable second = (Comparable) b;
                    return second.compareTo(first);
                }
        }
    }

    @Override
    public final Comparator reversed() {
        // Returns the shared instance for the opposite direction instead of wrapping this one, so
        // reversing NATURAL_ORDER twice yields NATURAL_ORDER again.
        switch (order) {
            case 0:
                return REVERSE_ORDER;
            default:
                return NATURAL_ORDER;
        }
    }
}
