/*
 * Fills STANDARD at class load with the bytes of the standard Base64 alphabet. The URL-safe
 * alphabet is also converted.
 */
package unnamed;

public abstract class Base64Tables {
    public static final byte[] STANDARD;

    static {
        LazyHolder holder = LazyHolder.INSTANCE;
        STANDARD = ByteArrayPool.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        ByteArrayPool.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
