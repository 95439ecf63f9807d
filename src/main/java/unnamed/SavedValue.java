/*
 * Value holder whose equality and hash code delegate to the wrapped value. Neither method guards
 * against null, so a null value throws NullPointerException from hashCode, and from equals against
 * another instance.
 */
package unnamed;

/**
 * Result that holds a saved value.
 */
public final class SavedValue implements StoredResult {

    public final Object value;

    public SavedValue(Object value) {
        super();
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof SavedValue && this.value.equals(((SavedValue) other).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "Saved(value=" + this.value + ")";
    }
}
