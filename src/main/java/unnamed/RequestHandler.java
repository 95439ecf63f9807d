/*
 * Ties an event handler to an Owner, which does the actual dispatch. It also keeps a pending task,
 * fallback, listener, flag bits and subscription state. Once release detaches the owner,
 * hasPending is false and handle always answers IGNORED.
 */
package unnamed;

public final class RequestHandler {
    public Owner owner;
    public int retryCount;
    public PendingTask pendingTask;
    public Fallback fallback;
    public Function2 listener;
    public int flags;
    public SubscriptionMap state;

    public RequestHandler(Owner owner) {
        super();
        this.owner = owner;
    }

    public final boolean hasPending() {
        boolean active = false;
        if (this.owner != null) {
            PendingTask pendingTask = this.pendingTask;
            // True only with an owner and a pending task that reports itself active.
            if (pendingTask != null ? pendingTask.isActive() : false) {
                active = true;
            }
        }
        return active;
    }

    public final HandleResult handle(Object event) {
        HandleResult dispatch;
        if (this.owner != null) {
            dispatch = this.owner.dispatch(this, event);
        } else {
            dispatch = null;
        }
        return (dispatch != null) ? dispatch : HandleResult.IGNORED;
    }

    public final void release() {
        if (this.owner != null) {
            // The owner is marked released and its queue cleared before the link is dropped.
            // retryCount, pendingTask and flags are left as they were.
            this.owner.released = true;
            this.owner.queue.clear();
        }
        this.owner = null;
        this.fallback = null;
        this.state = null;
        this.listener = null;
    }

    public final void setPaused(boolean paused) {
        if (paused) {
            this.flags |= 0x20;
        } else {
            // -33 is every bit except 0x20, so flags 0x21 become 0x01 and other bits are kept.
            this.flags &= -33;
        }
    }

    public final void setListener(Function2 listener) {
        this.listener = listener;
    }
}
