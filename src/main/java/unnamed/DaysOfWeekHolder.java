/*
 * Exposes DayOfWeek's constants, Monday through Sunday, as one static cn0 built once by cb1.B.
 */
package unnamed;

import java.time.DayOfWeek;

public abstract class DaysOfWeekHolder {
    public static final cn0 daysOfWeek;

    // Static initializer
    static {
        cn0 createEnumEntries = cb1.B(DayOfWeek.values());
        daysOfWeek = createEnumEntries;
    }

    public DaysOfWeekHolder() {

    }
}
