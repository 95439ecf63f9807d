/*
 * Holds a schema, a layout string and an object array, decoding an int of flags from the layout's
 * leading chars and mapping them to one of three categories.
 */
package unnamed;

public final class EncodedMessageInfo {
    public final j0 schema;
    public final String layout;
    public final Object[] objects;
    public final int flags;

    public final int getCategory() {
        int masked = this.flags & 4;
        // Bit 1 wins and gives 1; otherwise bit 4 gives 3, else 2: flags 6 gives 3, flags 0 gives
        // 2.
        return (this.flags & 1) != 0 ? 1 : masked == 4 ? 3 : 2;
    }

    public EncodedMessageInfo(pz0 schema, String layout, Object[] objects) {
        this.schema = schema;
        this.layout = layout;
        this.objects = objects;
        // The flags are packed into the leading chars, 13 bits per char until one is below 0xD800.
        char first = layout.charAt(0);
        if (first < 55296) {
            flags = first;
            return;
        }
        // Keeps the low 13 bits of each high char: 0xD801 then 0x0005 gives 1 | (5 << 13) = 40961.
        // layout must be non-empty and end its run with a char below 0xD800, or charAt throws.
        int value = first & 8191;
        int shift = 13;
        int index = 1;
        while (true) {
            int nextIndex = index + 1;
            char next = layout.charAt(index);
            if (next < 55296) {
                flags = value | (next << shift);
                return;
            }
            value |= (next & 8191) << shift;
            shift += 13;
            index = nextIndex;
        }
    }
}
