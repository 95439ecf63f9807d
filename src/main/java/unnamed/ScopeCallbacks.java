/*
 * Continuation that also receives start, event, error and completion callbacks, the first two tied
 * to an anchor and its content.
 */
package unnamed;

public interface ScopeCallbacks extends Continuation {

    void onEvent(Object anchor, ComposableContent content);

    ScopeHandle onStart(Object anchor, ComposableContent content);

    boolean onError(Throwable cause);

    void onComplete(Object result);
}
