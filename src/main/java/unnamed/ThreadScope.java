/*
 * Holds one static ThreadLocal, giving each thread its own value under a shared key.
 */
package unnamed;

public abstract class ThreadScope {
    public static final ThreadLocal LOCAL = new ThreadLocal();
}
