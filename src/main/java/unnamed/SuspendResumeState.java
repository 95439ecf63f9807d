package unnamed;

/**
 * Continuation frame that stores the resumed value and re-enters the owner's executeRequest with
 * itself as the frame.
 */
public final class SuspendResumeState extends SuspendStep {
    public Object result;
    public int resumeFlags;
    public final ResumeHost owner;

    public SuspendResumeState(ResumeHost host, SuspendStep completion) {
        super(completion);
        this.owner = host;
    }

    @Override
    public final Object resumeStep(Object obj) {
        this.result = obj;
        // The high bit tells the host that this frame is being resumed.
        this.resumeFlags |= Integer.MIN_VALUE;
        // Only the frame is passed; all other arguments are null, so the host must read its state
        // from this frame.
        return this.owner.executeRequest(null, null, null, null, null, this);
    }
}
