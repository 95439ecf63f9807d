/*
 * FocusUtils subclass that adds a mutable last-time value in milliseconds.
 */
package unnamed;

public final class TimestampedState extends FocusUtils {
    public long lastTimeMillis;
}
