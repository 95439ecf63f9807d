/*
 * One-argument function whose behaviour is chosen by mode. Mode 0 takes an xf3 and returns hk0.c
 * for every pair of states. Any other mode takes a wj0 and maps its ordinal to a value wrapped in
 * sv: sv.f for ordinals 0 and 1, and the spec's v.e for ordinal 2.
 */
package unnamed;

public final class VisibilityTransitionMapper extends lc1 implements iv0
{
  public final int mode;

  public final dm3 spec;

  public VisibilityTransitionMapper(dm3 spec, int value)
  {
    super(1);
    this.mode = value;
    this.spec = spec;
  }

  @Override
  public final Object l(Object input)
  {
    switch (this.mode) {
      case 0 -> {
        xf3 s = (xf3) input;
        c43 result;

        // All three branches return the same hk0.c. The reads of the spec's enter and exit values
        // do not change the result.
        if (s.a(wj0.PreEnter, wj0.Visible)) {
          ag3 enter = this.spec.t.a;
          result = hk0.c;
        } else if (s.a(wj0.Visible, wj0.PostExit)) {
          ag3 exit = this.spec.u.a;
          result = hk0.c;
        } else
          result = hk0.c;
        return result;
      }
      default -> {
        long fill;
        switch (((wj0) input).ordinal()) {
          case 0 -> {
            ag3 enter = this.spec.t.a;
            fill = sv.f;
          }
          case 1 -> {
            ag3 enter = this.spec.t.a;
            ag3 exit = this.spec.u.a;
            fill = sv.f;
          }
          case 2 -> {
            ag3 exit = this.spec.u.a;
            fill = this.spec.v.e;
          }
          default -> {
            // Any ordinal above 2 calls ud1.d and returns null.
            ud1.d();
            return null;
          }
        }
        return new sv(fill);
      }
    }
  }
}
