/*
 * Continuation that stores the value it resumes with, marks suspendFlags, and runs the owner's
 * state machine again with itself.
 */
package unnamed;

public final class SuspendStateMachine extends ContinuationBase {
    public int label;
    public int suspendFlags;
    public Object result;
    public final StateMachineOwner owner;

    public SuspendStateMachine(StateMachineOwner owner2, ContinuationBase continuationBase) {
        super(continuationBase);
        owner = owner2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Integer.MIN_VALUE has only the top bit set, so this marks that bit and keeps any other
        // flag bits.
        suspendFlags |= Integer.MIN_VALUE;
        return StateMachineOwner.run(owner, this);
    }
}
