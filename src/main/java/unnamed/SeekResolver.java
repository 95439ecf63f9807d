/*
 * Measures the child, then picks the size to report. In lookahead, or when there is no cacheStore,
 * it uses the child's own size. Otherwise it uses the size produced by the LazyFlowValue that
 * cacheStore.animate returns for the packed child size. Lookahead results go to the head fields
 * and headHandler, and other passes go to the tail fields and tailHandler. Sizes are packed with
 * width in the high 32 bits and height in the low 32.
 */
package unnamed;

/**
 * Layout node that measures its child and lays it out at the child's size in
 * lookahead, or otherwise at a size taken from the optional deferred animator.
 */
public final class SeekResolver extends MeasureNode {

    public DeferredAnimator cacheStore;

    public TransitionHandle bufferPool;

    public NodeCallback callback;

    public MeasuredChild headSample;
    public MeasuredChild tailSample;

    public long headPosition;
    public long tailPosition;

    // Last size reported outside lookahead, packed as width << 32 | height
    public long lastResolved;

    public final PlacementBlock headHandler;
    public final PlacementBlock tailHandler;

    public SeekResolver(
            DeferredAnimator cacheStore,
            TransitionHandle bufferPool,
            NodeCallback callback
    ) {
        this.cacheStore = cacheStore;
        this.bufferPool = bufferPool;
        this.callback = callback;
        this.headPosition = 0L;
        this.tailPosition = 0L;
        this.headHandler = new PlacementBlock(this, 1);
        this.tailHandler = new PlacementBlock(this, 0);
        // Both packed halves set to Integer.MIN_VALUE
        this.lastResolved = -9223372034707292160L;
    }

    @Override
    public final void onReset() {
        // Restores the same sentinel as the constructor, so no earlier resolved size survives the
        // reset.
        this.lastResolved = -9223372034707292160L;
    }

    @Override
    public final MeasureOutcome measure(
            MeasureContext record,
            MeasureTarget handler,
            long offset
    ) {
        MeasuredChild sample = handler.measure(offset);

        long position;
        if (record.isLookahead()) {
            // Masking height stops a negative int from sign-extending over the width bits; width
            // 100 and height 50 pack to (100L << 32) | 50.
            position = (long) sample.width << 32 | sample.height & 0xffffffffL;
        }
        else {
            DeferredAnimator cacheStore = this.cacheStore;
            int width = sample.width;
            if (cacheStore == null) {
                position = (long) width << 32 | sample.height & 0xffffffffL;
                this.lastResolved = position;
            }
            else {
                long packedSize = sample.height & 0xffffffffL | (long) width << 32;
                LazyFlowValue animated = cacheStore.animate(
                        new TargetSizeFunction(this, packedSize, 0), null, null,
                        new TargetSizeFunction(this, packedSize, 1));
                // Each getValue call re-resolves the transition, as LazyFlowValue.getValue shows,
                // so the value is resolved twice in this branch.
                position = ((PackedSize) animated.getValue()).packed;
                this.lastResolved = ((PackedSize) animated.getValue()).packed;
            }
        }

        if (record.isLookahead()) {
            this.headSample = sample;
            this.headPosition = position;
            // Unpacks width with an arithmetic shift and height from the low 32 bits.
            return record.layout(
                    (int) (position >> 32), (int) (position & 0xffffffffL),
                    EmptyLines.INSTANCE, headHandler
            );
        }
        else {
            this.tailSample = sample;
            this.tailPosition = position;
            return record.layout(
                    (int) (position >> 32), (int) (position & 0xffffffffL),
                    EmptyLines.INSTANCE, tailHandler
            );
        }
    }

}
