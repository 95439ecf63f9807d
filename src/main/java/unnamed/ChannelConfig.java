/*
 * Holds a shared instance and the default channel buffer size, read through
 * ResultChecks.longProperty with default 64 and bounds 1 to 2147483646.
 */
package unnamed;

public final class ChannelConfig {
    public static final ChannelConfig instance;
    public static final int DEFAULT_BUFFER_SIZE;

    static {
        instance = new ChannelConfig();
        DEFAULT_BUFFER_SIZE = (int) ResultChecks.longProperty("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
    }
}
