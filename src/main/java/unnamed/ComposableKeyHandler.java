/*
 * Builds a key-event modifier during composition. An lk3 and a ba0 are remembered once, using
 * c20.a as the nothing-remembered marker, and a fresh ri3 is built on every call from the
 * configured text field state plus those two holders. A reference to that ri3's process method is
 * remembered as well. It is rebuilt only when composer.h reports the new handler as changed, so
 * otherwise the kept reference still points at an earlier ri3 instance. The reference is attached
 * to qu1.a through iu2.H and returned.
 */
package unnamed;

public final class ComposableKeyHandler implements gy0 {
    public final sk1 textFieldState;
    public final gj3 eventSink;
    public final oj3 textFieldValue;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final j52 offsetMapping;
    public final dr3 focusManager;
    public final by0 callback;
    public final int options;

    public ComposableKeyHandler(sk1 textFieldState, gj3 eventSink, oj3 textFieldValue, boolean primaryFlag, boolean secondaryFlag, j52 offsetMapping, dr3 focusManager, by0 callback, int options) {
        this.textFieldState = textFieldState;
        this.eventSink = eventSink;
        this.textFieldValue = textFieldValue;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.offsetMapping = offsetMapping;
        this.focusManager = focusManager;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3) {
        tu1 modifier = (tu1) obj;
        zy0 composer = (zy0) obj2;
        ((Number) obj3).intValue();
        composer.a0(851809892);
        Object remembered = composer.O();
        if (remembered == c20.a) {
            remembered = new lk3();
            composer.l0(remembered);
        }
        lk3 listHolder = (lk3) remembered;
        Object remembered2 = composer.O();
        if (remembered2 == c20.a) {
            remembered2 = new ba0();
            composer.l0(remembered2);
        }
        ba0 cacheHolder = (ba0) remembered2;
        ri3 keyHandler = new ri3(this.textFieldState, this.eventSink, this.textFieldValue, this.primaryFlag, this.secondaryFlag, listHolder, this.offsetMapping, this.focusManager, cacheHolder, this.callback, this.options);
        boolean changed = composer.h(keyHandler);
        Object remembered3 = composer.O();
        // A new reference is stored only on change or on first composition; otherwise the earlier
        // one is reused.
        if (changed || remembered3 == c20.a) {
            i processReference = new i(1, keyHandler, ri3.class, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0, 0, 7);
            composer.l0(processReference);
            remembered3 = processReference;
        }
        tu1 keyModifier = iu2.H(qu1.a, (by0) ((qy0) remembered3));
        composer.p(false);
        return keyModifier;
    }
}
