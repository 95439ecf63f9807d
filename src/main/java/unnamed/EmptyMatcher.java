/*
 * Singleton matcher that rejects every candidate and throws IllegalStateException when asked for a
 * snapshot.
 */
package unnamed;

public final class EmptyMatcher extends CommonUtils {
    public static final EmptyMatcher INSTANCE = new EmptyMatcher();

    @Override
    public final Object createSnapshot() {
        throw new IllegalStateException("");
    }

    @Override
    public final boolean accepts(Candidate floatRange) {
        return false;
    }
}
