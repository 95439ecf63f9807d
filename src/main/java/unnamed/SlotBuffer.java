/*
 * Holds a composer reference and two parallel arrays, values and slots, each sized by the
 * constructor's count.
 */
package unnamed;

public final class SlotBuffer {
	public int count;
	public final ContextHolder composer;
	public final Object[] values;
	public final ThreadLocalElement[] slots;

	public SlotBuffer(int count, ContextHolder composer) {
		super();
		this.composer = composer;
		this.values = new Object[count];
		this.slots = new ThreadLocalElement[count];
	}
}
