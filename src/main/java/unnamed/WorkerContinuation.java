/*
 * A continuation tied to one Worker. It stores the resumed result and re-enters Worker.run for
 * that worker with itself.
 */
package unnamed;

import java.util.List;

public final class WorkerContinuation extends SuspendContinuation {
    public Worker first;
    public Worker second;
    public List items;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final Worker owner;

    public WorkerContinuation(Worker worker, SuspendContinuation continuation) {
        super(continuation);
        // Fixed at construction, so every resume re-enters the same worker.
        this.owner = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before calling Worker.run again.
        this.label |= Integer.MIN_VALUE;
        return Worker.run(this.owner, null, this);
    }
}
