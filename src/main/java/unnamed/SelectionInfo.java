/*
 * Describes one selectable's selection: its id, its anchor, start, end and previous offsets, and
 * its text layout. Every offset-to-anchor conversion goes through handleAt, which looks up the
 * text direction at that offset. getCrossing and rangeBetween both compare the start and end
 * offsets to decide whether the selection runs backwards.
 */
package unnamed;

public final class SelectionInfo {
    public final long id;
    public final int anchorOffset;
    public final int startOffset;
    public final int endOffset;
    public final int prevOffset;
    public final TextLayout text;

    public SelectionInfo(long id, int anchorOffset, int startOffset, int endOffset, int prevOffset, TextLayout text) {
        this.id = id;
        this.anchorOffset = anchorOffset;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.prevOffset = prevOffset;
        this.text = text;
    }

    /**
     * Builds an anchor from the text direction at the offset, the offset itself and this
     * selection's id.
     */
    public final SelectionAnchor handleAt(int offset) {
        return new SelectionAnchor(TextUtil.directionAt(this.text, offset), offset, this.id);
    }

    /**
     * Compares the start and end offsets. For example, 2→5 is NOT_CROSSED, 5→2 is CROSSED and 4→4
     * is COLLAPSED.
     */
    public final CrossStatus getCrossing() {
        int start = this.startOffset;
        int end = this.endOffset;
        if (start < end) {
            return CrossStatus.NOT_CROSSED;
        }
        if (start > end) {
            return CrossStatus.CROSSED;
        }
        return CrossStatus.COLLAPSED;
    }

    public final SelectionRange rangeBetween(int start, int end) {
        // The crossed flag is true only when start is greater than end. For example, (7, 3) gives
        // true, while equal offsets give false.
        return new SelectionRange(handleAt(start), handleAt(end), start > end);
    }

    /**
     * Prints the direction at each end next to its offset. anchorOffset is not included.
     */
    public final String toString() {
        TextLayout text = this.text;
        int start = this.startOffset;
        TextDirection startDirection = TextUtil.directionAt(text, start);
        int end = this.endOffset;
        TextDirection endDirection = TextUtil.directionAt(text, end);
        StringBuilder sb = new StringBuilder("SelectionInfo(id=");
        sb.append(this.id);
        sb.append(", range=(");
        sb.append(start);
        sb.append("-");
        sb.append(startDirection);
        sb.append(",");
        sb.append(end);
        sb.append("-");
        sb.append(endDirection);
        sb.append("), prevOffset=");
        sb.append(this.prevOffset);
        sb.append(")");
        return sb.toString();
    }
}
