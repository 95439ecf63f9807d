/*
 * Callback that receives a SuppressedUtils value through onResult.
 */
package unnamed;

public interface ResultListener {
	void onResult(SuppressedUtils result);
}
