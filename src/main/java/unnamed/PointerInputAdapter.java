/*
 * Adapts one of two gesture handlers to the pointer input callback, chosen by type. Type 0 runs a
 * tap gesture block inside a coroutine scope, and every other type runs a drag gesture block for
 * each gesture in turn. defaultHandler and listener are cast to the state and config types each
 * block expects.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputAdapter implements PointerInputEventHandler {
    public final int type;
    public final Object defaultHandler;
    public final Object listener;

    public PointerInputAdapter(int type, Object defaultHandler, Object listener) {
        this.type = type;
        this.defaultHandler = defaultHandler;
        this.listener = listener;
    }

    @Override
    public final Object invoke(PointerScope pointerInputScope, SuspendContinuation continuation) {
        switch (this.type) {
            case 0:
                Object result = CoroutineScopes.coroutineScope(new TapGestureBlock(pointerInputScope, (TapState) this.defaultHandler, (TapConfig) this.listener, null), continuation);
                // The suspension marker is passed straight up so that the caller suspends; any
                // other result is replaced by UnitValue.INSTANCE.
                if (result == CoroutineState.COROUTINE_SUSPENDED) {
                    return result;
                }
                return UnitValue.INSTANCE;
            default:
                Object result2 = GestureLoops.awaitEachGesture(pointerInputScope, new DragGestureBlock((DragState) this.defaultHandler, (DragConfig) this.listener, null, 3), continuation);
                if (result2 == CoroutineState.COROUTINE_SUSPENDED) {
                    return result2;
                }
                return UnitValue.INSTANCE;
        }
    }
}
