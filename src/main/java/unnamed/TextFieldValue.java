/*
 * Text field state made of a text, a packed selection and an optional composition range. When
 * constructed, both ranges go through RangeMath.coerceRange with the text length, so values from
 * copy and from the secondary constructor are coerced as well.
 */
package unnamed;

public final class TextFieldValue {

    public final MeasurePolicy text;
    public final long selection;
    public final PackedRange composition;

    public TextFieldValue(MeasurePolicy text, long selection, PackedRange composition) {

        this.text = text;
        this.selection = RangeMath.coerceRange(text.text.length(), selection);
        PackedRange coerced;
        if (composition != null) {
            long packed = composition.packed;
            long coercedPacked = RangeMath.coerceRange(text.text.length(), packed);
            coerced = new PackedRange(coercedPacked);
        } else {
            coerced = null;
        }
        this.composition = coerced;
    }

    public static TextFieldValue copy(TextFieldValue original, MeasurePolicy text, long selection, int mask) {

        // Mask bit 1 keeps the original text, bit 2 the original selection and bit 4 the original
        // composition. copy cannot set a new composition, so with bit 4 clear the composition
        // becomes null.
        MeasurePolicy newText = (mask & 1) != 0 ? original.text : text;
        long newSelection = (mask & 2) != 0 ? original.selection : selection;
        PackedRange newComposition = (mask & 4) != 0 ? original.composition : null;
        original.getClass();
        return new TextFieldValue(newText, newSelection, newComposition);
    }

    @Override
    public final boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof TextFieldValue)) return false;
        TextFieldValue other = (TextFieldValue) o;
        long selection = other.selection;
        return PackedRange.areEqual(this.selection, selection) && Checks.areEqual(composition, other.composition) && Checks.areEqual(text, other.text);
    }

    @Override
    public final int hashCode() {

        int hash = text.hashCode() * 31;
        int seed = PackedRange.HASH_SEED;
        // The text hash times 31 is mixed with the selection, then the composition's packed hash
        // is added, or 0 when there is no composition.
        int selectionHash = Hashing.mixLong(hash, 31, this.selection);
        PackedRange composition = this.composition;

        return selectionHash + (composition != null ? Long.hashCode(composition.packed) : 0);
    }

    @Override
    public final String toString() {

        String s = PackedRange.describe(selection);
        return "TextFieldValue(text='" + text + "', selection=" + s + ", composition=" + composition + ")";
    }

    public TextFieldValue(int mask, long selection, String text) {

        // Mask bit 1 replaces the text with "" and bit 2 replaces the selection with
        // PackedRange.ZERO; e.g. mask 3 ignores both arguments. Composition starts null.
        this(new MeasurePolicy((mask & 1) != 0 ? "" : text), (mask & 2) != 0 ? PackedRange.ZERO : selection, null);
    }
}
