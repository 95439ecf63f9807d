/*
 * A pair of values with a default matches check; the given SegmentState values are the ones
 * calling equals, so they must be non-null.
 */
package unnamed;

public interface PairMatcher {

    /** Returns the first value of the pair. */
    Object first();

    /** Returns the second value of the pair. */
    Object second();

    /**
     * Returns `true` if the given values equal [first] and [second] respectively.
     */
    default boolean matches(SegmentState first2, SegmentState second2) {
        return first2.equals(first()) && second2.equals(second());
    }
}
