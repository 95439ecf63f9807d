/*
 * Holds one shared TimelineLambdaHolder instance, created once when the class loads.
 */
package unnamed;

public final class TimelineLambdaHolder extends ComposeUtils {
    public static final TimelineLambdaHolder INSTANCE = new TimelineLambdaHolder();
}
