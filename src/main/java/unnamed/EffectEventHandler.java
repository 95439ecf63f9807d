/*
 * Reacts to state events by their ordinal. On ordinal 1 it runs the callback with the source and
 * keeps the result in the shared holder. On ordinal 4 it disposes that stored result and clears
 * the holder, so a later ordinal-1 event starts fresh.
 */
package unnamed;

public final class EffectEventHandler implements StateListener {
    public final StateSource source;
    public final StateHolder2 holder;
    public final Continuation2 callback;

    public EffectEventHandler(StateSource source, StateHolder2 holder, Continuation2 callback) {
        this.source = source;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onEvent(StateOwner owner, StateEvent event) {
        int ordinal = event.ordinal();
        StateHolder2 holder = this.holder;
        switch (ordinal) {
            case 1:
                holder.value = this.callback.invoke(this.source);
                return;
            case 4:
                // The cast expects whatever the ordinal-1 branch stored; a null value, from no
                // earlier ordinal-1 event or an earlier clear, is skipped.
                Disposable disposable = (Disposable) holder.value;
                if (disposable != null) {
                    disposable.dispose();
                }
                holder.value = null;
                return;
            default:
                return;
        }
    }
}
