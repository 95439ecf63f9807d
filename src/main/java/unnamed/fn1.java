/*
 * Wraps an inset source `a` and exposes only the sides selected by the bitmask `b`. Each getter
 * returns a's value when its bit is set and 0 otherwise. Getter a checks bit 32 and getter b
 * checks bit 16. Getters c and d use bits 4 and 8 for Ltr and bits 1 and 2 for the other
 * direction.
 */
package unnamed;

public final class fn1 implements nw3 {
    public final nw3 a;
    public final int b;

    public fn1(nw3 insets, int i) {
        this.a = insets;
        this.b = i;
    }

    @Override
    public final int a(ec0 density) {
        return (this.b & 32) != 0 ? this.a.a(density) : 0;
    }

    @Override
    public final int b(ec0 density) {
        return (this.b & 16) != 0 ? this.a.b(density) : 0;
    }

    @Override
    public final int c(ec0 density, xf1 direction) {
        // Example: with b = 4, c returns a.c for Ltr and 0 for the other direction. With b = 1 it
        // is the reverse.
        return ((direction == xf1.Ltr ? 4 : 1) & this.b) != 0 ? this.a.c(density, direction) : 0;
    }

    @Override
    public final int d(ec0 density, xf1 direction) {
        return ((direction == xf1.Ltr ? 8 : 2) & this.b) != 0 ? this.a.d(density, direction) : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof fn1)) {
            return false;
        }
        fn1 other = (fn1) obj;
        return db1.v(this.a, other.a) && this.b == other.b;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, so equal wrappers hash alike.
        return Integer.hashCode(this.b) + (this.a.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Side names are emitted in the fixed order Start, Left, Top, End, Right, Bottom, each
        // included when all bits of its mask are present in b.
        if ((this.b & xv0.d) == xv0.d) {
            xv0.a0(sb, "Start");
        }
        if ((this.b & xv0.f) == xv0.f) {
            xv0.a0(sb, "Left");
        }
        if ((this.b & 16) == 16) {
            xv0.a0(sb, "Top");
        }
        if ((this.b & xv0.e) == xv0.e) {
            xv0.a0(sb, "End");
        }
        if ((this.b & xv0.g) == xv0.g) {
            xv0.a0(sb, "Right");
        }
        if ((this.b & 32) == 32) {
            xv0.a0(sb, "Bottom");
        }
        // The result is a's string followed by "only" and the collected side list.
        return "(" + this.a + " only " + HashCombiner.concat("WindowInsetsSides(", sb.toString(), ")") + ")";
    }
}
