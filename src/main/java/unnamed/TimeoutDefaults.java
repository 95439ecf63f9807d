/*
 * Holds two shared in2 instances and builds a new kb3 of 5000 and Long.MAX_VALUE on every call.
 */
package unnamed;

public final class TimeoutDefaults {
    public static final in2 POLICY_8 = new in2(8);
    public static final in2 POLICY_9 = new in2(9);

    public static kb3 defaultTimeoutPolicy() {
        return new kb3(5000L, Long.MAX_VALUE);
    }
}
