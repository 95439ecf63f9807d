package unnamed;

/** Pairs an index with a timestamp. */
public final class IndexedTimestamp {
    public final int index;
    public final long timestamp;

    /**
     * Both fields are final, so the pair never changes after construction.
     */
    public IndexedTimestamp(int index, long timestamp) {
        this.index = index;
        this.timestamp = timestamp;
    }
}
