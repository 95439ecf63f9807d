/*
 * Decides whether a recurrence instance falls after the rule's UNTIL limit and should be cut off.
 * The limit is read once in the constructor: the all-day variant needs an all-day UNTIL date, and
 * the time-zone variant converts the date through the zone when x90 holds one.
 */
package unnamed;

import java.util.TimeZone;

public final class UntilDateLimiter extends in1 {
    public final int variant;
    /**
     * Limit from the UNTIL date's a() value, compared against masked instance values.
     */
    public final long limitMillis;

    public UntilDateLimiter(gq2 rrule, u10 actual, TimeZone timeZone) {
        super(actual);
        this.variant = 1;
        // Assumes the rule has an UNTIL part; without one the get gives null and the next line
        // throws.
        x90 until = (x90) rrule.b.get(dq2.UNTIL);
        this.limitMillis = (until.b != null ? until.f(timeZone) : until).a();
    }

    @Override
    public final boolean l(long instance) {
        switch (this.variant) {
            case 0:
                // Clears the low 21 bits of the instance before comparing; returns true when the
                // limit is strictly earlier.
                return this.limitMillis < (instance & (-2097152));
            default:
                // Clears only the low 4 bits, so more of the instance takes part in the
                // comparison.
                return this.limitMillis < (instance & (-16));
        }
    }

    public UntilDateLimiter(gq2 rrule, u10 actual) {
        super(actual);
        this.variant = 0;
        x90 until = (x90) rrule.b.get(dq2.UNTIL);
        // The all-day variant refuses an UNTIL that is not all-day.
        if (!until.c_2) {
            throw new RuntimeException("Illegal use of UntilDateLimiter with non-allday date " + until);
        }
        this.limitMillis = until.a();
    }
}
