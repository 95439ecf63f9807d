/*
 * Orders ListItemInfo items by what keyExtractor returns for each item's key field, compared
 * through CommonUtils.compareValues.
 */
package unnamed;

import java.util.Comparator;

public final class ByKeyComparator implements Comparator {

    public final SortKeyExtractor keyExtractor;

    /**
     * 0 and 1 compare a against b; any other value swaps them, which reverses the order.
     */
    public final int mode;

    public ByKeyComparator(SortKeyExtractor keyExtractor, int mode) {
        super();
        this.mode = mode;
        this.keyExtractor = keyExtractor;
    }

    @Override
    public final int compare(Object a, Object b) {
        int mode = this.mode;
        SortKeyExtractor keyExtractor = this.keyExtractor;
        // Cases 0 and 1 are identical, as are case 2 and default.
        switch (mode) {
            case 0:
                return CommonUtils.compareValues(keyExtractor.extract(((ListItemInfo) a).key),
                        keyExtractor.extract(((ListItemInfo) b).key));
            case 1:
                return CommonUtils.compareValues(keyExtractor.extract(((ListItemInfo) a).key),
                        keyExtractor.extract(((ListItemInfo) b).key));
            case 2:
                return CommonUtils.compareValues(keyExtractor.extract(((ListItemInfo) b).key),
                        keyExtractor.extract(((ListItemInfo) a).key));
            default:
                return CommonUtils.compareValues(keyExtractor.extract(((ListItemInfo) b).key),
                        keyExtractor.extract(((ListItemInfo) a).key));
        }
    }
}
