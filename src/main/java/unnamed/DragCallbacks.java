/*
 * Receives the stages of a pointer drag, from its start through ticks to its end or cancellation.
 */
package unnamed;

public interface DragCallbacks {
    void onStart(long j, DragPointer dragPointer);

    void onDown();

    void onMove();

    void onUp();

    void onTick(long j);

    void onCancel();
}
