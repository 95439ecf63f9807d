/*
 * Exposes System.currentTimeMillis as a no-argument function object through one shared instance.
 */
package unnamed;

public final class TimeSource extends xv0 implements xu0 {
    /**
     * The superclass receives the target class, the method name and its JVM descriptor.
     */
    public static final TimeSource INSTANCE = new TimeSource(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public final Object a() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public TimeSource(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
