/*
 * Base for coroutine frames whose context is always lj0.e. The constructor rejects any completion
 * that reports a different context.
 */
package unnamed;

public abstract class RestrictedSuspensionContext extends xi
{
  public RestrictedSuspensionContext(z30 completion)
  {
    super(completion);
    if (completion != null && completion.e() != lj0.e) {
      c.l(
          "Coroutines with restricted suspension must have EmptyCoroutineContext");
      throw null;
    }
  }

  @Override
  public final z40 e()
  {
    return lj0.e;
  }
}
