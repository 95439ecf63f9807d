/*
 * Holds a request with its owner, key, payload, scheduler and create, update and release
 * callbacks, plus a handle assigned later whose type decides what release undoes.
 */
package unnamed;

public final class PendingRequest {
    public Object handle;
    public final RequestOwner owner;
    public final Object key;
    public final Callback onCreate;
    public final Callback onUpdate;
    public final Object payload;
    public final Scheduler scheduler;
    public final Callback onRelease;
    public int slot;

    public PendingRequest(RequestOwner owner, Object key, Callback onCreate, Callback onUpdate,
            RequestPayload payload, Scheduler scheduler, Callback onRelease) {
        this.owner = owner;
        this.key = key;
        this.onCreate = onCreate;
        this.onUpdate = onUpdate;
        this.payload = payload;
        this.scheduler = scheduler;
        this.onRelease = onRelease;
        // slot stays -1 until a slot is assigned; release passes it to a SlotTable handle together
        // with the owner's token.
        slot = -1;
    }

    public final void release() {
        // A SlotTable handle frees the slot, a Disposable handle is disposed, and any other
        // handle, including null, leaves nothing to undo.
        Object handle = this.handle;
        if (handle instanceof SlotTable) {
            ((SlotTable) handle).release(slot, owner.token);
            return;
        }
        Disposable disposable;
        if (handle instanceof Disposable) {
            disposable = (Disposable) handle;
        } else {
            disposable = null;
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
