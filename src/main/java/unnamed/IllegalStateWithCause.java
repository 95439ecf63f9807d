/*
 * Illegal-state exception whose getCause returns the mutable cause field, which stays null until
 * it is assigned.
 */
package unnamed;

public final class IllegalStateWithCause extends IllegalStateException {
    public Exception cause;

    public IllegalStateWithCause(String msg) {
        super(msg);
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
