/*
 * Presents the header block of an HTTP/2 stream as one continuous byte source, even when it is
 * split over a first frame and any number of CONTINUATION frames. Reads return the payload bytes
 * of the current frame. When a frame is used up, its padding is skipped and the next frame header
 * is parsed in place. Reading stops at a frame carrying the end-of-headers flag. All frame state
 * lives in the public fields, which the caller sets for the first frame.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ContinuationSource implements Source {
    /**
     * length, flags and streamId describe the current frame. left counts the payload bytes not yet
     * returned, and padding counts the bytes to skip once left reaches zero.
     */
    public int length;
    public int flags;
    public int streamId;
    public int left;
    public int padding;
    public final BufferedSource source;

    public ContinuationSource(BufferedSource source) {
        source.getClass();
        this.source = source;
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public final void close() {
    }

    @Override
    public final long read(long byteCount, Buffer sink) {
        try {
            sink.getClass();
            int previousStreamId;
            int currentStreamId;
            do {
                int remaining = this.left;
                BufferedSource source = this.source;
                if (remaining != 0) {
                    // Reads never cross the frame boundary and take at most 8192 bytes at a time.
                    // For example, left 20000 allows up to 8192 bytes, leaving 11808 for later
                    // calls.
                    long read = source.read(Math.min(byteCount, Math.min(8192L, remaining)), sink);
                    if (read != -1L) {
                        this.left -= (int) read;
                        return read;
                    }
                    return -1L;
                }
                // Padding is skipped only once the payload is used up. After that, flag 0x4
                // (END_HEADERS) means no more frames follow and the read reports end of stream.
                source.skip(this.padding);
                this.padding = 0;
                if ((this.flags & 4) != 0) {
                    return -1L;
                }
                previousStreamId = this.streamId;
                // A frame header is a 24-bit length, a type byte, a flags byte and a 32-bit stream
                // id whose reserved top bit is masked off.
                this.length = this.left = Util.readMedium(source);
                int type = source.readByte() & 0xff;
                this.flags = source.readByte() & 0xff;
                Logger logger = Http2Reader.logger;
                if (logger.isLoggable(Level.FINE)) {
                    ByteString preface = Http2.CONNECTION_PREFACE;
                    logger.fine(Http2.frameLog(true, this.streamId, this.length, type, this.flags));
                }
                currentStreamId = this.streamId = source.readInt() & 0x7fffffff;
                // Only CONTINUATION frames (type 9) may follow inside a header block; any other
                // type throws.
                if (type != 9) {
                    throw new IOException(type + " != TYPE_CONTINUATION");
                }
            } while (currentStreamId == previousStreamId);
            // A continuation for a different stream is rejected.
            IoChecks.fail("TYPE_CONTINUATION streamId changed");
            return 0L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that the Source interface does not declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
