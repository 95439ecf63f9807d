/*
 * Measures children laid out in a row. a and g return the row's height for a given width, and c
 * and i return its width for a given height; each pair differs only in using maximum or minimum
 * intrinsic sizes. f passes real measurement to it0.z with the four constraint bounds and the
 * spacing, and j builds the placement result. Children with a positive weight read through bt0
 * share the leftover width in proportion to their weight, while zero-weight children claim their
 * intrinsic width first. Spacing is the arrangement's value converted by scope.S, and equality
 * covers both the arrangement and the alignment.
 */
package unnamed;

import java.util.List;

/**
 * Policy that positions elements horizontally with spacing and alignment options.
 * Used by row container layouts to determine how elements are distributed 
 * along the horizontal axis and aligned vertically.
 */
public final class RowMeasurePolicy implements hp1, xo2 {
        
        public final yf horizontalArrangement;
        
        public final kk verticalAlignment;
        
        /**
         * Creates a new policy with specified horizontal arrangement and vertical alignment.
         */
        public RowMeasurePolicy(yf horizontalArrangement, kk verticalAlignment) {
                this.horizontalArrangement = horizontalArrangement;
                this.verticalAlignment = verticalAlignment;
        }
        
        // Tallest child when the children share the given width; weighted children split what is left.
        @Override
        public final int a(z71 scope, List measurables, int width) {
                int spacing = scope.S(horizontalArrangement.a());
                if (measurables.isEmpty()) {
                        return 0;
                }
                // Gaps for n children take (n-1) times the spacing, capped at the width. For
                // example, 3 children with spacing 8 reserve 16.
                int usedWidth = Math.min((measurables.size() - 1) * spacing, width);
                int size = measurables.size();
                int crossSize = 0;
                float totalWeight = 0.0F;
                for (int index = 0; index < size; index++) {
                        LayoutItem child = (LayoutItem) measurables.get(index);
                        float weight = bt0.s(bt0.q(child));
                        // Children with a negative weight are skipped in both passes.
                        if (weight == 0.0F) {
                                // An unbounded width stays unbounded instead of being reduced.
                                // usedWidth never exceeds width, so the remaining width is never
                                // negative.
                                int remaining = width == Integer.MAX_VALUE ? Integer.MAX_VALUE : width - usedWidth;
                                // A fixed child takes its widest natural width, clipped to the
                                // space left, and its height is then measured at that width.
                                int childWidth = Math.min(child.maxIntrinsicWidth(Integer.MAX_VALUE), remaining);
                                usedWidth += childWidth;
                                crossSize = Math.max(crossSize, child.maxIntrinsicHeight(childWidth));
                        } else if (weight > 0.0F) {
                                totalWeight += weight;
                        }
                }
                int weightUnit;
                if (totalWeight == 0.0F) {
                        weightUnit = 0;
                } else if (width == Integer.MAX_VALUE) {
                        weightUnit = Integer.MAX_VALUE;
                } else {
                        // Leftover width per unit of weight. For width 300 with 100 used and
                        // weights 1 and 3, the unit is 200/4 = 50, so the weighted children are
                        // measured at widths 50 and 150.
                        weightUnit = Math.round(Math.max(width - usedWidth, 0) / totalWeight);
                }
                int size1 = measurables.size();
                for (int index = 0; index < size1; index++) {
                        LayoutItem child = (LayoutItem) measurables.get(index);
                        float weight = bt0.s(bt0.q(child));
                        if (weight > 0.0F) {
                                crossSize = Math.max(crossSize, child.maxIntrinsicHeight(
                                                weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
                        }
                }
                return crossSize;
        }
        
        @Override
        public final void b(int mainAxisSize, jp1 scope, int[] sizes, int[] positions) {
                // Positioning along the row is handed to the arrangement, which receives the
                // sizes, the scope's layout direction and the positions array to fill.
                horizontalArrangement.i(scope, mainAxisSize, sizes, scope.getLayoutDirection(), positions);
        }
        
        /**
         * Width needed at the given height. Fixed children add their own widths, and the weighted
         * child that needs the most width per unit of weight sets the unit for all weighted
         * children.
         */
        @Override
        public final int c(z71 scope, List measurables, int height) {
                int spacing = scope.S(horizontalArrangement.a());
                if (measurables.isEmpty()) {
                        return 0;
                }
                int size = measurables.size();
                int maxWeightedWidth = 0;
                int fixedWidth = 0;
                float totalWeight = 0.0F;
                for (int index = 0; index < size; index++) {
                        LayoutItem child = (LayoutItem) measurables.get(index);
                        float weight = bt0.s(bt0.q(child));
                        int childWidth = child.maxIntrinsicWidth(height);
                        if (weight == 0.0F) {
                                fixedWidth += childWidth;
                        } else if (weight > 0.0F) {
                                totalWeight += weight;
                                // For example, weighted children 40 wide with weight 1 and 90 wide
                                // with weight 3 give units 40 and 30, so the largest, 40, is kept.
                                maxWeightedWidth = Math.max(maxWeightedWidth, Math.round(childWidth / weight));
                        }
                }
                // Continuing the example, the unit 40 times the total weight 4 gives 160 for the
                // weighted children. Fixed widths and (n-1) spacings are then added.
                int contentWidth = Math.round(maxWeightedWidth * totalWeight) + fixedWidth;
                return (measurables.size() - 1) * spacing + contentWidth;
        }
        
        @Override
        public final long d(int minWidth, int maxWidth, int maxHeight, boolean alternate) {
                if (!alternate) {
                        return v20.a(minWidth, maxWidth, 0, maxHeight);
                }
                return o7.D(minWidth, maxWidth, 0, maxHeight);
        }
        
        @Override
        public final int e(ta2 placeable) {
                return placeable.f;
        }
        
        @Override
        public final boolean equals(Object obj) {
                if (this != obj) {
                        if (obj instanceof RowMeasurePolicy) {
                                if (horizontalArrangement.equals(
                                                        ((RowMeasurePolicy)obj).horizontalArrangement) &&
                                                g81.s(
                                                        verticalAlignment,
                                                        ((RowMeasurePolicy)obj).verticalAlignment)) {
                                        return true;
                                }
                        }
                        
                        return false;
                }
                return true;
        }
        
        @Override
        public final ip1 f(jp1 scope, List measurables, long constraints) {
                // Measures the whole list as one run from index 0 to its size, using four bounds
                // read from the constraints through u20 and a fresh placeable array of matching
                // length.
                return it0.z(this, u20.j(constraints), u20.i(constraints), u20.h(constraints), u20.g(constraints),
                                scope.S(horizontalArrangement.a()), scope, measurables, new ta2[measurables.size()], 0,
                                measurables.size(), null, 0);
        }
        
        // Same as a(), using the children's minimum intrinsic heights.
        @Override
        public final int g(z71 scope, List measurables, int width) {
                int spacing = scope.S(horizontalArrangement.a());
                if (measurables.isEmpty()) {
                        return 0;
                }
                int usedWidth = Math.min((measurables.size() - 1) * spacing, width);
                int size = measurables.size();
                int crossSize = 0;
                float totalWeight = 0.0F;
                for (int index = 0; index < size; index++) {
                        LayoutItem child = (LayoutItem) measurables.get(index);
                        float weight = bt0.s(bt0.q(child));
                        if (weight == 0.0F) {
                                int remaining = width == Integer.MAX_VALUE ? Integer.MAX_VALUE : width - usedWidth;
                                int childWidth = Math.min(child.maxIntrinsicWidth(Integer.MAX_VALUE), remaining);
                                usedWidth += childWidth;
                                crossSize = Math.max(crossSize, child.minIntrinsicHeight(childWidth));
                        } else if (weight > 0.0F) {
                                totalWeight += weight;
                        }
                }
                int weightUnit;
                if (totalWeight == 0.0F) {
                        weightUnit = 0;
                } else if (width == Integer.MAX_VALUE) {
                        weightUnit = Integer.MAX_VALUE;
                } else {
                        weightUnit = Math.round(Math.max(width - usedWidth, 0) / totalWeight);
                }
                int size1 = measurables.size();
                for (int index = 0; index < size1; index++) {
                        LayoutItem child = (LayoutItem) measurables.get(index);
                        float weight = bt0.s(bt0.q(child));
                        if (weight > 0.0F) {
                                crossSize = Math.max(crossSize, child.minIntrinsicHeight(
                                                weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
                        }
                }
                return crossSize;
        }
        
        @Override
        public final int h(ta2 placeable) {
                return placeable.e;
        }
        
        @Override
        public final int hashCode() {
                // The hash combines the arrangement's hash times 31 with the hash of the
                // alignment's float a.
                int result = horizontalArrangement.hashCode() * 31;
                return Float.hashCode(verticalAlignment.a) 
                                + result;
        }
        
        // Same as c(), using the children's minimum intrinsic widths.
        @Override
        public final int i(z71 scope, List measurables, int height) {
                int spacing = scope.S(horizontalArrangement.a());
                if (measurables.isEmpty()) {
                        return 0;
                }
                int size = measurables.size();
                int maxWeightedWidth = 0;
                int fixedWidth = 0;
                float totalWeight = 0.0F;
                for (int index = 0; index < size; index++) {
                        LayoutItem child = (LayoutItem) measurables.get(index);
                        float weight = bt0.s(bt0.q(child));
                        int childWidth = child.minIntrinsicWidth(height);
                        if (weight == 0.0F) {
                                fixedWidth += childWidth;
                        } else if (weight > 0.0F) {
                                totalWeight += weight;
                                maxWeightedWidth = Math.max(maxWeightedWidth, Math.round(childWidth / weight));
                        }
                }
                int contentWidth = Math.round(maxWeightedWidth * totalWeight) + fixedWidth;
                return (measurables.size() - 1) * spacing + contentWidth;
        }
        
        @Override
        public final ip1 j(ta2[] placeables, jp1 scope, int[] positions, int width, int height,
                        int[] crossOffsets, int lineIndex, int startIndex, int endIndex) {
                // The va0 holds the placeables, this policy, the height and the positions. width
                // and height size the result built by scope.g0 with oj0.e.
                va0 config = 
                        new va0(
                                placeables, this, height, positions);
        
                return scope.g0(
                        width, height, 
                        oj0.e, config);
        }
        
        @Override
        public final String toString() {
                return "RowMeasurePolicy(horizontalArrangement=" + 
                                horizontalArrangement + 
                                ", verticalAlignment=" + verticalAlignment + ")";
        }
}
