/*
 * Holds one log tag, built by LogTags.tagWithPrefix from "WorkerFactory".
 */
package unnamed;

public abstract class WorkerConstants {
    public static final String TAG = LogTags.tagWithPrefix("WorkerFactory");
}
