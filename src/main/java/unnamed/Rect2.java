/*
 * An immutable float rectangle given by left, top, right and bottom edges, with helpers that copy,
 * test and combine rectangles. Points, sizes and offsets travel as one long: the high 32 bits hold
 * the raw bits of the x float and the low 32 bits those of the y float. contains, center, size,
 * topLeftPacked and translatePacked all pack or unpack that layout. Each operation returns a new
 * Rect2 and leaves the receiver unchanged.
 */
package unnamed;

public final class Rect2 {
    /**
     * Shared all-zero rectangle, which isEmpty reports as empty.
     */
    public static final Rect2 ZERO;

    static {
        ZERO = new Rect2(0.0f, 0.0f, 0.0f, 0.0f);
    }

    public final float left;

    public final float top;

    public final float right;

    public final float bottom;

    public Rect2(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Each set mask bit keeps the field from it instead of the argument: 1 for left, 4 for right,
     * 8 for bottom. Top is always copied from it. Example: mask 9 keeps left and bottom and takes
     * only right from the arguments.
     */
    public static Rect2 copyWith(Rect2 it, float left, float right, float bottom, int mask) {
        return new Rect2(
            (mask & 1) != 0 ? it.left : left,
            it.top,
            (mask & 4) != 0 ? it.right : right,
            (mask & 8) != 0 ? it.bottom : bottom
        );
    }

    /**
     * Half-open test: points on the left or top edge are inside, and points on the right or bottom
     * edge are not. A NaN coordinate is never inside. Example: in (0,0,10,10), (0,5) is inside and
     * (10,5) is not.
     */
    public final boolean contains(long packed) {
        float x = Float.intBitsToFloat((int) (packed >> 32));
        float y = Float.intBitsToFloat((int) (4294967295L & packed));
        return (x >= this.left) & (x < this.right) & (y >= this.top) & (y < this.bottom);
    }

    /**
     * Midpoint taken as left plus half the width; for (10,20,30,60) it packs x 20 and y 40.
     */
    public final long center() {
        return ((Float.floatToRawIntBits(((this.right - this.left) / 2.0f) + this.left) & 4294967295L) << 32) |
               (4294967295L & Float.floatToRawIntBits(((this.bottom - this.top) / 2.0f) + this.top));
    }

    /**
     * Width and height packed the same way; for (10,20,30,60) they are 20 and 40, and an inverted
     * rectangle gives negative values.
     */
    public final long size() {
        return ((Float.floatToRawIntBits(this.right - this.left) & 4294967295L) << 32) |
               (4294967295L & Float.floatToRawIntBits(this.bottom - this.top));
    }

    public final long topLeftPacked() {
        // The left bits need no mask, because shifting by 32 drops any sign extension from the
        // int.
        return ((long) Float.floatToRawIntBits(this.left) << 32) |
               (Float.floatToRawIntBits(this.top) & 4294967295L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rect2)) {
            return false;
        }
        Rect2 that = (Rect2) obj;
        // Float.compare treats a NaN edge as equal to itself and tells 0.0 from -0.0, unlike ==.
        if (Float.compare(this.left, that.left) != 0) return false;
        if (Float.compare(this.top, that.top) != 0) return false;
        if (Float.compare(this.right, that.right) != 0) return false;
        return Float.compare(this.bottom, that.bottom) == 0;
    }

    /**
     * Disjoint inputs give an inverted result: (0,0,10,10) with (20,20,30,30) gives (20,20,10,10),
     * which isEmpty reports as empty.
     */
    public final Rect2 intersect(Rect2 that) {
        return new Rect2(
            Math.max(this.left, that.left),
            Math.max(this.top, that.top),
            Math.min(this.right, that.right),
            Math.min(this.bottom, that.bottom)
        );
    }

    public final boolean isEmpty() {
        // A width or height that is zero or negative counts as empty.
        return (this.left >= this.right) | (this.top >= this.bottom);
    }

    public final boolean overlaps(Rect2 that) {
        // Because the comparisons are strict, rectangles that only share an edge do not overlap.
        return (this.left < that.right) & (that.left < this.right) & (this.top < that.bottom) & (that.top < this.bottom);
    }

    /**
     * Starts from left's hash times 31, folds in top and right through DataClassSupport.mixHash,
     * then adds bottom's hash. It uses the same four fields as equals.
     */
    @Override
    public final int hashCode() {
        float left = this.left;
        int res = Float.hashCode(left) * 31;
        float top = this.top;
        int res2 = DataClassSupport.mixHash(top, res, 31);
        float right = this.right;
        int res3 = DataClassSupport.mixHash(right, res2, 31);
        float bottom = this.bottom;
        return Float.hashCode(bottom) + res3;
    }

    public final Rect2 translate(float dx, float dy) {
        return new Rect2(this.left + dx, this.top + dy, this.right + dx, this.bottom + dy);
    }

    public final Rect2 translatePacked(long packed) {
        float dx = Float.intBitsToFloat((int) (packed >> 32));
        float newLeft = this.left + dx;

        int yBits = (int) (4294967295L & packed);
        float dy = Float.intBitsToFloat(yBits);
        float newTop = this.top + dy;

        // x is unpacked a second time here with the same value; right and bottom move by the same
        // x and y as left and top.
        float newRight = Float.intBitsToFloat((int) (packed >> 32)) + this.right;
        float newBottom = Float.intBitsToFloat(yBits) + this.bottom;

        return new Rect2(newLeft, newTop, newRight, newBottom);
    }

    @Override
    public final String toString() {
        String s_left = MediaTypeFactory.formatFloat(this.left);
        String s_top = MediaTypeFactory.formatFloat(this.top);
        String s_right = MediaTypeFactory.formatFloat(this.right);
        String s_bottom = MediaTypeFactory.formatFloat(this.bottom);
        // Prints as Rect.fromLTRB(left, top, right, bottom), with each edge formatted by
        // MediaTypeFactory.formatFloat.
        return DataClassSupport.builderOf("Rect.fromLTRB(", s_left, ", ", s_top, ", ").append(s_right).append(", ").append(s_bottom).append(")").toString();
    }
}
