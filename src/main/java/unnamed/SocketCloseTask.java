/*
 * Closes a socket when a timeout watchdog fires, and turns I/O failures into socket timeouts.
 * Close errors are logged rather than rethrown.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketCloseTask extends TimeoutWatchdog {
    public final Socket socket;

    public SocketCloseTask(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final void closeSocket() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (Exception e) {
            IoLogging.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError error) {
            if (!CommonUtils.isIgnorableAssertion(error)) {
                throw error;
            }
            IoLogging.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, error);
        }
    }

    /**
     * Always returns a new SocketTimeoutException with message "timeout", and chains the cause
     * only when it is non-null.
     */
    public final IOException toTimeoutException(IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }
}
