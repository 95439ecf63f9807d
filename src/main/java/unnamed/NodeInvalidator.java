/*
 * Queues one deferred invalidateNodes callback on the host and then blocks repeat scheduling. The
 * first call to scheduleInvalidation adds the callback to the host's pendingCallbacks and sets
 * invalidated. Later calls do nothing while invalidated stays true. The owner and the two node
 * sets are fixed when the object is constructed.
 */
package unnamed;

public final class NodeInvalidator {
    public final NodeOwner owner;
    public final HostView host;
    public final Subscription invalidatedNodes;
    public final Subscription pendingNodes;
    public boolean invalidated;

    public NodeInvalidator(NodeOwner owner, HostView host) {
        // Initialize the owner
        this.owner = owner;

        // Initialize the host
        this.host = host;

        // Create the node sets
        this.invalidatedNodes = new Subscription();
        this.pendingNodes = new Subscription();
    }

    public final void scheduleInvalidation() {
        // This guard is what prevents repeat scheduling; the contains check below is a second
        // layer of protection.
        if (!this.invalidated) {
            // Create function reference adapter for the invalidateNodes method
            FunctionReferenceAdapter invalidateNodesAdapter = new
                FunctionReferenceAdapter(0, this, NodeInvalidator.class,
                "invalidateNodes", "invalidateNodes()V", 0, 0, 3);

            // Get the host's pending callback list
            CallbackList scheduler = this.host.pendingCallbacks;

            // Check if the adapter is already scheduled
            boolean alreadyScheduled = scheduler.contains(invalidateNodesAdapter);

            // If not scheduled, add it to the scheduler
            if (!alreadyScheduled) {
                // contains is checked against an adapter built fresh on every call, so it detects
                // a duplicate only if adapters compare equal by target and method name.
                scheduler.add(invalidateNodesAdapter);
            }

            // Mark as invalidated
            this.invalidated = true;
        }
    }
}
