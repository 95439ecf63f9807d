/*
 * ValueEntry pairing a value with its ValueMeta, both fixed when constructed.
 */
package unnamed;

public final class ValueHolder3 implements ValueEntry {
    public final Object value;
    public final ValueMeta meta;

    public ValueHolder3(Object value, ValueMeta meta) {
        this.value = value;
        this.meta = meta;
    }
}
