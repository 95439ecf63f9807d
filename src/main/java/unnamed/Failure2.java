/*
 * A result that carries output data, whose equality, hash and text all come from outputData alone.
 * Since that field is always Data.EMPTY, any two instances compare equal.
 */
package unnamed;

public final class Failure2 extends ResultBase {
    public final Data outputData = Data.EMPTY;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || Failure2.class != other.getClass()) {
            return false;
        }
        return this.outputData.equals(((Failure2) other).outputData);
    }

    public final int hashCode() {
        return this.outputData.hashCode() + (Failure2.class.getName().hashCode() * 31);
    }

    public final String toString() {
        return "Failure {mOutputData=" + this.outputData + "}";
    }
}
