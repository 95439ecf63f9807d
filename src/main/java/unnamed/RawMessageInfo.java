/*
 * Holds a message's default instance, an info string and its objects, and decodes a flags integer
 * from the start of the info string. getSyntax reads two flag bits: bit 0 set gives 1, otherwise
 * bit 2 set gives 3, otherwise 2.
 */
package unnamed;

public final class RawMessageInfo {
    public final MessageLite defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(final MessageLite defaultInstance, final String info, final Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        final char char1 = info.charAt(0);
        if (char1 < '\ud800') {
            // A first char below 0xD800 is the entire flags value.
            this.flags = char1;
        } else {
            // The flags continue over following chars, 13 bits per char, until one below 0xD800.
            int result = char1 & 0x1fff;
            int shift = 13;
            char char2;
            for (int i = 1; ; ++i, shift += 13) {
                char2 = info.charAt(i);
                if (char2 < '\ud800') {
                    break;
                }
                result |= (char2 & 0x1fff) << shift;
            }
            // The terminating char supplies the top bits. Example: chars 0xD801 then 0x0005 give
            // result 1 and stop at i=1 with shift 13, so flags = 1 | 5 << 13 = 40961.
            this.flags = (result | char2 << shift);
        }
    }

    public final int getSyntax() {
        return ((this.flags & 0x1) != 0x0) ? 1 : (((this.flags & 0x4) == 0x4) ? 3 : 2);
    }
}
