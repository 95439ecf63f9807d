/*
 * Shared transformer that appends a ModifierElement0 carrying the given alignment to the end of a
 * modifier chain.
 */
package unnamed;

public final class FlowTransformer implements Transformer {
	public static final FlowTransformer INSTANCE = new FlowTransformer();

	public final Modifier2 transform(Modifier2 modifier, Alignment align) {
		ModifierElement0 element = new ModifierElement0(align);
		return modifier.then(element);
	}
}
