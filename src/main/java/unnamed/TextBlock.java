/*
 * Immutable formatted text block that can be built directly or from a presence bitmask. The mask
 * constructor requires the id and fills any absent field with a default: empty text, false flags,
 * or paragraph style. copy uses a mask of its own to carry unchanged fields over from an existing
 * block. Value equality and hashing cover all seven fields.
 */
package unnamed;

public final class TextBlock {
    public static final Companion Companion = new Companion();
    public final String id;
    public final String text;
    public final boolean bold;
    public final boolean italic;
    public final boolean checklist;
    public final boolean checked;
    public final String style;

    /**
     * Each set bit of i marks a field as present: 1 id, 2 text, 4 bold, 8 italic, 16 checklist, 32
     * checked, 64 style.
     */
    public TextBlock(int i, String str, String str2, boolean z, boolean z2, boolean z3, boolean z4, String str3) {
        if ((i & 1) == 0) {
            // A missing id is rejected. If the helper returns, throw null still ends the
            // constructor, so id is never left unset.
            FocusUtils.throwInvalidSelection(i, 1, TextBlockSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = str;
        if ((i & 2) == 0) {
            this.text = "";
        } else {
            this.text = str2;
        }
        if ((i & 4) == 0) {
            this.bold = false;
        } else {
            this.bold = z;
        }
        if ((i & 8) == 0) {
            this.italic = false;
        } else {
            this.italic = z2;
        }
        if ((i & 16) == 0) {
            this.checklist = false;
        } else {
            this.checklist = z3;
        }
        if ((i & 32) == 0) {
            this.checked = false;
        } else {
            this.checked = z4;
        }
        if ((i & 64) == 0) {
            this.style = "paragraph";
        } else {
            this.style = str3;
        }
    }

    /**
     * Here a set bit means keep the existing field, the opposite of the mask constructor. For
     * example, i = 66 (2 and 64) keeps text and style and takes every other value from the
     * arguments.
     */
    public static TextBlock copy(TextBlock textBlock, String str, String str2, boolean z, boolean z2, boolean z3, boolean z4, String str3, int i) {
        if ((i & 1) != 0) {
            str = textBlock.id;
        }
        if ((i & 2) != 0) {
            str2 = textBlock.text;
        }
        if ((i & 4) != 0) {
            z = textBlock.bold;
        }
        if ((i & 8) != 0) {
            z2 = textBlock.italic;
        }
        if ((i & 16) != 0) {
            z3 = textBlock.checklist;
        }
        if ((i & 32) != 0) {
            z4 = textBlock.checked;
        }
        if ((i & 64) != 0) {
            str3 = textBlock.style;
        }
        // Always returns a new instance and leaves the original unchanged.
        return new TextBlock(str, str2, z, z2, z3, z4, str3);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextBlock)) {
            return false;
        }
        TextBlock textBlock = (TextBlock) other;
        return Equality.areEqual(this.id, textBlock.id) && Equality.areEqual(this.text, textBlock.text) && this.bold == textBlock.bold && this.italic == textBlock.italic && this.checklist == textBlock.checklist && this.checked == textBlock.checked && Equality.areEqual(this.style, textBlock.style);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // id and style are hashed directly, so both must be non-null. text goes through the
        // null-aware helper.
        int iCombine = HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combineString(this.id.hashCode() * 31, 31, this.text), 31, this.bold), 31, this.italic), 31, this.checklist), 31, this.checked);
        return this.style.hashCode() + iCombine;
    }

    @Override // java.lang.Object
    public final String toString() {
        return HashCombiner.finish(HashCombiner.start("TextBlock(id=", this.id, ", text=", this.text, ", bold=").append(this.bold).append(", italic=").append(this.italic).append(", checklist=").append(this.checklist).append(", checked=").append(this.checked).append(", style="), this.style, ")");
    }

    /**
     * Plain constructor with no checks or defaults. copy and the short constructor both go through
     * it.
     */
    public TextBlock(String str, String str2, boolean z, boolean z2, boolean z3, boolean z4, String str3) {
        this.id = str;
        this.text = str2;
        this.bold = z;
        this.italic = z2;
        this.checklist = z3;
        this.checked = z4;
        this.style = str3;
    }

    /**
     * Bit 2 of i replaces the given text with an empty string. All flags are false and the style
     * is paragraph.
     */
    public TextBlock(int i, String str, String str2) {
        this(str, (i & 2) != 0 ? "" : str2, false, false, false, false, "paragraph");
    }
}
