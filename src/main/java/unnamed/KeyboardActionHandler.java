/*
 * Runs an IME action code against the configured KeyboardActions and falls back to moving focus or
 * hiding the keyboard. performImeAction first validates the code and reads a callback only for
 * code 3; if that callback is set, it runs and the action counts as handled. focusManager and
 * keyboardActions are assigned from outside after construction. They must be set before actions
 * arrive, or the uninitialised check throws.
 */
package unnamed;

public final class KeyboardActionHandler {
    public FocusManager focusManager;
    public KeyboardActions keyboardActions;
    public final KeyboardController keyboardController;

    public KeyboardActionHandler(KeyboardController keyboardController) {
        this.keyboardController = keyboardController;
    }

    /**
     * Never returns null: if throwUninitialized returns, throw null raises a NullPointerException
     * instead.
     */
    public final KeyboardActions getKeyboardActions() {
        KeyboardActions keyboardActions = this.keyboardActions;
        if (keyboardActions != null) {
            return keyboardActions;
        }
        Objects2.throwUninitialized("keyboardActions");
        throw null;
    }

    public final boolean performImeAction(int i) {
        ActionCallback action = null;
        // Codes 0 and 1 skip the keyboardActions check, codes 2 and 4 to 7 only run it, and code 3
        // also reads its callback. Any other code reports an invalid state and returns false.
        if (i == 7) {
            getKeyboardActions();
        } else if (i == 2) {
            getKeyboardActions();
        } else if (i == 6) {
            getKeyboardActions();
        } else if (i == 5) {
            getKeyboardActions();
        } else if (i == 3) {
            action = getKeyboardActions().callback;
        } else if (i == 4) {
            getKeyboardActions();
        } else if (i != 1 && i != 0) {
            ColorCurve.failStateWithText("invalid ImeAction");
            return false;
        }
        if (action != null) {
            action.invoke(this);
            return true;
        }
        // Without a callback, fall back to moving focus or hiding the keyboard
        if (i == 6) {
            FocusManager focusManager = this.focusManager;
            if (focusManager == null) {
                Objects2.throwUninitialized("focusManager");
                throw null;
            }
            ((FocusManagerImpl) focusManager).moveFocus(1, true);
            return true;
        }
        if (i == 5) {
            FocusManager focusManager = this.focusManager;
            if (focusManager == null) {
                Objects2.throwUninitialized("focusManager");
                throw null;
            }
            ((FocusManagerImpl) focusManager).moveFocus(2, true);
            return true;
        }
        // If keyboardController is null, code 7 falls through and returns false.
        if (i == 7) {
            KeyboardController keyboardController = this.keyboardController;
            if (keyboardController != null) {
                ((KeyboardControllerImpl) keyboardController).hide();
                return true;
            }
        }
        return false;
    }
}
