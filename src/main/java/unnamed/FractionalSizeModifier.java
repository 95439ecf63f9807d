/*
 * Measures its child with constraints rewritten for each axis and then reports the child's own
 * measured size, placing the child through a PlacementContent. Width and height follow the same
 * rule, and bridgingInterface picks which axes may change.
 */
package unnamed;

/**
 * Layout node that sizes each allowed, bounded axis to a fraction of its
 * maximum constraint, clamped to the incoming constraints.
 */
public final class FractionalSizeModifier extends su1 implements fg1 {
    public qd0 bridgingInterface;
    public float fraction;

    @Override
    public final vs1 e(ws1 scope, ps1 measurable, long constraints) {
        int minWidth, maxWidth;
        // Width keeps the parent's range when m40.d is false or the orientation is Vertical;
        // otherwise both bounds collapse onto one target.
        if (!m40.d(constraints) || bridgingInterface == qd0.Vertical) {
            minWidth = m40.j(constraints);
            maxWidth = m40.h(constraints);
        } else {
            // A max width of 400 with fraction 0.5 gives 200, and a parent minimum of 250 raises
            // that to 250, so the width is exact.
            int target = Math.round(m40.h(constraints) * fraction);
            int parentMin = m40.j(constraints);
            int parentMax = m40.h(constraints);
            if (target < parentMin) target = parentMin;
            if (target > parentMax) target = parentMax;
            maxWidth = target;
            minWidth = target;
        }

        int minHeight, maxHeight;
        // Height uses the same rule, keeping the parent's range when m40.c is false or the
        // orientation is Horizontal.
        if (!m40.c(constraints) || bridgingInterface == qd0.Horizontal) {
            minHeight = m40.i(constraints);
            maxHeight = m40.g(constraints);
        } else {
            int target = Math.round(m40.g(constraints) * fraction);
            int parentMin = m40.i(constraints);
            int parentMax = m40.g(constraints);
            if (target < parentMin) target = parentMin;
            if (target > parentMax) target = parentMax;
            minHeight = target;
            maxHeight = target;
        }

        uf2 placeable = measurable.e(n40.a(minWidth, maxWidth, minHeight, maxHeight));
        int w = placeable.e;
        int h = placeable.f;
        // The reported size is the child's measured size, not the target.
        return scope.g0(w, h, zl0.e, new PlacementContent(placeable, 3));
    }
}
