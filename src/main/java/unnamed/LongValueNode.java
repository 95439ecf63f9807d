/*
 * Modifier node holding a long that calls onChange with the new value, boxed in a PackedValue,
 * only when a set actually changes it.
 */
package unnamed;

public final class LongValueNode extends ModifierNode implements LongValueListener {

    public Lambda1 onChange;
    public long value;

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void setValue(long newValue) {
        if (!PackedValue.areEqual(value, newValue)) {
            // The callback runs before value is updated, so during the call the field still holds
            // the old value.
            onChange.invoke(new PackedValue(newValue));
            value = newValue;
        }
    }
}
