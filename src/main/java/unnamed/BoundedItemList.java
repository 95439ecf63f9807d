/*
 * Abstract uk0 base keeping an ArrayList of items under a maxSize limit, plus a helper that turns
 * the items into text.
 */
package unnamed;

import java.util.ArrayList;

public abstract class BoundedItemList implements uk0 {
    public int maxSize;
    public final ArrayList items;

    public BoundedItemList(int maxSize, int overflowStrategy) {
        // Bit 1 of overflowStrategy lifts the limit: (5, 1) stores Integer.MAX_VALUE, (5, 2) keeps
        // 5.
        if ((overflowStrategy & 1) != 0) {
            maxSize = Integer.MAX_VALUE;
        }
        this.maxSize = maxSize;
        this.items = new ArrayList();
    }


    public final String formatItems() {
        return oc3.f0(xw.r1(this.items, ",\n", null, null, null, 62), "  ");
    }
}
