/*
 * Carries a rejection reason as an Outcome, and equality and hashCode depend on reason alone. The
 * reason must be non-null, since equals and hashCode call methods on it.
 */
package unnamed;

public final class Rejected implements Outcome {
    public final String reason;

    public Rejected(String str) {
        this.reason = str;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other instanceof Rejected) && this.reason.equals(((Rejected) other).reason)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.reason.hashCode();
    }

    public final String toString() {
        String str = this.reason;
        return StringBuilders.concat("Rejected(reason=", str, ")");
    }
}
