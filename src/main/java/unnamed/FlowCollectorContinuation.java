/*
 * Continuation frame for en.J. On resume it stores the incoming value, sets the sign bit of
 * stateBits and calls en.J again with itself.
 */
package unnamed;

public final class FlowCollectorContinuation extends a40
{
  public final en owner;

  public FlowCollectorContinuation(en flowCollectorImpl, a40 completion)
  {
    super(completion);
    this.owner = flowCollectorImpl;
  }

  public Object result;

  public int stateBits;

  @Override
  public final Object v(Object input)
  {
    Object outcome = input;

    this.result = outcome;
    this.stateBits |= Integer.MIN_VALUE;
    outcome = en.J(this.owner, this);
    // A suspension marker is returned unchanged, and any other outcome is wrapped in lt.
    if (outcome == j50.COROUTINE_SUSPENDED) {
      return outcome;
    } else {
      return new lt(outcome);
    }
  }
}
