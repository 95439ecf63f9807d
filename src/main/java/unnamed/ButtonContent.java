/*
 * Renders one of several button-style composables chosen by kind, each wired to the same action
 * callback. Calls arrive through f with the composer in p2 and change bits in p3. Each rendering
 * case emits content only when composer.N allows it and otherwise calls composer.Q(). Case 1
 * instead returns a modifier built around the action. The default case passes a ButtonContent of
 * kind 3 as nested content, so one instance composes another.
 */
package unnamed;

import app.dori.R;

public final class ButtonContent
implements nv0 {
    /**
     * kind picks the branch of f; any value other than 0 to 4 falls to the default branch.
     */
    public final int kind;
    public final xu0 action;

    public ButtonContent(int kind, xu0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object f(Object p1, Object p2, Object p3) {
        nj3 unit = nj3.a;
        switch (this.kind) {
            case 0: {
                gw0 composer = (gw0)p2;
                int changed = (Integer)p3;
                // composer.N gets bit 0 of changed and whether (changed & 0x11) differs from 16;
                // when it returns false, nothing is emitted and composer.Q() is called instead.
                if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                    String string = tq0.M(R.string.ds_retry, composer);
                    g31 icon = dd0.M;
                    ss3.d(string, this.action, null, kn.Tonal, icon, false, composer, 3072, 36);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 1: {
                gw0 composer = (gw0)p2;
                // Opens a group that the final p(false) closes; each inner W branch is closed by
                // its own p(false), so both paths leave the groups balanced.
                composer.W(-756081143);
                a41 localOwner = (a41)composer.j(x31.a);
                mt1 holder;
                // Only when x31.a provides no value is an mt1 remembered across recompositions,
                // created once while the stored slot still holds l00.a.
                if (localOwner != null) {
                    composer.W(-1604682242);
                    composer.p(false);
                    holder = null;
                } else {
                    composer.W(-1604549624);
                    Object state = composer.K();
                    if (state == l00.a) {
                        state = new mt1();
                        composer.h0(state);
                    }
                    holder = (mt1)state;
                    composer.p(false);
                }
                gr1 modifier2 = ih3.D(dr1.a, holder, localOwner, true, null, this.action);
                composer.p(false);
                return modifier2;
            }
            case 2: {
                gw0 composer = (gw0)p2;
                int changed = (Integer)p3;
                if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                    String string = tq0.M(R.string.account_retry, composer);
                    float horizontal = pe0.d(composer).a();
                    gr1 padded = o7.Q(dr1.a, horizontal, 0.0F, 2);
                    ss3.d(string, this.action, padded, null, null, false, composer, 0, 56);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 3: {
                gw0 composer = (gw0)p2;
                int changed = (Integer)p3;
                if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                    ss3.e(dd0.m, tq0.M(R.string.notes_manage, composer), this.action, null, null, false, composer, 0, 56);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 4: {
                gw0 composer = (gw0)p2;
                int changed = (Integer)p3;
                if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                    xg2.P(tq0.M(R.string.move_to_trash, composer), null, dd0.D, null, null, false, true, this.action, null, composer,
                            1572864, 314);
                } else {
                    composer.Q();
                }
                return unit;
            }
            default: {
                gw0 composer = (gw0)p2;
                int changed = (Integer)p3;
                if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                    String string = tq0.M(R.string.notes, composer);
                    // The third padding value is the themed value less 4, so a themed 16 gives 12;
                    // the other padding values stay 0.
                    float end = pe0.d(composer).a() - 4.0F;
                    o7.g(string, o7.S(dr1.a, 0.0F, 0.0F, end, 0.0F, 11), null, true,
                            i80.P(420750399, new ButtonContent(3, this.action), composer), composer, 27648, 4);
                } else {
                    composer.Q();
                }
                return unit;
            }
        }
    }
}
