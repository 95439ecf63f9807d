/*
 * Base for session implementations. Its lifecycle hooks onCancel, onEnter, onDetach and onExit do
 * nothing unless overridden, and getPolicy returns the shared empty locals by default. Subclasses
 * must supply starting, preparing, updating, detaching, releasing and stopping targets, along with
 * the state queries and factory methods.
 */
package unnamed;

import java.util.Set;

public abstract class BaseSession {
    public void onCancel() {
    }

    /**
     * Subclasses that need their own locals override this; otherwise every session shares
     * SessionDefaults.EMPTY_LOCALS.
     */
    public LocalMap getPolicy() {
        return SessionDefaults.EMPTY_LOCALS;
    }

    public void onEnter(Composer composer) {
    }

    public void onDetach() {
    }

    public void onExit(Composer composer) {
    }

    public abstract void start(SessionTarget target, SuspendFunction2 content);

    public abstract SessionState prepare(SessionTarget target, StateSlot slot, SuspendFunction2 content);

    public abstract boolean isActive();

    public abstract boolean isCached();

    public abstract boolean isPaused();

    public abstract long getTimeout();

    public abstract SessionDispatcher getDispatcher();

    public abstract ContextElement getCacheControl();

    public abstract boolean isReady();

    public abstract void detach(SessionTarget target);

    public abstract ContentState create(ContentRef content);

    public abstract SessionState update(SessionTarget target, StateSlot slot, SessionState state);

    public abstract void register(Set entries);

    public abstract void attach(SessionRegistry registry);

    public abstract void release(SessionTarget target);

    public abstract ChannelHandle open(KeyRef key);

    public abstract void stop(SessionTarget target);
}
