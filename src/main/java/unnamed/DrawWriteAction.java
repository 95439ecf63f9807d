/*
 * Stores a target, a packed value and flags for a later two-argument call, which passes them with
 * the composer to pa0.o and returns nj3.a.
 */
package unnamed;

public final class DrawWriteAction implements mv0
{

  public final gr1 target;

  public final long packedValue;

  public final int defaultFlags;

  public DrawWriteAction(gr1 target, long packedValue, int changed, int defaultFlags)
  {
    this.target = target;
    this.packedValue = packedValue;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public final Object h(Object composer, Object changedFlags)
  {
    // The first argument must be a gw0, or the cast throws ClassCastException.
    gw0 o = (gw0) composer;
    ((Integer) changedFlags).getClass();
    pa0.o(this.target, this.packedValue, o, yv0.S(1),
        this.defaultFlags);
    return nj3.a;
  }
}
