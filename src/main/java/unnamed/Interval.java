/*
 * Validated pair of int indices that compares by value.
 */
package unnamed;

public final class Interval {
    public final int start;
    public final int end;

    /**
     * The fields are assigned before the checks run. start must be at least 0 and end at least
     * start, so (2, 2) passes and (3, 1) fails the second check.
     */
    public Interval(int i, int i2) {
        this.start = i;
        this.end = i2;
        if (i < 0) {
            Preconditions.fail("negative start index");
        }
        if (i2 < i) {
            Preconditions.fail("end index greater than start");
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Interval)) {
            return false;
        }
        Interval interval = (Interval) other;
        return this.start == interval.start && this.end == interval.end;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the fields with a multiplier of 31. For example, start 1 and end 2 hash to 31
        // plus 2, which is 33.
        return Integer.hashCode(this.end) + (Integer.hashCode(this.start) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return HashUtil.format("Interval(start=", this.start, ", end=", this.end, ")");
    }
}
