/*
 * Builds an array once, at class load, indexed by LifecycleEvent ordinal: start, stop, resume and
 * pause map to 1 through 4, and all other events stay 0. Each assignment catches NoSuchFieldError,
 * so a constant that is absent leaves its slot at 0 instead of failing class initialization.
 */
package unnamed;

// Lookup table from LifecycleEvent ordinals to switch case numbers
public abstract class LifecycleSwitchMap {
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        int[] map = new int[LifecycleEvent.values().length];
        try {
            map[LifecycleEvent.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LifecycleEvent = map;
    }
}
