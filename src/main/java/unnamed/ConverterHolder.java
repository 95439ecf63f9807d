/*
 * Holds one shared Converter, built once from a ConverterFactory given 14.
 */
package unnamed;

public abstract class ConverterHolder {
    public static final Converter converter = new Converter(new ConverterFactory(14));
}
