/*
 * Holds one shared Transformer2 and appends an EmptyModifierElement to any modifier chain passed
 * in.
 */
package unnamed;

public abstract class TransformHelper {
    public static final Transformer2 transformer = new Transformer2(new TransformerFactory(9));

    public static Modifier2 applyTransform(Modifier2 mod) {
        return mod.then(new EmptyModifierElement());
    }
}
