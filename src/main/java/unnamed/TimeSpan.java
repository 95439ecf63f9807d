/*
 * Span from start to end with a sticky flag; union merges two spans into a new one.
 */
package unnamed;

public final class TimeSpan {
    public final long start;
    public final long end;
    public final boolean sticky;

    public TimeSpan(long start, long end, boolean sticky) {
        this.start = start;
        this.end = end;
        this.sticky = sticky;
    }

    public final TimeSpan union(TimeSpan other) {
        // End is the larger end and sticky holds if either is: (5, 10, false) with (2, 8, true)
        // ends at 10, sticky.
        return new TimeSpan(g52.e(this.start, other.start), Math.max(this.end, other.end), this.sticky || other.sticky);
    }
}
