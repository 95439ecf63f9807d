/*
 * Captures the arguments of a Subtext call so it can be re-run later as a two-argument function
 * taking a composer and a changed value.
 */
package unnamed;

public final class SubtextComposable implements SuspendFunction2 {
    public final String text;
    public final Modifier textStyle;
    public final TextStyle textStyle2;
    public final int maxLines;
    public final int changedFlags;
    public final int defaultFlags;

    public SubtextComposable(String text, Modifier modifier, TextStyle textStyle, int maxLines, int changedFlags, int defaultFlags) {
        this.text = text;
        // The Modifier goes into textStyle and the TextStyle into textStyle2; invoke passes them
        // to Subtext in that same order.
        this.textStyle = modifier;
        this.textStyle2 = textStyle;
        this.maxLines = maxLines;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg must be a non-null Integer for the cast and getClass call to succeed, but its
        // value is unused. changedFlags with bit 1 set is what goes to updateChangedFlags.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int updateChangedFlags = ResultChecks.updateChangedFlags(this.changedFlags | 1);
        SubtextKt.Subtext(this.text, this.textStyle, this.textStyle2, this.maxLines, composer, updateChangedFlags, this.defaultFlags);
        return UnitValue.INSTANCE;
    }
}
