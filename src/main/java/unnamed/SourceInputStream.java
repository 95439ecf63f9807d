/*
 * Adapts one of two source kinds to InputStream: kind 0 reads an en directly, and any other kind
 * reads through an lm2 whose en field f is the read buffer. For lm2, every read first checks the g
 * flag. When the buffer's f is zero, it calls e.h with 8192 and the buffer and treats -1 as end of
 * stream. Only the lm2 kind does anything on close.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SourceInputStream extends InputStream {
    public final int kind;
    public final sn source;

    public SourceInputStream(sn source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    private final void noop() {}

    @Override // java.io.InputStream
    public final int available() {
        switch (this.kind) {
            case 0:
                en buffer = (en) this.source;
                // f is a long, so it is capped at Integer.MAX_VALUE to fit available's int result.
                return (int) Math.min(buffer.f, 2147483647L);
            default:
                lm2 buffered = (lm2) this.source;
                int count;
                if (!buffered.g) {
                    count = (int) Math.min(buffered.f.f, 2147483647L);
                } else {
                    // When g is set, c.p is called with "closed" and 0 is reported instead of a
                    // count.
                    c.p("closed");
                    count = 0;
                }
                return count;
        }
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        switch (this.kind) {
            case 0:
                break;
            default:
                ((lm2) this.source).close();
                break;
        }
    }

    @Override // java.io.InputStream
    public final int read() {
        switch (this.kind) {
            case 0:
                en buffer = (en) this.source;
                // Returns -1 once f is at or below 0; the & 255 keeps the byte in 0 to 255, so a
                // 0xFF byte is not taken for end of stream.
                if (buffer.f <= 0) {
                    return -1;
                }
                return buffer.readByte() & 255;
            default:
                lm2 buffered = (lm2) this.source;
                en readBuffer = buffered.f;
                int result = -1;
                if (!buffered.g) {
                    // A byte is read only if the buffer already holds data or e.h did not return
                    // -1; otherwise result stays -1.
                    if (readBuffer.f != 0 || buffered.e.h(8192L, readBuffer) != -1) {
                        result = readBuffer.readByte() & 255;
                    }
                } else {
                    c.p("closed");
                    result = 0;
                }
                return result;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 0:
                return ((en) this.source) + ".inputStream()";
            default:
                return ((lm2) this.source) + ".inputStream()";
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] bytes, int offset, int length) {
        // Forces a NullPointerException on a null array before either branch runs.
        bytes.getClass();
        switch (this.kind) {
            case 0:
                return ((en) this.source).read(bytes, offset, length);
            default:
                lm2 buffered = (lm2) this.source;
                en readBuffer = buffered.f;
                if (buffered.g) {
                    c.p("closed");
                    return 0;
                }
                ez3.y(bytes.length, offset, length);
                if (readBuffer.f == 0) {
                    return buffered.e.h(8192L, readBuffer) == -1 ? -1 : readBuffer.read(bytes, offset, length);
                }
                return readBuffer.read(bytes, offset, length);
        }
    }
}
