/*
 * AutoCloseable whose use method runs a suspending block with a boolean flag and a continuation
 * and returns the result.
 */
package unnamed;

public interface SuspendCloseable extends AutoCloseable {
    Object use(boolean z, SuspendFunction2 suspendFunction2, Continuation continuation);
}
