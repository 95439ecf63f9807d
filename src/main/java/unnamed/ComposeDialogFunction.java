/*
 * Two-argument function with two branches chosen by the constructor: the qx0 constructor sets
 * caseIndex 0, which emits a DatePickerImpl.h dialog from label, hint, payload text and two
 * callbacks, and the xl2 constructor sets caseIndex 1, which hands the flag, texts and two Intents
 * to payload.f. Both branches return mr3.a.
 */
package unnamed;

import android.content.Intent;

public final class ComposeDialogFunction implements fy0 {
    public final int caseIndex;

    public final String label;

    public final String hint;

    public final Object payload;

    public final Object firstArg;

    public final Object secondArg;
    public final boolean flag;

    @Override
    public final Object h(Object first, Object second) {
        int caseIndex = this.caseIndex;
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        Object payload = this.payload;
        switch (caseIndex) {
            case 0: {
                zy0 composer = (zy0) first;
                int changed = (Integer) second;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // The sixth argument is always null and the changed mask is 0. When composer.R
                    // rejects the mask, the branch skips with composer.U().
                    DatePickerImpl.h(this.label, this.hint, (String) payload, (qx0) firstArg, (qx0) secondArg, null, flag, composer, 0);
                } else {
                    composer.U();
                }

                return mr3.a;
            }
            default: {
                ((Integer) second).intValue();
                ((xl2) payload).f(
                        flag,
                        this.label,
                        this.hint,
                        (Intent) firstArg,
                        (Intent) secondArg,
                        (zy0) first,
                        uz0.d0(262145)
                );
                return mr3.a;
            }
        }
    }

    public ComposeDialogFunction(qx0 firstArg, qx0 secondArg, String label, String hint, String payload, boolean flag) {
        super();
        this.caseIndex = 0;
        this.label = label;
        this.hint = hint;
        this.payload = payload;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flag = flag;
    }

    /**
     * extra is never read. This constructor alone sets caseIndex 1, so payload must be an xl2 for
     * h to work.
     */
    public ComposeDialogFunction(xl2 payload, boolean flag, String label, String hint, Intent firstArg, Intent secondArg, int extra) {
        super();
        this.caseIndex = 1;
        this.payload = payload;
        this.flag = flag;
        this.label = label;
        this.hint = hint;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

}
