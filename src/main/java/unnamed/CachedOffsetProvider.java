/*
 * Wraps source.clampOffset in a one-entry cache. A call whose offset, direction and outer bounds
 * match the previous call gets the previous result without recomputing.
 */
package unnamed;

public final class CachedOffsetProvider implements OffsetProvider {

    public final TaggedHolder source;

    public Pixels lastResult;
    public Offset lastArg1;
    public LayoutDirection lastArg2;
    public Offset lastArg3;

    public CachedOffsetProvider(TaggedHolder source) {
        this.source = source;
    }

    @Override
    public long getOffset(Density density, long offset, LayoutDirection direction, long outerBounds) {
        Object cached;
        // Density is not part of the comparison. Packed longs are compared with isEqualPacked, and
        // null wrappers mean there was no earlier call.
        if (lastResult != null && lastArg1 != null && Offset.isEqualPacked(lastArg1.packedValue, offset) && lastArg2 == direction
                && lastArg3 != null && Offset.isEqualPacked(lastArg3.packedValue, outerBounds)) {
            cached = lastResult;
        } else {
            cached = null;
        }
        if (cached != null) {
            Pixels cachedPixels = (Pixels) cached;
            long cachedResult = cachedPixels.value;
            return cachedResult;
        }
        long result = source.clampOffset(density, offset, direction, outerBounds);
        // The arguments and result are stored only after clampOffset returns, so a call that
        // throws leaves the cache unchanged.
        lastArg1 = new Offset(offset);
        lastArg2 = direction;
        lastArg3 = new Offset(outerBounds);
        lastResult = new Pixels(result);
        return result;
    }
}
