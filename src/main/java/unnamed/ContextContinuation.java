/*
 * Resumes a suspended StepProcessor.process call: the fields carry that call's state across the
 * suspension, and resumeStep feeds the resumed value back in.
 */
package unnamed;

import android.content.Context;

public final class ContextContinuation extends SuspendFrame {
    public Context context;
    public OwnerHandle owner;
    public String name;
    public CoroutineMutex result;
    public Object input;
    public int stateFlags;
    public final StepProcessor host;

    public ContextContinuation(StepProcessor stepProcessor, SuspendFrame continuation) {
        super(continuation);
        this.host = stepProcessor;
    }

    @Override
    public final Object resumeStep(Object obj) {
        this.input = obj;
        // Sets the sign bit of stateFlags before re-entering process with only this frame as
        // argument.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.host.process(null, null, null, this);
    }
}
