/*
 * Measures and sizes a box-like layout. Every child is measured with the same constraints, and the
 * box takes the largest child size, but never less than m40.j(j) wide and m40.i(j) tall. Placement
 * is deferred to em (several children) or dm (one child), which receive this policy, so the
 * alignment `a` is available there. The flag `b` decides whether children see the incoming
 * constraints unchanged or with some bits cleared.
 */
package unnamed;

import java.util.List;

public final class fm implements us1 {
    public final qk a;
    public final boolean b;

    public fm(qk a, boolean b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof fm)) {
            return false;
        }
        fm other = (fm) obj;
        return this.a.equals(other.a) && this.b == other.b;
    }

    @Override
    public final vs1 f(ws1 measureScope, List list, long j) {
        // With no children, the size comes from the constraints alone and c1(24) is passed as the
        // placement block.
        if (list.isEmpty()) {
            return measureScope.g0(m40.j(j), m40.i(j), zl0.e, new c1(24));
        }
        // When b is false, children are measured with j after the bits of mask 0x1fffffffcL are
        // cleared. When b is true, they get j unchanged. The box's own size still uses the
        // unmasked j.
        long j2 = this.b ? j : j & ~0x1fffffffcL;
        if (list.size() != 1) {
            // Keeps each child's measured result in list order, so em can place the children after
            // the final size is known.
            uf2[] placeables = new uf2[list.size()];
            rq2 maxWidth = new rq2();
            maxWidth.e = m40.j(j);
            rq2 maxHeight = new rq2();
            maxHeight.e = m40.i(j);
            int size = list.size();
            int i2 = 0;
            while (i2 < size) {
                ps1 measurable = (ps1) list.get(i2);
                measurable.j();
                // measurable.j() is called before e on every child, in both the multi-child and
                // single-child paths.
                uf2 placeable = measurable.e(j2);
                placeables[i2] = placeable;
                // Running maximum that starts from the constraint value. For example, a constraint
                // width of 0 with children 40 and 60 wide gives a box width of 60.
                maxWidth.e = Math.max(maxWidth.e, placeable.e);
                maxHeight.e = Math.max(maxHeight.e, placeable.f);
                i2++;
            }
            return measureScope.g0(maxWidth.e, maxHeight.e, zl0.e, new em(placeables, list, measureScope, maxWidth, maxHeight, this, 0));
        }
        // The single-child path skips the array and the rq2 holders and passes the child and the
        // computed size straight to dm.
        ps1 measurable = (ps1) list.get(0);
        measurable.j();
        uf2 placeable = measurable.e(j2);
        int width = Math.max(m40.j(j), placeable.e);
        int height = Math.max(m40.i(j), placeable.f);
        dm layoutDrawer = new dm(placeable, measurable, measureScope, width, height, this);
        zl0 alignmentHolder = zl0.e;
        return measureScope.g0(width, height, alignmentHolder, layoutDrawer);
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.b) + (this.a.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BoxMeasurePolicy(alignment=" + this.a + ", propagateMinConstraints=" + this.b + ")";
    }
}
