/*
 * Abstract r60 subclass marked Closeable, so instances work in try-with-resources.
 */
package unnamed;

import java.io.Closeable;

public abstract class to0 extends r60 implements Closeable, AutoCloseable {
    // Makes sure the base class's static field is initialized first.
    static {
        r60.f.getClass();
    }
}
