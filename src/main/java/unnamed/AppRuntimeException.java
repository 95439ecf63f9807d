/*
 * Unchecked exception type whose four constructors pass message and cause straight to
 * RuntimeException's matching constructors.
 */
package unnamed;

public final class AppRuntimeException extends RuntimeException {
  
	public AppRuntimeException() {
		super();
	}
	
	public AppRuntimeException(final String str) {
		super(str);
	}
	
	public AppRuntimeException(final Throwable cause) {
		super(cause);
	}

	public AppRuntimeException(final String str, final Throwable cause) {
		super(str, cause);
	}
}
