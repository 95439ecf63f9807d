/*
 * Supplies animation data for size transitions from a one-argument callback whose branch is picked
 * by kind. With kind 0 the input is a StateSegment, and the result is a MotionSpec for moving
 * between the packed sizes of its initial and target states. With any other kind the input is a
 * state, and the result is that state's PackedSize. Sizes are read from owner.callback.sizes,
 * except that the current state uses owner.lastResolved whenever that value is set.
 */
package unnamed;

public final class AnimationValueProvider extends LambdaBase implements CallbackFn {

    public final int kind;
    public final SeekResolver owner;
    public final long fallbackValue;

    public AnimationValueProvider(SeekResolver owner, long fallbackValue, int kind) {

        super(1);
        this.kind = kind;
        this.owner = owner;
        this.fallbackValue = fallbackValue;
    }

    @Override
    public final Object invoke(Object input) {

        int kind = this.kind;
        long end = 0L;
        // start begins at fallbackValue and end at 0, so a lookup below that finds nothing leaves
        // these defaults in place.
        long start = this.fallbackValue;
        SeekResolver owner = this.owner;
        switch (kind) {

            case 0: {
                StateSegment keys = (StateSegment) input;
                // The current state prefers owner.lastResolved; while that is unset, start stays
                // at fallbackValue.
                if (Checks.areEqual(keys.initialState(), owner.callback.currentState())) {

                    // packed value with both halves unset
                    if (!PackedSize.areEqual(owner.lastResolved, -9223372034707292160L)) {
                        start = owner.lastResolved;
                    }
                } else {
                    StateFlow stateRef = (StateFlow) owner.callback.sizes.get(keys.initialState());
                    if (stateRef != null) {
                        start = ((PackedSize) stateRef.getValue()).packed;
                    } else {
                        // A non-current state with no entry in sizes starts from 0, not from
                        // fallbackValue.
                        start = 0L;
                    }
                }
                StateFlow stateRef = (StateFlow) owner.callback.sizes.get(keys.targetState());
                if (stateRef != null) {
                    end = ((PackedSize) stateRef.getValue()).packed;
                }
                SizeSpecHolder value = (SizeSpecHolder) owner.bufferPool.getValue();

                MotionSpec animation;
                // A missing holder and a factory that returns null both fall through to the spring
                // spec below.
                if (value != null) {
                    animation = (MotionSpec) value.specFactory.invoke(new PackedSize(start), new PackedSize(end));
                    if (animation != null) {
                        return animation;
                    }
                }
                animation = CoroutineBuilders.springSpec(0.0F, 400.0F, null, 5);
                return animation;
            }

            default:
                if (Checks.areEqual(input, owner.callback.currentState())) {
                    // Same rule as kind 0: an unset lastResolved yields fallbackValue, and a
                    // non-current state missing from sizes yields 0.
                    if (PackedSize.areEqual(owner.lastResolved, -9223372034707292160L)) {
                        end = fallbackValue;
                    } else {
                        end = owner.lastResolved;
                    }
                } else {
                    StateFlow stateRef = (StateFlow) owner.callback.sizes.get(input);

                    if (stateRef != null) {
                        end = ((PackedSize) stateRef.getValue()).packed;
                    }
                }
                return new PackedSize(end);
        }
    }
}
