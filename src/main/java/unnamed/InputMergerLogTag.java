/*
 * Holds the log tag built once from the name InputMerger.
 */
package unnamed;

public abstract class InputMergerLogTag {
    public static final String TAG = Logger3.makeTag("InputMerger");
}
