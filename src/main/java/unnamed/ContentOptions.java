/*
 * An immutable value whose mode is fixed at ms2.Inherit and whose two flags are always true,
 * compared over all three fields.
 */
package unnamed;

public final class ContentOptions {
    public final ms2 mode = ms2.Inherit;
    public final boolean enabled;
    public final boolean sticky;

    public ContentOptions() {
        this.enabled = true;
        this.sticky = true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ContentOptions)) return false;
        if (this.mode != ((ContentOptions)obj).mode) return false;
        if (this.enabled != ((ContentOptions)obj).enabled) return false;
        if (this.sticky != ((ContentOptions)obj).sticky) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines mode and enabled through m02.e, then adds sticky's hash, so instances that are
        // equal hash alike.
        int result = m02.e(this.mode.hashCode() * 31, 29791, this.enabled);
        return Boolean.hashCode(this.sticky) + result;
    }
}
