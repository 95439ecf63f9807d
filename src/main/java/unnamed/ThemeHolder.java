/*
 * Shares one atomically replaceable reference across callers, initially holding yu1.G.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ThemeHolder {
    public static final AtomicReference themeRef = new AtomicReference(yu1.G);
}
