/*
 * Declares a transform taking a collector, a block and a continuation, plus a continuation test.
 */
package unnamed;

public interface EventFilter extends NodeCreator {
   Object transform(ValueCollector collector, BinaryFunction block, SuspendBlock continuation);

   Boolean test(ContinuationHandle continuation);
}
