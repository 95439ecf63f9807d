/*
 * An abstract cursor that turns each value from its source cursor into zero or more values through
 * expand, using the fixed period. expand's results arrive via addToBuffer, where child filters may
 * take a value instead of buffering it. nextSet collects them into one reused buffer, sorts it and
 * returns it as the next set. next reads from that cached set, and advanceTo skips forward within
 * it or in the source.
 */
package unnamed;

import java.util.Arrays;

public abstract class RecurrenceSet extends Cursor
{
    public final long period;
    public final Range range;
    public LongBuffer cache;
    public final LongBuffer buffer;
    public final Child[] children;
    public int childCount;

    public RecurrenceSet(final Cursor source, final Range range, final long period) {
        super(source);
        this.period = period;
        this.range = range;
        this.cache = null;
        this.buffer = new LongBuffer();
        this.children = new Child[8];
        this.childCount = 0;
    }

    @Override
    public void advanceTo(final long n) {
        // Comparison ignores the low 4 bits of each value: n = 0x35 gives 0x30, and cached values
        // are skipped while their own masked value is below that.
        final long n2 = n & 0xFFFFFFFFFFFFFFF0L;
        final LongBuffer cache = this.cache;
        if (cache != null) {
            while (cache.hasRemaining()) {
                int index = cache.index;
                if (index >= cache.size) throw new ArrayIndexOutOfBoundsException("no more elements");
                else if ((cache.values[index] & 0xFFFFFFFFFFFFFFF0L) >= n2) {
                    break;
                }
                else {
                    cache.next();
                }
            }
        }
        // The source is advanced only when the cached set is gone or fully consumed.
        if (this.cache == null || !this.cache.hasRemaining()) {
            ((Cursor)this.source).advanceTo(n2);
        }
    }

    @Override
    public long next() {
        if (this.cache == null || !this.cache.hasRemaining()) {
            this.cache = this.nextSet();
        }
        return this.cache.next();
    }

    @Override
    public LongBuffer nextSet() {
        final Cursor cursor = (Cursor)this.source;
        final LongBuffer buffer = this.buffer;
        buffer.clear();
        int i = 0;
        // Tries at most 1000 source sets; sets whose values all expand to nothing or are taken by
        // children are passed over. The same buffer object is returned every time and cleared on
        // the next call.
        while (i != 1000) {
            ++i;
            final LongBuffer set = cursor.nextSet();
            while (set.hasRemaining()) {
                this.expand(set.next(), this.period);
            }
            if (buffer.hasRemaining()) {
                if (!buffer.sorted) {
                    Arrays.sort(buffer.values, 0, buffer.size);
                    buffer.sorted = true;
                }
                return buffer;
            }
        }
        Require.fail(this, "too many empty recurrence sets ");
        return null;
    }

    public abstract void expand(long p0, long p1);

    /**
     * The first child whose accept returns true takes the value, and it is not buffered; later
     * children are not asked.
     */
    public final void addToBuffer(final long n) {
        final int childCount = this.childCount;
        if (childCount != 0) {
            for (int i = 0; i < childCount; ++i) {
                if (this.children[i].accept(n)) {
                    return;
                }
            }
        }
        this.buffer.add(n);
    }
}
