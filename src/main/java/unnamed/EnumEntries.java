/*
 * Read-only list view over an array of enum constants, indexed by position. Membership and index
 * lookups use the element's ordinal as the array index and then check identity, so each lookup
 * takes constant time. This assumes entries[i] has ordinal i. An enum constant whose ordinal
 * points at a different entry is treated as absent.
 */
package unnamed;

import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumEntries extends ListBase implements EnumEntriesHolder, RandomAccess, Serializable {
    public final Enum[] entries;

    public EnumEntries(final Enum[] entries) {
        super(0);
        this.entries = entries;
    }

    @Override
    public final int size() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(final Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        final int ordinal = ((Enum)element).ordinal();
        final Enum[] entries = this.entries;
        Enum entry = null;
        if (ordinal >= 0) {
            if (ordinal < entries.length) {
                entry = entries[ordinal];
            }
        }
        // An ordinal outside the array leaves entry null and returns false. For example, ordinal 5
        // in a 3-entry array is never found.
        return entry == element;
    }

    @Override
    public final Object get(final int index) {
        final int length = this.entries.length;
        if (index >= 0 && index < length) {
            return this.entries[index];
        }
        // An out-of-range index goes to Require.fail with the index and the size. The null return
        // is reached only if that call returns.
        Require.fail("index: " + index + ", size: " + length);
        return null;
    }

    @Override
    public final int indexOf(final Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        final int ordinal = ((Enum)element).ordinal();
        final Enum[] entries = this.entries;
        Enum entry = null;
        if (ordinal >= 0) {
            if (ordinal < entries.length) {
                entry = entries[ordinal];
            }
        }
        // A found element's index is its ordinal; any mismatch gives -1.
        return (entry == element) ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(final Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        final int ordinal = ((Enum)element).ordinal();
        final Enum[] entries = this.entries;
        Enum entry = null;
        if (ordinal >= 0) {
            if (ordinal < entries.length) {
                entry = entries[ordinal];
            }
        }
        // When ordinals match positions, each constant appears once, so the last index is the same
        // as the first.
        return (entry == element) ? ordinal : -1;
    }
}
