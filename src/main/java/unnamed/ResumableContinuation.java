/*
 * Holds the state of a suspended ResumeHost.authenticate call across suspension points in L$0,
 * L$1, I$0, I$1 and label. When resumed, v stores the result, sets the sign bit of label and calls
 * authenticate again with this frame.
 */
package unnamed;

public final class ResumableContinuation extends a40 {
    public AuthSession L$0;
    public vu1 L$1;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final ResumeHost this$0;

    public ResumableContinuation(ResumeHost resumeHost, a40 continuation) {
        super(continuation);
        this.this$0 = resumeHost;
    }

    @Override // unnamed.a40
    public final Object v(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return ResumeHost.authenticate(this.this$0, null, this);
    }
}
