/*
 * Pairs a context key with a payload. fold applies the operation once to the initial value and
 * this element, and without, combine and find each pass this element to the matching ContextOps
 * helper.
 */
package unnamed;

public final class KeyedContextElement implements ContextElement {
	public final ContextKey key;
	public final ContextPayload element;

	public KeyedContextElement(ContextKey key, ContextPayload element) {
		this.key = key;
		this.element = element;
	}

	@Override
	public final Object fold(BiCallback operation, Object initial) {
		return operation.call(initial, this);
	}

	@Override
	public final ContextHolder without(ContextKey key) {
		return ContextOps.without(this, key);
	}

	@Override
	public final ContextKey getKey() {
		return this.key;
	}

	@Override
	public final ContextHolder combine(ContextHolder context) {
		return ContextOps.combine(this, context);
	}

	@Override
	public final ContextElement find(ContextKey key) {
		return ContextOps.find(this, key);
	}
}
