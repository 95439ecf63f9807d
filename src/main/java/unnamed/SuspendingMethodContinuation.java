/*
 * Continuation frame for dm.a. On resume it stores the result in savedInput, sets the top bit of
 * stateBits and calls a again with a null first argument and itself.
 */
package unnamed;

public final class SuspendingMethodContinuation extends a40
{
  public final dm owner;

  public SuspendingMethodContinuation(dm owner, a40 completion)
  {
    super(completion);
    this.owner = owner;
  }

  public Object savedInput;

  public jj2 callerContext;

  public int stateBits;

  public Object[] savedLocals;

  public int savedIndex;

  public int savedLabel;

  @Override
  public final Object v(Object result)
  {
    this.savedInput = result;
    this.stateBits |= 0x80000000;
    return this.owner.a(null, this);
  }
}
