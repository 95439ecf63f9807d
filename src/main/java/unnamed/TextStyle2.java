/*
 * An immutable text style holding color, font size and font weight, with value-based equals,
 * hashCode and toString.
 */
package unnamed;

public final class TextStyle2 {
    public final ColorValue color;
    public final FontSizeValue fontSize;
    public final FontWeightValue fontWeight;

    // Bits of i mark the arguments that fall back to their defaults.
    public TextStyle2(ColorValue color, FontSizeValue fontSize, FontWeightValue fontWeight, int i) {
        // Only bits 2 and 4 are checked; for example, i = 6 makes both fontSize and fontWeight
        // null while color is kept.
        fontSize = (i & 2) != 0 ? null : fontSize;
        fontWeight = (i & 4) != 0 ? null : fontWeight;
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextStyle2)) {
            return false;
        }
        TextStyle2 textStyle2 = (TextStyle2) obj;
        if (!Objects2.areEqual(this.color, textStyle2.color)) {
            return false;
        }
        if (!Objects2.areEqual(this.fontSize, textStyle2.fontSize)) {
            return false;
        }
        return Objects2.areEqual(this.fontWeight, textStyle2.fontWeight);
    }

    @Override
    public final int hashCode() {
        // The color hash and the fontSize hash are combined with factor 31. The final product is
        // multiplied by 923521, which is 31^4.
        int v = this.color.hashCode() * 31;
        FontSizeValue size = this.fontSize;
        return ((v + (size != null ? Long.hashCode(size.packedValue) : 0)) * 31 + (this.fontWeight != null ? Integer.hashCode(500) : 0)) * 923521;
    }

    public final String toString() {
        // Style fields that this class does not hold are printed as null.
        return "TextStyle(color=" + this.color + ", fontSize=" + this.fontSize + ", fontWeight=" + this.fontWeight + ", fontStyle=null, textDecoration=null, textAlign=null, fontFamily=null)";
    }

}
