/*
 * v stores the incoming result, sets the top flag bit and calls ResumeHost.requestWithFallback
 * again, passing five nulls and this object as its last argument.
 */
package unnamed;

import java.util.Iterator;

public final class ResumableCall
extends a40 {
    public Iterator iterator;
    public String tag;
    public String lastKey;
    public String sessionId;
    public String phase;
    public String keyHolder;
    public RequestPayload source;
    public final ResumeHost parent;
    public Object result;
    public int resultFlags;

    public ResumableCall(ResumeHost resumeHost, a40 continuation) {
        super(continuation);
        this.parent = resumeHost;
    }

    @Override
    public final Object v(Object object) {
        // result is stored before the re-entry, because the call receives nothing but this object
        // besides the nulls.
        this.result = object;
        // the high bit marks the call as being resumed
        this.resultFlags |= 0x80000000;
        return this.parent.requestWithFallback(null, null, null, null, null, this);
    }
}
