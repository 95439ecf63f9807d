/*
 * Places an item of a given size inside a given span along the horizontal axis. Under Ltr, a bias
 * of -1, 0 or 1 puts it at the start, the centre or the end, and the bias is negated for any other
 * text direction.
 */
package unnamed;

public final class HorizontalBias {
    public final float bias;

    public HorizontalBias(float bias) {
        this.bias = bias;
    }

    public final int align(int size, int space, TextDirection textDirection) {
        TextDirection ltr = TextDirection.Ltr;
        float factor = this.bias;
        if (textDirection != ltr) {
            factor *= -1.0f;
        }
        // Example: size 20, space 100 and bias 1 under Ltr give round(2 * 40) = 80. Under any
        // other direction the factor becomes -1 and the result is 0.
        return Math.round((1.0f + factor) * ((space - size) / 2.0f));
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HorizontalBias)) return false;
        HorizontalBias horizontalBias = (HorizontalBias) obj;
        return Float.compare(this.bias, horizontalBias.bias) == 0;
    }

    public int hashCode() {
        return Float.hashCode(this.bias);
    }

    public String toString() {
        return "Horizontal(bias=" + this.bias + ")";
    }
}
