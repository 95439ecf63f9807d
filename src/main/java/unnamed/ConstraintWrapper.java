/*
 * Exposes density and font scale from a LayoutNodeHolder and records a float value per
 * SubscriptionKey in the holder's FloatTable. That table keeps keys, values and states in three
 * parallel arrays that share the same index for each entry.
 */
package unnamed;

import java.util.Arrays;

public final class ConstraintWrapper implements Density2 {

    public final LayoutNodeHolder layoutNode;
    public boolean isDirty;
    public long maxConstraints;
    public long minConstraints;

    public ConstraintWrapper(LayoutNodeHolder layoutNode2) {
        this.layoutNode = layoutNode2;
        this.minConstraints = 9223372034707292159L;
        this.maxConstraints = 0;
    }


    // Adds the key with state 3, or updates its value and marks it changed (1); an unchanged value in state 2 goes back to 0.
    public final void setFloatValue(SubscriptionKey key, float value) {
        // The table is created on first use and stored on the holder, so later calls and any other
        // reader of valueTable share it.
        LayoutNodeHolder layoutNode2 = this.layoutNode;
        FloatTable table = layoutNode2.valueTable;
        if(table == null) {
            table = new FloatTable();
            layoutNode2.valueTable = table;
        }

        // Keys are found by linear search, and a negative index means the key is new.
        int index = CollectionUtils.indexOf((SubscriptionKey[])table.keys, key);
        if(index < 0) {
            int count = table.size;
            SubscriptionKey[] keys = (SubscriptionKey[])table.keys;
            // When the table is full, all three arrays double together so an index still names the
            // same entry in each; for example, 8 entries grow to 16.
            if(count == keys.length) {
                int size = count * 2;
                table.keys = (SubscriptionKey[])Arrays.copyOf(keys, size);
                table.values = Arrays.copyOf(((float[])table.values), size);
                table.states = Arrays.copyOf(((byte[])table.states), size);
            }

            ((SubscriptionKey[])table.keys)[count] = key;
            ((byte[])table.states)[count] = 3;
            ((float[])table.values)[count] = value;
            table.size += 1;
            return;
        }

        float[] cArray = ((float[])table.values);
        float cValue = cArray[index];
        // Equality here is exact float comparison, so a NaN value is always treated as a change.
        if(cValue == value) {
            byte[] dArray = ((byte[])table.states);
            byte dByte = dArray[index];
            if(dByte == 2) {
                dArray[index] = 0;
            }
            return;
        }

        cArray[index] = value;
        ((byte[])table.states)[index] = 1;
    }


    @Override
    public final float getDensity() {
        return this.layoutNode.getDensity();
    }

    @Override
    public final float getFontScale() {
        return this.layoutNode.getFontScale();
    }
}
