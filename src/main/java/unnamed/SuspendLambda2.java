/*
 * Passes its callback to CallbackWrapper and adds no behaviour of its own.
 */
package unnamed;

public final class SuspendLambda2 extends CallbackWrapper {
	public SuspendLambda2(BiCallback callback) {
		super(callback);
	}
}
