/*
 * The mode fixed at construction decides how the single argument is cast: a DropPayload for mode 0
 * and a DragEvent for every other mode, so an argument of the wrong type throws
 * ClassCastException.
 */
package unnamed;

/**
 * Forwards drag input to a {@link DragCallbacks}: mode 0 passes the start position,
 * the other modes pass the change of each event and consume it.
 */
public final class CallbackAdapter implements Function1 {
    public final int mode;
    public final DragCallbacks callback;

    public CallbackAdapter(final DragCallbacks callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object event) {
        Unit unit = Unit.INSTANCE;

        switch (mode) {
            case 0:
                callback.begin(((DropPayload) event).position, DispatchMode.DEFAULT);
                return unit;
            case 1: {
                DragEvent rawEvent = (DragEvent) event;
                // update receives the movement reported by positionChange, and consume runs only
                // after update has been called.
                callback.update(BitUtils.positionChange(rawEvent, false));
                rawEvent.consume();
                return unit;
            }
            default: {
                DragEvent rawEvent = (DragEvent) event;
                callback.update(BitUtils.positionChange(rawEvent, false));
                rawEvent.consume();
                return unit;
            }
        }
    }
}
