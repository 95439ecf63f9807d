/*
 * Stores the arguments of one AvatarBadge call and replays that call each time it is invoked with
 * a composer. The integer second argument is unboxed but not used.
 */
package unnamed;

public final class ActionAdapter implements SuspendFunction2 {
    public final ComposeModifier modifier;
    public final String text;
    public final int size;
    public final int count;
    public final SuspendFunction2 leading;
    public final SuspendFunction2 trailing;
    public final Action action;
    public final int changed;

    public ActionAdapter(ComposeModifier composeModifier, String str, int i, int i2, SuspendFunction2 suspendFunction2, SuspendFunction2 suspendFunction22, Action action, int i3) {
        this.modifier = composeModifier;
        this.text = str;
        this.size = i;
        this.count = i2;
        this.leading = suspendFunction2;
        this.trailing = suspendFunction22;
        this.action = action;
        this.changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerScope composer = (ComposerScope) obj;
        ((Integer) obj2).intValue();
        // The saved flags, with their lowest bit set, go through updateChangedFlags before the
        // call. The other arguments are passed on exactly as they were given to the constructor.
        int i = ResultChecks.updateChangedFlags(this.changed | 1);
        AppComposablesKt.AvatarBadge(this.modifier, this.text, this.size, this.count, this.leading, this.trailing, this.action, composer, i);
        return UnitValue.INSTANCE;
    }
}
