/*
 * Holds a keyed, labelled list of entries with field-wise equals, hashCode and toString.
 */
package unnamed;

import java.util.List;

public final class TodayPart {
    public final List entries;
    public final String key;
    public final String label;

    public TodayPart(String str, String str2, List list) {
        this.key = str;
        this.label = str2;
        this.entries = list;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TodayPart)) {
            return false;
        }
        TodayPart todayPart = (TodayPart) other;
        // key is compared through g81.s, while label and entries use their own equals, so label
        // and entries must be non-null for comparison.
        if (g81.s(this.key, todayPart.key)) {
            return this.label.equals(todayPart.label) && this.entries.equals(todayPart.entries);
        }
        return false;
    }

    public final int hashCode() {
        // Multiplies the key hash by 31, combines it with label through Hashing.combine and adds
        // the entries hash; key, label and entries must all be non-null to hash.
        return this.entries.hashCode() + Hashing.combine(this.key.hashCode() * 31, 31, this.label);
    }

    public final String toString() {
        String str = this.key;
        String str2 = this.label;
        List list = this.entries;
        StringBuilder q = StringBuilders.builderOf("TodayPart(key=", str, ", label=", str2, ", entries=");
        q.append(list);
        q.append(")");
        return q.toString();
    }
}
