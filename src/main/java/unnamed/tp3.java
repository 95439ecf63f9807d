/*
 * Value object made of a, b, c, d and e with field-by-field equality. toString labels it as a
 * TypefaceRequest with family, weight, style, synthesis and cache key. c and d are numeric codes
 * that toString turns into names.
 */
package unnamed;

public final class tp3 {
    public final uu0 a;
    public final cw0 b;
    public final int c;
    public final int d;
    public final Object e;

    public tp3(
            uu0 a,
            cw0 b,
            int c,
            int d,
            Object e
    ) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof tp3)) return false;

        tp3 req = (tp3) other;

        if (!Equality.v(this.a, req.a)) return false;
        if (!Equality.v(this.b, req.b)) return false;

        if (this.c != req.c) return false;
        if (this.d != req.d) return false;

        return Equality.v(this.e, req.e);
    }

    @Override
    public int hashCode() {
        int result = ((this.a != null) ? this.a.hashCode() : 0);

        // Uses b.e rather than b.hashCode(), so b must be non-null for hashCode to return, while a
        // and e may be null.
        result = result * 31 + this.b.e;
        result = result * 31 + this.c;
        result = result * 31 + this.d;

        Object key = this.e;
        return result * 31 + ((key != null) ? key.hashCode() : 0);
    }

    @Override
    public String toString() {
        String style;
        // c maps 0 to Normal, 1 to Italic and anything else to Invalid. d maps 0 to None, 1 to
        // Weight, 2 to Style and 65535 to All, so d = 3 prints Invalid.
        if (this.c == 0) {
            style = "Normal";
        } else if (this.c == 1) {
            style = "Italic";
        } else {
            style = "Invalid";
        }

        String synthesis;
        if (this.d == 0) {
            synthesis = "None";
        } else if (this.d == 1) {
            synthesis = "Weight";
        } else if (this.d == 2) {
            synthesis = "Style";
        } else if (this.d == 65535) {
            synthesis = "All";
        } else {
            synthesis = "Invalid";
        }

        return "TypefaceRequest(fontFamily="
               + this.a
               + ", fontWeight="
               + this.b
               + ", fontStyle="
               + style
               + ", fontSynthesis="
               + synthesis
               + ", resourceLoaderCacheKey="
               + this.e
               + ")";
    }
}
