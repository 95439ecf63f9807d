/*
 * Reports whether a task depends on network access and exposes network status for given
 * constraints as a callback-based flow fed by NetworkStatusProducer.
 */
package unnamed;

import android.net.ConnectivityManager;

public final class ConnectivityStatusSource implements NetworkChecker {
    public final ConnectivityManager connectivityManager;

    public ConnectivityStatusSource(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final boolean isSatisfied(TaskSpec plan) {
        // Applies to any task whose constraints name a required network, whatever its kind.
        return plan.constraints.requiredNetwork() != null;
    }

    @Override
    public final CallbackFlowBuilder observe(Constraints constraints) {
        NetworkStatusProducer producer = new NetworkStatusProducer(constraints, this, null, 3);
        BufferOverflow overflow = BufferOverflow.SUSPEND;
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        // With SUSPEND, the producer waits when the flow's buffer is full rather than dropping
        // status updates.
        return new CallbackFlowBuilder(producer, context, -2, overflow);
    }
}
