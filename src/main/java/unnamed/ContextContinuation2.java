/*
 * Keeps ContextWorker.execute's state across suspensions: the resume result, a state word and
 * saved locals. invokeSuspend stores the result and re-enters execute with null and 0, so execute
 * takes its progress from these fields.
 */
package unnamed;

import android.content.Context;

public final class ContextContinuation2 extends Continuation {

    public final ContextWorker owner;
    public Object result;
    public int resumeState;
    public Context context;
    public int savedInt;

    public ContextContinuation2(ContextWorker owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        // sign bit marks a resumed call
        this.resumeState |= Integer.MIN_VALUE;
        return owner.execute(null, 0, this);
    }
}
