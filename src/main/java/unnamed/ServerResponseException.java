/*
 * An IOException that keeps a status code and a response body and puts both in its message.
 */
package unnamed;

import java.io.IOException;

public final class ServerResponseException extends IOException {
    public final int code;
    public final String body;

    /**
     * body comes first and code second, giving messages such as "Server returned 404: …".
     */
    public ServerResponseException(final String body, final int code) {
        super("Server returned " + code + ": " + body);
        this.code = code;
        this.body = body;
    }
}
