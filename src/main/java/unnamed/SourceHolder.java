/*
 * SourceState variant that wraps one Source, set at construction.
 */
package unnamed;

public final class SourceHolder extends SourceState {
    public final Source source;

    public SourceHolder(Source source) {
        this.source = source;
    }
}
