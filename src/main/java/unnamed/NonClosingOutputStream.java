/*
 * Output stream wrapper whose close only flushes, leaving the wrapped stream open.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class NonClosingOutputStream extends FilterOutputStream {

    @Override
    public final void close() throws IOException {

        flush();
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {

        // Forwards the whole range in one call rather than through FilterOutputStream's
        // byte-at-a-time default; a null array fails here before anything is written.
        bytes.getClass();
        out.write(bytes, offset, length);
    }

    public NonClosingOutputStream(OutputStream stream) {

        super(stream);
    }
}
