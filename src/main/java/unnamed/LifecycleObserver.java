/*
 * Declares four lifecycle callbacks with empty defaults, so an implementer overrides only the ones
 * it needs.
 */
package unnamed;

public interface LifecycleObserver {
    default void onDestroy() {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    default void onStart() {
    }
}
