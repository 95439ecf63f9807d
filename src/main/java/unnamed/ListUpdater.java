/*
 * Keeps a list of in-progress events from a stream and mirrors whether any remain into hasItems.
 * Kind 0 adds yq0 events and removes the one a zq0 references through its a field. Any other kind
 * adds pe2 events and removes those referenced by qe2 or oe2.
 */
package unnamed;

import java.util.ArrayList;

public final class ListUpdater implements wo0 {
    public final int kind;
    public final ArrayList items;
    public final ku1 hasItems;

    public ListUpdater(ArrayList items, ku1 hasItems, int kind) {
        this.kind = kind;
        this.items = items;
        this.hasItems = hasItems;
    }

    @Override
    public final Object p(Object change, z30 p) {
        if (this.kind == 0) {
            j71 listChange = (j71)change;
            if (listChange instanceof yq0) {
                this.items.add(listChange);
            }
            else {
                boolean isEnd = listChange instanceof zq0;
                if (isEnd) {
                    this.items.remove(((zq0)listChange).a);
                }
            }
        }
        else {
            j71 listChange2 = (j71)change;
            if (listChange2 instanceof pe2) {
                this.items.add(listChange2);
            }
            else {
                boolean isRelease = listChange2 instanceof qe2;
                if (isRelease) {
                    this.items.remove(((qe2)listChange2).a);
                }
                else {
                    boolean isCancel = listChange2 instanceof oe2;
                    if (isCancel) {
                        this.items.remove(((oe2)listChange2).a);
                    }
                }
            }
        }
        // Updated after every event, even one that matched no branch, so hasItems always reflects
        // the current list.
        this.hasItems.setValue(!this.items.isEmpty());
        return nj3.a;
    }
}
