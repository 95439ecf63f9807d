/*
 * Value pair of selection handle and background colors stored as packed longs, compared with
 * PackedColor.areEqual and printed with PackedColor.describe.
 */
package unnamed;

public final class SelectionColors {

    public final long handleColor;
    public final long backgroundColor;

    public SelectionColors(final long handleColor, final long backgroundColor) {
        super();
        this.handleColor = handleColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelectionColors)) {
            return false;
        }
        final SelectionColors selectionColors = (SelectionColors)o;
        long handleColor = selectionColors.handleColor;
        if (!PackedColor.areEqual(this.handleColor, handleColor)) {
            return false;
        }
        if (!PackedColor.areEqual(this.backgroundColor, selectionColors.backgroundColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int seed = PackedColor.HASH_SEED;
        // The hash is hash(handle) * 31 + hash(background), so swapping the two colors generally
        // changes the hash.
        final int hash = Long.hashCode(this.handleColor) * 31;
        return Long.hashCode(this.backgroundColor) + hash;
    }

    @Override
    public final String toString() {
        return "SelectionColors(selectionHandleColor=" + PackedColor.describe(this.handleColor) + ", selectionBackgroundColor=" + PackedColor.describe(this.backgroundColor) + ")";
    }
}
