/*
 * Unchecked wrapper that carries an IOException, keeping it in two fields besides the standard
 * cause.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIoException extends RuntimeException {

	public final IOException cause;
	public IOException ioError;


	public WrappedIoException(IOException cause) {
		super(cause);
		this.cause = cause;
		this.ioError = cause;
	}
}
