/*
 * Value type compared on item, start, end and tag. The four-argument constructor checks the order
 * of start and end, copy rebuilds through that constructor, and the three-argument constructor
 * supplies an empty tag.
 */
package unnamed;

/**
 * Range between two offsets that carries an item and a tag; start may not exceed end.
 */
public final class TaggedRange {

    public final Object item;
    public final int start;
    public final int end;
    public final String tag;

    public TaggedRange(int s, int e, Object i, String tag) {
        super();
        this.item = i;
        this.start = s;
        this.end = e;
        this.tag = tag;

        // Equal start and end is allowed, giving an empty range.
        boolean ordered = this.start <= this.end;
        if (!ordered) {
            Requirements.fail("Reversed range is not supported");
        }

    }

    /**
     * Copies the range; bit 1 of flag keeps the old item, bit 4 the old end.
     */
    public static TaggedRange copy(TaggedRange r, RangeItem i, int e, int flag) {
        // Example: flag 4 with item x and end 9 takes x but keeps r.end; flag 5 keeps both,
        // reproducing r. Start and tag are always taken from r.
        Object item = i;
        if ((flag & 1) != 0) {
            item = r.item;
        }

        int end = e;
        if ((flag & 4) != 0) {
            end = r.end;
        }

        // Goes through the constructor, so a new end below r.start meets the order check.
        return new TaggedRange(r.start, end, item, r.tag);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        else if (!(other instanceof TaggedRange)) {
            return false;
        }
        else {
            TaggedRange range = (TaggedRange) other;
            if (!Objects2.equal(this.item, range.item)) {
                return false;
            }
            else if (this.start != range.start) {
                return false;
            }
            else if (this.end != range.end) {
                return false;
            }
            else {
                return Objects2.equal(this.tag, range.tag);
            }
        }
    }

    @Override
    public final int hashCode() {
        Object item = this.item;
        int hash;
        // A null item hashes as 0.
        if (item == null) {
            hash = 0;
        }
        else {
            hash = item.hashCode();
        }

        hash = HashMix.mix(this.start, hash * 31, 31);
        hash = HashMix.mix(this.end, hash, 31);
        // tag is dereferenced directly, so a null tag throws here; the three-argument constructor
        // avoids that by passing an empty tag.
        return this.tag.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "Range(item=" + this.item + ", start=" + this.start + ", end=" + this.end + ", tag=" + this.tag + ")";
    }

    public TaggedRange(int s, int e, Object i) {
        this(s, e, i, "");
    }
}
