/*
 * Composable body with two modes chosen by `mode`. The same captured fields are cast to different
 * types in each mode. Mode 0 emits a row layout with a fixed modifier. Inside it, em2.c receives
 * state.a(), a remembered pg0 callback and a ho2 content lambda that carries flags and onEvent,
 * followed by a spacer. Any other mode passes a qn2 content lambda to cb1.a, adds a 12-unit gap
 * through uz0.e, and then calls state2.g with the label and intent.
 */
package unnamed;

import android.content.Intent;

import java.util.List;

public final class EventEditorContent implements gy0 {
    public final int mode;
    public final Object uiState;
    public final Object label;
    public final Object launchIntent;
    public final Object viewModel;
    public final Object actionLabel;
    public final Object subtitle;
    public final int flags;
    public final by0 onEvent;

    public EventEditorContent(Object uiState, Object label, Object launchIntent, Object viewModel, Object actionLabel, Object subtitle, int i, by0 onEvent, int i2) {
        this.mode = i2;
        this.uiState = uiState;
        this.label = label;
        this.launchIntent = launchIntent;
        this.viewModel = viewModel;
        this.actionLabel = actionLabel;
        this.subtitle = subtitle;
        this.flags = i;
        this.onEvent = onEvent;
    }

    @Override
    public final Object f(Object scope, Object composerArg, Object changedArg) {
        int mode = this.mode;
        mr3 unit = mr3.a;
        Object subtitleValue = this.subtitle;
        Object actionValue = this.actionLabel;
        Object viewModelValue = this.viewModel;
        Object intentValue = this.launchIntent;
        Object labelValue = this.label;
        Object stateValue = this.uiState;
        switch (mode) {
            case 0:
                List list = (List) subtitleValue;
                uo2 state = (uo2) stateValue;
                df0 target = (df0) labelValue;
                wg0 intentHolder = (wg0) intentValue;
                bo2 model = (bo2) viewModelValue;
                bc2 action = (bc2) actionValue;
                gm rowScope = (gm) scope;
                zy0 composer = (zy0) composerArg;
                int changed = (Integer) changedArg;
                rowScope.getClass();
                // Content is emitted only when composer.R returns true for bit 1 and for the check
                // that bits 17 are not exactly 16. Otherwise composer.U() runs in the else branch.
                if (composer.R(changed & 1, (changed & 17) != 16)) {
                    lq0 alignment = h83.a;
                    yg0.b.getClass();
                    tu1 actionModifier = hp3.a0(h83.e(alignment, 64.0f, Float.NaN), 8.0f, 0.0f, 6.0f, 0.0f, 10);
                    pk verticalAlignment = a5.p;
                    av2 measurePolicy = zu2.a(t7.b, verticalAlignment, composer, 48);
                    int compositeKeyHash = Long.hashCode(composer.T);
                    ee2 currentCompositionLocalMap = composer.l();
                    tu1 materializedModifier = cb1.I(composer, actionModifier);
                    w10.c_2.getClass();
                    // The S flag chooses between k(og1.T) and o0(). Either way, the xv0.P calls
                    // then write the measure policy, the local map, the key hash and the modifier
                    // in that order, with xv0.G in between.
                    composer.e0();
                    if (composer.S) {
                        composer.k(og1.T);
                    } else {
                        composer.o0();
                    }
                    xv0.P(a5.C, composer, measurePolicy);
                    xv0.P(a5.B, composer, currentCompositionLocalMap);
                    xv0.P(a5.D, composer, Integer.valueOf(compositeKeyHash));
                    xv0.G(composer);
                    xv0.P(a5.A, composer, materializedModifier);
                    Boolean consumed = state.a();
                    ki1 weight = new ki1(1.0f, true);
                    // The pg0 callback is rebuilt only when composer.f reports that target changed
                    // or when nothing is stored yet (c20.a). Otherwise the stored instance is
                    // reused across recompositions.
                    boolean targetChanged = composer.f(target);
                    Object remembered = composer.O();
                    if (targetChanged || remembered == c20.a) {
                        remembered = new pg0(target, 3);
                        composer.l0(remembered);
                    }
                    em2.c(consumed, weight, (by0) remembered, null, "barContent", null, ez3.L(16369970, new ho2(state, intentHolder, model, action, list, this.flags, this.onEvent), composer), composer, 1597440, 40);
                    e01.c(composer, h83.k(qu1.a, 52.0f));
                    // Closes the row after the bar and the 52-unit spacer have been emitted.
                    composer.p(true);
                } else {
                    composer.U();
                }
                return unit;
            default:
                // In this mode the fields hold an ao2, a label String, an Intent, an xn2 and two
                // description Strings, and scope is a cv2.
                ao2 state2 = (ao2) stateValue;
                String label2 = (String) labelValue;
                Intent sourceIntent = (Intent) intentValue;
                xn2 query = (xn2) viewModelValue;
                String description = (String) actionValue;
                String subtitleText = (String) subtitleValue;
                cv2 searchBar = (cv2) scope;
                zy0 composer2 = (zy0) composerArg;
                ((Integer) changedArg).getClass();
                searchBar.getClass();
                cb1.a(cv2.a(), ez3.L(676975260, new qn2(query, description, state2, subtitleText, this.flags, this.onEvent), composer2), composer2, 3072);
                uz0.e(e01.R(12.0f), composer2, 0);
                // state2.g gets the label and intent after the qn2 content and the gap, with the
                // same 52-unit value used for the spacer in mode 0.
                state2.g(label2, sourceIntent, 52.0f, composer2, 4480);
                return unit;
        }
    }
}
