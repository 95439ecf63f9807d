/*
 * Insets in which only the top edge, a, is non-zero; the left, right and bottom methods always
 * return 0.
 */
package unnamed;

public final class tq0 implements nw3 {
    public final int a;

    public tq0(int a) {
        this.a = a;
    }

    @Override
    public final int a(ec0 ec) {
        return 0;
    }

    @Override
    public final int b(ec0 ec) {
        return this.a;
    }

    @Override
    public final int c(ec0 ec, xf1 xf) {
        return 0;
    }

    @Override
    public final int d(ec0 ec, xf1 xf) {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (other instanceof tq0) {
            return this.a == ((tq0) other).a;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // 961 is 31 × 31, so hashCode depends only on a, matching equals. Example: a = 2 gives
        // 1922.
        return this.a * 961;
    }

    @Override
    public String toString() {
        return "Insets(left=0, top=" + this.a + ", right=0, bottom=0)";
    }
}
