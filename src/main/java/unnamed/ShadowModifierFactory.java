/*
 * Holds shadow settings. For each density it builds a ca0 from the enabled flag, the radius and a
 * yg1 made over this factory.
 */
package unnamed;

public final class ShadowModifierFactory implements a41
{
  public final boolean shadowEnabled;

  public final float radiusDp;

  public final long shadowColor;

  public ShadowModifierFactory(boolean shadowEnabled, float radiusDp, long shadowColor)
  {
    this.shadowEnabled = shadowEnabled;
    this.radiusDp = radiusDp;
    this.shadowColor = shadowColor;
  }

  @Override
  public final x90 a(mt1 density)
  {
    yg1 callback = new yg1(9, this);
    return new ca0(density, this.shadowEnabled, this.radiusDp, callback);
  }

  @Override
  public final boolean equals(Object other)
  {
    // The radius is compared with ff0.b and the color with sv.c rather than with ==, and hashCode
    // mixes the same three values.
    return this == other
        || other instanceof ShadowModifierFactory
            && this.shadowEnabled == ((ShadowModifierFactory) other).shadowEnabled
            && ff0.b(this.radiusDp, ((ShadowModifierFactory) other).radiusDp)
            && sv.c(this.shadowColor,
                ((ShadowModifierFactory) other).shadowColor);
  }

  @Override
  public final int hashCode()
  {
    // 1231 and 1237 are the values that Boolean.hashCode returns for true and false.
    int i = this.shadowEnabled ? 1231 : 1237;
    int hashCode = j42.c(this.radiusDp,
        i * 31, 961);
    int i2 = sv.h;
    return Long.hashCode(this.shadowColor) + hashCode;
  }
}
