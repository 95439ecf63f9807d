/*
 * Counts users and runs queued tasks one at a time. enqueue creates the deque on first use and
 * appends to it, and runNext removes and runs the head task. release calls shutdown once the count
 * reaches zero or below, but only after a non-background retain has set closing.
 */
package unnamed;

abstract public class RefCountedTaskQueue extends TaskExecutorBase {

    public static final int INITIAL = 0;
    public long refCount;
    public TaskDeque queue;
    public boolean closing;

    public abstract long computeDelay();

    public abstract void shutdown();

    // Background users are counted in the upper 32 bits of refCount.
    public final void retain(boolean background) {
        // Example: retain(true) adds 4294967296 and retain(false) adds 1. A lone retain(false)
        // followed by release(false) takes the count from 1 to 0 with closing set, so shutdown
        // runs.
        refCount = refCount + (background ? 4294967296L : 1L);
        if (!background) closing = true;
    }

    public final void release(boolean background) {
        long n = refCount;
        refCount = n - (background ? 4294967296L : 1L);
        if (refCount <= 0 && closing) shutdown();
    }

    public final void enqueue(QueuedTask task) {
        TaskDeque deque = queue;
        if (deque == null) {
            deque = new TaskDeque();
            queue = deque;
        }
        deque.addLast(task);
    }

    public final boolean runNext() {
        TaskDeque deque = queue;
        if (deque != null) {
            // Returns false when there is no deque or it is empty, so looping until false drains
            // the queue.
            QueuedTask it = (QueuedTask) (deque.isEmpty() ? null : deque.removeFirst());
            if (it != null) {
                it.run();
                return true;
            }
        }
        return false;
    }
}
