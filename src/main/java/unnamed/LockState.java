/*
 * Names four lock states, Idle, Holding, Locked and Unavailable, with no fields or behavior of
 * their own.
 */
package unnamed;

public enum LockState {
    Idle,
    Holding,
    Locked,
    Unavailable,
    ;

    LockState() {
    }
}
