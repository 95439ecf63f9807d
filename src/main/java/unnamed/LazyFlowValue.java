/*
 * Supplies an animated value from the owner's transition. Each read resolves the current segment
 * into a target key and an animation spec, then steers state before returning its value.
 */
package unnamed;

public final class LazyFlowValue implements ValueHolder {

    public Continuation2 valueFactory;

    public Continuation2 keyFactory;

    public final TrackedAnimation state;

    public final DeferredAnimator owner;

    public LazyFlowValue(DeferredAnimator owner, TrackedAnimation state, Continuation2 valueFactory, Continuation2 keyFactory) {
        super();
        this.owner = owner;
        this.state = state;
        this.valueFactory = valueFactory;
        this.keyFactory = keyFactory;
    }

    public final void resolveState(TransitionSegment request, Object fallback, ValueCallback cont) {
        Object resolvedKey = keyFactory.invoke(request.targetState());
        // While seeking, state moves between the keys of the segment's initial and target states.
        // Otherwise it retargets toward the target key, using fallback and cont.
        if (owner.transition.isSeeking()) {
            Object fixedCacheKey = this.keyFactory.invoke(request.initialState());
            this.state.seekTo(fixedCacheKey, resolvedKey, (AnimSpec) this.valueFactory.invoke(request));
        } else {
            this.state.retarget(resolvedKey, (AnimSpec) this.valueFactory.invoke(request), fallback, cont);
        }
    }

    @Override
    public final Object getValue() {
        // Reads always pass a null fallback and a null callback.
        resolveState(this.owner.transition.segment(), null, null);
        return state.valueState.getValue();
    }
}
