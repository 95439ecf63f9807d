/*
 * Value holder for a receipt row's text, optional icon and click action. The edit label is fixed
 * at null: toString prints editLabel=null and hashCode folds in 0 for it. Equality therefore
 * depends only on text, icon and onClick.
 */
package unnamed;

public final class ReceiptFact {
    public final String text;
    public final ColorRef icon;
    public final Action2 onClick;

    @Override
    public final String toString() {
        return "ReceiptFact(text=" + this.text + ", icon=" + this.icon + ", editLabel=null, onClick=" + this.onClick + ")";
    }

    @Override
    public final int hashCode() {
        int hash = this.text.hashCode();
        // icon may be null and hashes as 0. text and onClick must be non-null, because hashCode
        // and equals call methods on them directly.
        hash = hash * 31 + ((this.icon == null) ? 0 : this.icon.hashCode());
        hash = hash * 31 + 0;
        hash = hash * 31 + this.onClick.hashCode();
        return hash;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this != other) {
            if (other instanceof ReceiptFact) {
                final ReceiptFact other2 = (ReceiptFact)other;
                // The first mismatch among text, icon and onClick returns false; icon is compared
                // with nulls allowed.
                if (!this.text.equals(other2.text) || !Equality.areEqual(this.icon, other2.icon) || !this.onClick.equals(other2.onClick)) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }

    public ReceiptFact(final String text, final ColorRef icon, final Action2 onClick) {
        this.text = text;
        this.icon = icon;
        this.onClick = onClick;
    }
}
