/*
 * Composable content lambda that renders name in one of two ways, selected by kind. Kind 0 shows
 * it as text in the current theme's text style; any other kind passes it to
 * LabelComposables.label. Both branches first call composer.N with the change bits and call
 * composer.Q instead of rendering when that returns false. Every call returns UnitValue.INSTANCE.
 */
package unnamed;

public final class SwitchingLambda implements SuspendFunction2 {
    public final int kind;
    public final String name;

    public SwitchingLambda(String str, int i) {
        this.kind = i;
        this.name = str;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // The second argument is false only when the low two bits of changed equal 2. For
                // example, changed 2 gives (false), while changed 3 gives (true).
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    LayoutSnapshot layoutSnapshot = ThemeStyles.current(composer).textStyle;
                    TextComposables.text(this.name, null, 0L, 0L, 0L, null, 0L, 0, false, 1, 0, null, layoutSnapshot, composer, 0, 27648, 106494);
                    break;
                } else {
                    composer.Q();
                    break;
                }
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                if (composer2.N(changed2 & 1, (changed2 & 3) != 2)) {
                    LabelComposables.label(this.name, null, null, composer2, 0);
                    break;
                } else {
                    composer2.Q();
                    break;
                }
        }
        return unit;
    }
}
