/*
 * Abstract Closeable subtype of b50. Loading the class fails if f is null.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableResourceBase extends b50 implements Closeable
{
  static {
    f.getClass();
  }
}
