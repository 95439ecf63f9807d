/*
 * Wraps a String so it can serve as a key whose equality, hash and text all come from that string.
 */
package unnamed;

public final class StringKey {
    public final String value;

    public StringKey(final String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof StringKey) {
            final String v = ((StringKey)o).value;
            // Two keys are equal when db1.v accepts their values; any object that is not a
            // StringKey is never equal.
            if (db1.v(this.value, v)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // value must be non-null here, or this throws NullPointerException.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
