/*
 * Ignores its content-scope argument and returns a new TransitionWrapper over the held transition
 * state. The wrapper is tagged 0 when mode is 0 and 1 for any other mode.
 */
package unnamed;

/**
 * Creates a TransitionWrapper for the transition state, in one of two modes.
 */
public final class StateFactory2 implements Function1 {
    public final int mode;
    public final TransitionState source;

    public StateFactory2(TransitionState transitionState, int mode) {
        this.mode = mode;
        this.source = transitionState;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        TransitionState source = this.source;
        ContentScope contentScope = (ContentScope) obj;
        switch (mode) {
            case 0:
                // Each call builds a new wrapper; nothing is cached between calls.
                return new TransitionWrapper(source, 0);
            default:
                return new TransitionWrapper(source, 1);
        }
    }
}
