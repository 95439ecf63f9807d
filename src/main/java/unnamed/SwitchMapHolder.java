/*
 * Maps wh0 ordinals to switch case numbers; only ordinal 2 maps to case 1, and every other ordinal
 * maps to 0.
 */
package unnamed;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$unnamed$wh0;

    // ordinal lookup table for switches over wh0
    static {
        int[] mapping = new int[wh0.values().length];
        try {
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$wh0 = mapping;
    }
}
