/*
 * A file-backed data source that passes its file and options to FileSourceBase.
 */
package unnamed;

import java.io.File;

public final class FileDataSource extends FileSourceBase {
    public FileDataSource(File file, e23 options) {
        super(file, options);
    }
}
