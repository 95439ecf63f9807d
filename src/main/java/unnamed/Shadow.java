/*
 * Immutable shadow description: the color and offset are packed longs and the blur radius is a
 * float. Equality and toString go through the color and offset value helpers.
 */
package unnamed;

public final class Shadow {

    /**
     * The default has zero blur and zero offset.
     */
    public static final Shadow DefaultShadow = new Shadow(0.0f, ComposeUtilsKt.shiftHighBits(4278190080L), 0L);

    public final long color;

    public final long offset;
    public final float blurRadius;

    public Shadow(float blurRadius, long color, long offset) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Shadow)) {
            return false;
        }
        Shadow shadow = (Shadow) obj;
        // The blur radius is compared with float ==, so a NaN radius never equals itself.
        return ColorValue.equalsValue(this.color, shadow.color) && OffsetValue.equalsValue(this.offset, shadow.offset) && this.blurRadius == shadow.blurRadius;
    }

    @Override
    public final int hashCode() {
        int unspecified = ColorValue.UNSPECIFIED;
        // The color hash is multiplied by 31, the offset is folded in, and the blur hash is added
        // last.
        return Float.hashCode(this.blurRadius) + Hashing.hashLong(Long.hashCode(this.color) * 31, 31, this.offset);
    }

    @Override
    public final String toString() {
        return "Shadow(color=" + ColorValue.describe(this.color) + ", offset=" + OffsetValue.describe(this.offset) + ", blurRadius=" + this.blurRadius + ')';
    }
}
