/*
 * Renders the account part of a settings screen as a composable-style callback taking a scope, a
 * composer and an int of change bits. The kind field picks one of two layouts. Any kind other than
 * 0 draws a settings section titled with the account string, whose content is a new kind-0
 * instance. Kind 0 draws one settings row, using the state's title and subtitle and wiring the
 * action in as the row's action. Both layouts call composer.Q instead of drawing when the
 * composer's N check fails.
 */
package unnamed;

import app.dori.R;

public final class AccountSetupContent implements nv0 {
    public final int kind;
    public final ContentState state;
    public final xu0 action;

    public AccountSetupContent(ContentState state, xu0 action, int kind) {
        this.kind = kind;
        this.state = state;
        this.action = action;
    }

    @Override // unnamed.nv0
    public final Object f(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        nj3 unit = nj3.a;
        ContentState state = this.state;
        // One class serves both nesting levels: the default branch builds the section and nests a
        // kind-0 copy with the same state and action.
        switch (kind) {
            case 0: {
                pw scope = (pw) obj;
                gw0 composer = (gw0) obj2;
                int i = (Integer) obj3;
                scope.getClass();
                // The body runs only when composer.N accepts bit 0 of i together with whether i
                // masked with 17 differs from 16. For example, i = 16 gives a second argument of
                // false.
                if (composer.N(i & 1, (i & 17) != 16)) {
                    String title = state.title;
                    // A null title falls back to the account-setup string resource. Each branch
                    // opens its own W group and the shared p(false) closes it, so both paths stay
                    // balanced.
                    if (title == null) {
                        composer.W(-1102755557);
                        title = CursorColumns.stringResource(R.string.account_setup_title, composer);
                    } else {
                        composer.W(-1102756022);
                    }
                    composer.p(false);
                    CoroutineBuilders.settingsRow(title, null, AppIcons.personIcon, state.subtitle, null, true, false, this.action, null, composer, 196608, 338);
                } else {
                    composer.Q();
                }
                return unit;
            }
            default: {
                pf1 scope = (pf1) obj;
                gw0 composer = (gw0) obj2;
                int i = (Integer) obj3;
                scope.getClass();
                if (composer.N(i & 1, (i & 17) != 16)) {
                    // The nested row content is wrapped by i80.P under a fixed key and shares this
                    // instance's state and action.
                    CoroutineBuilders.settingsSection(null, CursorColumns.stringResource(R.string.account, composer), null, 0.0f, null,
                            i80.P(991030159, new AccountSetupContent(state, this.action, 0), composer), composer, 196608, 29);
                } else {
                    composer.Q();
                }
                return unit;
            }
        }
    }
}
