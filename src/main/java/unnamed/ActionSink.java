/*
 * Accepts batches of items and a title, and reports whether it is ready.
 */
package unnamed;

public interface ActionSink {
    void addItems(nr3... sinkItemArr);

    boolean isReady();

    void setTitle(String str);
}
