/*
 * Three states whose ordinals run Uninitialized 0, Detached 1, Attached 2.
 */
package unnamed;

public enum ViewLifecycleState {
    Uninitialized,
    Detached,
    Attached;

    ViewLifecycleState() {}
}
