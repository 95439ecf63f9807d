/*
 * Modifier element that carries four padding sides and a right-to-left flag, and copies them into
 * a PaddingNode when it creates or updates one. Equality and hashing cover all five values, so two
 * elements with the same padding compare equal.
 */
package unnamed;

final class PaddingModifier extends ModifierNodeElement {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;
    public final boolean rtlAware;

    // Each set bit of the mask replaces the matching side with NaN.
    public PaddingModifier(float start, float top, float end, float bottom, int mask) {
        // Example: mask 5 (bits 1 and 4) makes start and end NaN while top and bottom keep their
        // values; this constructor always sets rtlAware to true.
        this((mask & 1) != 0 ? Float.NaN : start, (mask & 2) != 0 ? Float.NaN : top,
                (mask & 4) != 0 ? Float.NaN : end, (mask & 8) != 0 ? Float.NaN : bottom, true);
    }

    public PaddingModifier(float start, float top, float end, float bottom, boolean isRtlAware) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        this.rtlAware = isRtlAware;
    }

    @Override
    public ModifierNode createNode() {
        PaddingNode node = new PaddingNode();
        node.start = start;
        node.top = top;
        node.end = end;
        node.bottom = bottom;
        node.rtlAware = rtlAware;
        return node;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(start) * 31;
        // Each remaining side is folded into the running hash in a fixed order, top, end, then
        // bottom, after start's hash times 31.
        result = HashCombiner.combine(top, result, 31);
        result = HashCombiner.combine(end, result, 31);
        result = HashCombiner.combine(bottom, result, 31);
        return Boolean.hashCode(rtlAware) + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PaddingModifier)) return false;

        PaddingModifier otherPadding = (PaddingModifier) other;

        // Sides are compared with FloatCompat.areEqual rather than ==; with ==, a side set to NaN
        // by the mask constructor would never equal itself.
        if (
                !FloatCompat.areEqual(start, otherPadding.start) ||
                        !FloatCompat.areEqual(top, otherPadding.top) ||
                        !FloatCompat.areEqual(end, otherPadding.end) ||
                        !FloatCompat.areEqual(bottom, otherPadding.bottom)
        ) {
            return false;
        }

        return rtlAware == otherPadding.rtlAware;
    }

    @Override
    public void updateNode(ModifierNode node) {
        PaddingNode paddingNode = (PaddingNode) node;
        // Every field is overwritten, as in createNode, so a reused node ends up matching a
        // freshly created one.
        paddingNode.start = start;
        paddingNode.top = top;
        paddingNode.end = end;
        paddingNode.bottom = bottom;
        paddingNode.rtlAware = rtlAware;
    }
}
