/*
 * Base for a file source that reports its length, opens a stream and reads into an rn target.
 */
package unnamed;

import java.io.FileNotFoundException;

public abstract class SeekableFile {
    public abstract long length() throws FileNotFoundException;

    public abstract at1 openStream();

    public abstract void readInto(rn target) throws FileNotFoundException;
}
