/*
 * Pairs a long handle with a source whose type depends on kind: 0 for eh2, any other value for um.
 * getSource applies that cast, so a mismatched source fails with ClassCastException, and close
 * hands the source to fl3.d. getHandle returns the same field for every kind.
 */
package unnamed;

import java.io.Closeable;

public final class Resource implements Closeable {
    public final int kind;
    public final long socket;
    public final in source;

    public Resource(long j, in bufferedSource, int i) {
        this.kind = i;
        this.socket = j;
        this.source = bufferedSource;
    }

    @Override
    public final void close() {
        fl3.d(getSource());
    }

    public final long getHandle() {
        switch (this.kind) {
            case 0:
                return this.socket;
            default:
                return this.socket;
        }
    }

    public final in getSource() {
        int i = this.kind;
        in bufferedSource = this.source;
        switch (i) {
            case 0:
                return (eh2) bufferedSource;
            default:
                return (um) bufferedSource;
        }
    }
}
