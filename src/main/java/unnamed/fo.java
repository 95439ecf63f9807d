/*
 * Expands a rule's BYDAY entries into weekday-based values. The constructor packs the weekdays
 * into the bitmask h, and m calls l once per set bit, from lowest to highest.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class fo extends go {
    public final int h;

    public fo(gq2 rule, u10 metrics, e02 source, long j) {
        super(metrics, source, j);
        Iterator it = ((List) rule.b.get(dq2.BYDAY)).iterator();
        int i = 0;
        while (it.hasNext()) {
            fq2 weekday = (fq2) it.next();
            // Entries whose a is non-zero are left out of the mask.
            if (weekday.a == 0) {
                // The bit index is the weekday's ordinal. For example, ordinals 0 and 2 give h =
                // 5.
                i |= 1 << weekday.b.ordinal();
            }
        }
        this.h = i;
    }

    @Override
    public final void m(long j, long j2) {
        int i = this.h;
        int i2 = 0;
        // walk the set bits of the weekday mask
        while (i > 0) {
            // Skips clear bits. i2 follows the bit position, so it equals the ordinal passed to
            // e.q.
            while ((i & 1) == 0) {
                i >>= 1;
                i2++;
            }
            l(this.e.q(i2, j));
            i >>= 1;
            i2++;
        }
    }
}
