/*
 * A clickable link annotation identified by a tag and optional styles; equals and hashCode both
 * use tag and styles, so equal instances hash alike.
 */
package unnamed;

public final class LinkClickable extends AbstractProvider {
    public final String tag;
    public final LinkStyles styles;

    public LinkClickable(String tag, LinkStyles styles) {
        this.tag = tag;
        this.styles = styles;
    }

    @Override
    public final LinkStyles getStyles() {
        return this.styles;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkClickable)) {
            return false;
        }
        LinkClickable other = (LinkClickable) obj;
        String otherTag = other.tag;
        if (!Objects2.areEqual(this.tag, otherTag)) {
            return false;
        }
        if (!Objects2.areEqual(this.styles, other.styles)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null tag throws here; null styles count as 0, and the whole sum is multiplied by 31
        // once more.
        int hash = this.tag.hashCode() * 31;
        LinkStyles linkStyles = this.styles;
        return (hash + (linkStyles != null ? linkStyles.hashCode() : 0)) * 31;
    }

    /**
     * Shows only the tag, so instances that differ in styles print the same.
     */
    public final String toString() {
        return StringConcat.join("LinkAnnotation.Clickable(tag=", this.tag, ")");
    }
}
