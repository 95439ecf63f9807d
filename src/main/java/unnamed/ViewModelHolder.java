/*
 * Builds a CallbackRegistry in its constructor and registers itself with it. The registry gets a
 * BoundAction of kind 2 over the owner as its handler, a fresh state and empty pending and active
 * sets. Changes to the enabled flag are ignored.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class ViewModelHolder extends BaseCallback {
    public final CallbackRegistry registry;

    public ViewModelHolder(HolderOwner owner) {
        BoundAction action = new BoundAction(2, owner);
        CallbackRegistry coVar = new CallbackRegistry();
        coVar.handler = action;
        coVar.state = new CallbackState();
        new LinkedHashSet<>();
        coVar.pending = new LinkedHashSet<>();
        coVar.active = new LinkedHashSet<>();
        coVar.register(this);
        this.registry = coVar;
    }

    @Override
    public final void onEnabledChanged(boolean z) {
    }
}
