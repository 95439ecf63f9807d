package unnamed;

/**
 * Extends Error, so catch blocks for Exception do not catch it.
 */
public final class NotImplementedError
extends Error {
    // the int argument is ignored; the default message is used
    public NotImplementedError(int n) {
        super("An operation is not implemented.");
    }

    public NotImplementedError(String string) {
        super(string);
    }
}
