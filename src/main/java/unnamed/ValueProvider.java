/*
 * Tells whether a TextState's measure policy equals the one recorded in the input of the layout
 * result it holds. Modes 0 and 1 add a null-state guard that returns false, and mode 2 does the
 * comparison itself.
 */
package unnamed;

public final class ValueProvider implements Action {
    public final int mode;
    public final TextState state;

    public ValueProvider(TextState textState, int mode) {
        this.mode = mode;
        this.state = textState;
    }

    @Override
    public final Object invoke() {
        boolean fallback = false;
        int mode = this.mode;
        TextState textState = this.state;
        switch (mode) {
            // Modes 0 and 1 behave identically, delegating to a fresh mode-2 provider.
            case 0:
                if (textState == null) {
                    return fallback;
                }
                return ((Boolean) new ValueProvider(textState, 2).invoke()).booleanValue();
            case 1:
                if (textState == null) {
                    return fallback;
                }
                return ((Boolean) new ValueProvider(textState, 2).invoke()).booleanValue();
            // Any mode other than 0 or 1 lands here and needs a non-null state; a missing layout
            // result or input compares the policy against null.
            default:
                MeasurePolicy measurePolicy = textState.measurePolicy;
                LayoutResult layoutResult = (LayoutResult) textState.result.getValue();
                LayoutInput input;
                MeasurePolicy laidOutPolicy;
                if (layoutResult != null && (input = layoutResult.input) != null) {
                    laidOutPolicy = input.measurePolicy;
                } else {
                    laidOutPolicy = null;
                }
                return Objects2.areEqual(measurePolicy, laidOutPolicy);
        }
    }
}
