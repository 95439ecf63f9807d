/*
 * One Function1 class serves three lambdas selected by index. Indexes 0 and 1 map an EnterExit
 * state, by ordinal, to a fade alpha or a slide offset. Ordinal 0 reads the source's effects and
 * falls back to 1.0. Ordinal 1 always gives 1.0. Ordinal 2 reads appearance's effects and falls
 * back to a value from frame. Any other index ignores its argument and builds a BoundAction from
 * source, appearance and frame.
 */
package unnamed;

public final class FloatSelector extends Lambda implements Function1 {
    public final int index;
    public final Object source;
    public final Object appearance;
    public final Object frame;

    /**
     * Arguments arrive as source, appearance, frame, then the lambda index.
     */
    public FloatSelector(Object obj, Object obj2, Object obj3, int i) {
        super(1);
        this.index = i;
        this.source = obj;
        this.appearance = obj2;
        this.frame = obj3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0: {
                int iOrdinal = ((EnterExit) obj).ordinal();
                if (iOrdinal != 0) {
                    if (iOrdinal == 1) {
                        return Float.valueOf(1.0f);
                    }
                    if (iOrdinal != 2) {
                        ExceptionThrower.throwNothing();
                        return null;
                    }
                    FadeParams params2 = ((SizeInfo) this.appearance).effects.fade;
                    // Example: with no fade set in appearance's effects, the result is frame's
                    // fadeScale.
                    return Float.valueOf(params2 != null ? params2.alpha : ((TransitionLayout) this.frame).fadeScale);
                }
                FadeParams params = ((EnterExitTransition) this.source).effects.fade;
                return Float.valueOf(params != null ? params.alpha : 1.0f);
            }
            case 1: {
                int iOrdinal2 = ((EnterExit) obj).ordinal();
                if (iOrdinal2 != 0) {
                    if (iOrdinal2 == 1) {
                        return Float.valueOf(1.0f);
                    }
                    if (iOrdinal2 != 2) {
                        ExceptionThrower.throwNothing();
                        return null;
                    }
                    OffsetAnchor offsetAnchor2 = ((SizeInfo) this.appearance).effects.slide;
                    // Example: with no slide set in appearance's effects, the result is frame's
                    // slideOffset.
                    return Float.valueOf(offsetAnchor2 != null ? offsetAnchor2.offset : ((TransitionLayout) this.frame).slideOffset);
                }
                OffsetAnchor offsetAnchor = ((EnterExitTransition) this.source).effects.slide;
                return Float.valueOf(offsetAnchor != null ? offsetAnchor.offset : 1.0f);
            }
            default: {
                StateKey stateKey = (StateKey) this.source;
                Anchor anchor = (Anchor) this.frame;
                return new BoundAction(stateKey, this.appearance, anchor, 0);
            }
        }
    }
}
