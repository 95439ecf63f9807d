/*
 * Creates a single shared Transformer2 once, when this class is first initialized.
 */
package unnamed;

public abstract class CacheHolder {
    public static final Transformer2 sharedCache;

    static {
        TransformerConfig transformerConfig = new TransformerConfig(15);
        sharedCache = new Transformer2(transformerConfig);
    }
}
