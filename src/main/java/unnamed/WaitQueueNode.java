/*
 * enter marks the node as queued (state 1) and hands it to TimeoutScheduler.schedule while holding
 * queueLock. It does nothing when there is no timeout and no deadline is set. removeFromQueue
 * always resets state to 0, and if the node was queued it unlinks it by walking from head. Calls
 * must pair up: entering again while state is not 0 throws.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Node of a static singly-linked wait queue guarded by {@link #queueLock}.
 */
public class WaitQueueNode extends Deadline {

    // Head of the singly-linked wait queue
    public static WaitQueueNode head;

    // Guards the wait queue
    public static final ReentrantLock queueLock = new ReentrantLock();

    public static final Condition queueCondition;

    // 1 while queued by enter(); removeFromQueue() reports true when it is 2
    public int state;

    public WaitQueueNode next;

    public long waitNanos;

    public void onReleased() {
    }

    public final void enter() {
        long timeout = timeoutValue;
        boolean interruptable = deadlineSet;
        // timeoutValue and deadlineSet come from Deadline.
        if (timeout == 0L && !interruptable) {
            return;
        }

        queueLock.lock();
        try {
            if (state != 0) {
                throw new IllegalStateException("Unbalanced enter/exit");
            }
            state = 1;
            TimeoutScheduler.schedule(this, timeout, interruptable);
        } finally {
            queueLock.unlock();
        }
    }

    public final boolean removeFromQueue() {
        queueLock.lock();
        try {
            boolean interrupted = false;
            int prevState = state;
            state = 0;
            if (prevState == 1) {
                // The walk matches on a predecessor's next field, so the node is unlinked by
                // rewiring the node before it.
                WaitQueueNode current = head;

                while (true) {
                    if (current == null) {
                        // Thrown while the lock is held; finally still releases it, and state has
                        // already been set to 0.
                        throw new IllegalStateException("node was not found in the queue");
                    } else if (current.next == this) {
                        current.next = this.next;
                        next = null;
                        break;
                    }
                    current = current.next;
                }
            } else if (prevState == 2) {
                interrupted = true;
            }

            return interrupted;
        } finally {
            queueLock.unlock();
        }
    }

    static {
        // Waiting on this condition requires holding queueLock.
        Condition condition = queueLock.newCondition();
        queueCondition = condition;

        idleTimeoutMillis = 60000L;
        // 60000 ms is one minute, which is 60,000,000,000 ns.
        idleTimeoutNanos = TimeUnit.MILLISECONDS.toNanos(60000L);
    }

    /**
     * Assigned in the static block above; Java allows that before the declaration because the
     * assignment uses the simple name.
     */
    public static final long idleTimeoutMillis;

    public static final long idleTimeoutNanos;
}
