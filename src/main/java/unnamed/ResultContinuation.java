/*
 * Holds the suspended state of a call into n90.g. On resume it stores the result, sets the top bit
 * of label and calls n90.g again with itself as the continuation.
 */
package unnamed;

public final class ResultContinuation extends q50 {
    public boolean savedFlag;
    public lb3 savedState;
    public Object result;
    public int label;
    public final n90 owner;

    public ResultContinuation(n90 owner, p50 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        label |= 0x80000000;
        return n90.g(owner, false, this);
    }
}
