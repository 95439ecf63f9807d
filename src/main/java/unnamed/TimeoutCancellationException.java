/*
 * An exception that marks cancellation caused by a timeout. It carries its message and an int
 * timeout value, and it skips capturing a stack trace.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A subclass of [CancellationException] signalling that a timeout was exceeded.
 */
public final class TimeoutCancellationException extends CancellationException {

    /**
     * Creates a timeout exception with a given message.
     *
     * @param message the detail message
     */
    public TimeoutCancellationException(String message, int timeout) {
        super(message);
        this.message = message;
        this.timeout = timeout;
    }

    /**
     * Returning this without calling super means no stack trace is ever captured. Creating the
     * exception is cheap, but its trace stays empty.
     */
    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }

    @Override
    public final String getMessage() {
        // Reads the field set in the constructor, which holds the same string passed to super.
        return this.message;
    }

    @Override
    public final String toString() {
        // Prints both the message and the timeout, for example TimeoutCancellationException(late,
        // 500).
        return "TimeoutCancellationException(" + this.message + ", " + this.timeout + ")";
    }

    public final String message;
    public final int timeout;
}
