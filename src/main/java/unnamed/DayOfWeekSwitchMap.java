package unnamed;

import java.time.DayOfWeek;

/**
 * Holds a lookup table from DayOfWeek ordinals to case numbers 1 to 7, Monday through Sunday,
 * built once when the class loads.
 */
public abstract class DayOfWeekSwitchMap {
    /**
     * Indexed by ordinal; an entry stays 0 when its constant was not filled in.
     */
    public static final int[] $SwitchMap$java$time$DayOfWeek;

    static {
        // Sized from the running enum, so each ordinal is a valid index.
        int[] ordinals = new int[DayOfWeek.values().length];
        try {
            // Each constant is set inside its own try, so a missing constant leaves only its own
            // entry at 0 and the rest are still filled in.
            ordinals[DayOfWeek.MONDAY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[DayOfWeek.TUESDAY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[DayOfWeek.WEDNESDAY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[DayOfWeek.THURSDAY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[DayOfWeek.FRIDAY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[DayOfWeek.SATURDAY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[DayOfWeek.SUNDAY.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        // Published only after every entry is written.
        $SwitchMap$java$time$DayOfWeek = ordinals;
    }
}
