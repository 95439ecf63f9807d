/*
 * Value type for a foreground painted with a brush at a given alpha. Its color is always
 * ColorDefaults.UNSPECIFIED, and getBrush returns the held value.
 */
package unnamed;

public final class BrushStyle implements ForegroundStyle {
    public final BrushHolder value;
    public final float alpha;

    @Override
    public final long getColor() {
        return ColorDefaults.UNSPECIFIED;
    }

    @Override
    public final Brush getBrush() {
        return this.value;
    }

    @Override
    public final float getAlpha() {
        return this.alpha;
    }

    @Override
    public final String toString() {
        return "BrushStyle(value=" + this.value + ", alpha=" + this.alpha + ")";
    }

    @Override
    public final int hashCode() {
        // hashCode requires a non-null value, because it calls hashCode on value directly.
        int hash = this.value.hashCode();
        hash = hash * 31 + Float.hashCode(this.alpha);
        return hash;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BrushStyle)) {
            return false;
        }
        final BrushStyle other2 = (BrushStyle)other;
        // Alpha is compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
        // Float.hashCode in hashCode agrees with this comparison.
        return Equality.areEqual(this.value, other2.value) && Float.compare(this.alpha, other2.alpha) == 0;
    }

    public BrushStyle(final BrushHolder value, final float alpha) {
        this.value = value;
        this.alpha = alpha;
    }
}
