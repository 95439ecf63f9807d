/*
 * Pointer handler that wires four callbacks over one shared bc2 state into a gesture detector run
 * by ComposeStateFactory.q. The move callback also receives the touch slop and the press and tap
 * callbacks.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final bc2 pointerHandlerState;
    public final float touchSlop;
    public final qx0 onPress;
    public final qx0 onTap;

    public PointerInputHandler(float touchSlop, qx0 onPress, qx0 onTap, bc2 pointerHandlerState) {
        this.pointerHandlerState = pointerHandlerState;
        this.touchSlop = touchSlop;
        this.onPress = onPress;
        this.onTap = onTap;
    }

    @Override
    public final Object invoke(kh2 scope, p50 continuation) {
        bc2 state = this.pointerHandlerState;
        q startLambda = new q(15, state);
        rq moveLambda = new rq(this.touchSlop, this.onPress, this.onTap, state);
        sq stopLambda = new sq(state, 0);
        t cancelLambda = new t(5, state);
        float slop = ri0.a;
        Object outcome = ComposeStateFactory.q(scope, new mi0(startLambda, cancelLambda, moveLambda, stopLambda, null, 1), continuation);
        mr3 unit = mr3.a;
        z60 suspended = z60.COROUTINE_SUSPENDED;
        // Any result other than COROUTINE_SUSPENDED becomes mr3.a, so invoke returns only one of
        // those two values.
        if (outcome != suspended) {
            outcome = unit;
        }

        if (outcome == suspended) {
            return outcome;
        } else {
            return unit;
        }
    }
}
