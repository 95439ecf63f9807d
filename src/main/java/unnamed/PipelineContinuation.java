/*
 * Continuation frame for n5.p. On resume it stores the incoming value, sets the top bit of
 * stateBits and calls p again with a null first argument and itself.
 */
package unnamed;

public final class PipelineContinuation extends a40
{
  public final n5 pipeline;

  public PipelineContinuation(n5 pipeline, z30 completion)
  {
    super(completion);
    this.pipeline = pipeline;
  }

  public Object result;

  public int stateBits;

  public zk2 savedState;

  public n5 owner;

  @Override
  public final Object v(Object input)
  {
    this.result = input;
    this.stateBits |= Integer.MIN_VALUE;
    input = this.pipeline.p(null, this);
    return input;
  }
}
