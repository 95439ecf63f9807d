/*
 * UI node that receives UiEvent callbacks through onEvent.
 */
package unnamed;

public interface UiEventListener extends UiNode {
    void onEvent(UiEvent event);
}
