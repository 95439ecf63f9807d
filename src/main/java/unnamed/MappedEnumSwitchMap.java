/*
 * Builds once a table sized to MappedEnum's values, mapping indices 0, 1 and 2 to 1, 2 and 3; any
 * later entries stay 0.
 */
package unnamed;

// Switch table from MappedEnum ordinals to case labels.
public abstract class MappedEnumSwitchMap {

    public static final int[] $SwitchMap$unnamed$MappedEnum;

    static {
        int[] mapping = new int[MappedEnum.values().length];
        try {
            // Each store has its own try, so a NoSuchFieldError skips only that entry.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$MappedEnum = mapping;
    }
}
