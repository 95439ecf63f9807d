/*
 * Extends BaseCallback with one method, onEvent, which receives a CallbackEvent.
 */
package unnamed;

public interface ActionCallback
extends BaseCallback {
    public void onEvent(CallbackEvent event);
}
