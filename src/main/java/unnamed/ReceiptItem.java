/*
 * Value pairing a title with a list of facts, with equals and hashCode over both fields.
 */
package unnamed;

import java.util.List;

public final class ReceiptItem {
    public final String title;
    public final List facts;

    public ReceiptItem(String title, List facts) {
        // Only title is null-checked; facts must also be non-null before equals or hashCode, which
        // call its methods directly.
        title.getClass();
        this.title = title;
        this.facts = facts;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof ReceiptItem && db1.v(this.title, ((ReceiptItem) other).title) && this.facts.equals(((ReceiptItem) other).facts);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.title.hashCode();
        // Result is facts.hashCode() + 31 * title.hashCode(), matching the two fields equals
        // compares.
        return this.facts.hashCode() + (hashCode * 31);
    }

    @Override
    public final String toString() {
        return "ReceiptItem(title=" + this.title + ", facts=" + this.facts + ")";
    }
}
