/*
 * Declares a Visitable that produces a MeasureOutcome from scope, node and long.
 */
package unnamed;

public interface PolicyFactory extends Visitable {
	MeasureOutcome createCall(MeasureContext measureScope, MeasurableNode policy, long call);
}
