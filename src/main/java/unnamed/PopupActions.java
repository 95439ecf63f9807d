/*
 * One-argument callback on a popup, chosen by kind. Kind 0 passes the argument's k() result to q.
 * Kind 1 sets the content size and then calls r. Any other kind runs a zero-argument action on the
 * popup's handler thread. Every kind returns the unit value.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class PopupActions implements by0 {
    public final int kind;
    public final di2 popup;

    public PopupActions(di2 popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final Object l(Object arg) {
        int kind = this.kind;
        mr3 unit = mr3.a;
        di2 popup = this.popup;
        switch (kind) {
            case 0:
                {
                    wf1 parent = ((wf1) arg).k();
                    popup.q(parent);
                    return unit;
                }
            case 1:
                popup.setPopupContentSize_fhxjrPA((da1) arg);
                popup.r();
                return unit;
            default:
                {
                    qx0 action = (qx0) arg;
                    Handler handler = popup.getHandler();
                    // run directly on the popup's thread, otherwise post to it
                    if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                        // With no handler on a thread that has no looper, both sides are null, so
                        // the action runs directly.
                        action.a();
                    } else {
                        // The handler is read again before posting. If the popup has none, the
                        // action is dropped without running.
                        Handler postHandler = popup.getHandler();
                        if (postHandler != null) {
                            postHandler.post(new s6(3, action));
                        }
                    }
                    return unit;
                }
        }
    }
}
