/*
 * Immutable holder pairing an item list with a boolean flag.
 */
package unnamed;

import java.util.List;

public final class ItemsState {
    public final List items;
    public final boolean flag;

    public ItemsState(List items, boolean flag) {
        this.items = items;
        this.flag = flag;
    }
}
