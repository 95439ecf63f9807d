/*
 * Holds a flow source and a state with two Boolean flags, active and pending. isActive reports
 * true when either flag is set, while reset clears only pending. runCollection collects the source
 * into the given collector through a wrapper built around this controller.
 */
package unnamed;

public final class VisibilityController {

    public VisibilityController(FlowSource2 source) {
        this.source = source;
        this.state = new MutableState2(Boolean.FALSE);
    }

    /**
     * Clears the pending flag.
     */
    public final void reset() {
        this.state.pending.setValue(Boolean.FALSE);
    }

    /**
     * Checks whether either the active or the pending flag is set.
     *
     * @return Boolean indicating state.
     */
    public final boolean isActive() {
        MutableState2 mutableState2 = this.state;
        return ((Boolean) mutableState2.active.getValue()).booleanValue() || ((Boolean) mutableState2.pending.getValue()).booleanValue();
    }

    public final Object runCollection(FlowCollector flowCollector, Continuation continuation) {
        CollectStartAction onStart = new CollectStartAction(this, null, 3);
        WorkerStepJob lambda = new WorkerStepJob(this, onStart, flowCollector, null, 4);
        Object object = Coroutines.run(new CollectFlow(flowCollector, this.source, lambda, null, 2), continuation);
        // COROUTINE_SUSPENDED is passed straight back so the caller suspends. Any other completion
        // is reported as Unit.
        return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
    }

    public PendingContinuation listener;
    public final FlowSource2 source;
    public final MutableState2 state;
}
