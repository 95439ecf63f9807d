/*
 * Wraps the account settings section as a two-argument composable lambda. It casts the first
 * argument to the Composer, checks that the second is an Integer, and calls accountSection with
 * the captured view model, action and state.
 */
package unnamed;

public final class SlotContent implements Function2 {
    public final int kind;
    public final NoteViewModel state;
    public final Action2 modifier;
    public final PasswordResetState colors;

    public SlotContent(NoteViewModel noteViewModel, Action2 action2, PasswordResetState passwordResetState, int i, int kind) {
        this.kind = kind;
        this.state = noteViewModel;
        this.modifier = action2;
        this.colors = passwordResetState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Both kind values make the same call, so kind only tells instances apart and does not
        // change what is drawn.
        switch (this.kind) {
            case 0:
                // The flags are always built from 1 and not from the incoming Integer, so
                // accountSection gets the same changed bits on every call.
                SettingsSectionsKt.accountSection(this.state, this.modifier, this.colors, composer, BitUtils.updateChangedFlags(1));
                break;
            default:
                SettingsSectionsKt.accountSection(this.state, this.modifier, this.colors, composer, BitUtils.updateChangedFlags(1));
                break;
        }
        return unit;
    }
}
