/*
 * Value type for one row of a note list. Equality and hashing cover all five fields. Only preview
 * is handled as nullable; a null title or date would throw in equals or hashCode.
 */
package unnamed;

public final class NoteSummary {
    public final String title;
    public final String preview;
    public final String date;
    public final boolean pinned;
    public final boolean hasAudio;

    public NoteSummary(String title, String preview, String date, boolean pinned, boolean hasAudio) {
        this.title = title;
        this.preview = preview;
        this.date = date;
        this.pinned = pinned;
        this.hasAudio = hasAudio;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NoteSummary) {
            NoteSummary noteSummary = (NoteSummary) obj;
            // preview is compared with the null-aware areEqual; title and date are compared
            // directly with equals.
            if (this.title.equals(noteSummary.title) && Objects2.areEqual(this.preview, noteSummary.preview) && this.date.equals(noteSummary.date) && this.pinned == noteSummary.pinned && this.hasAudio == noteSummary.hasAudio) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.title.hashCode() * 31;
        String str = this.preview;
        // The fields are folded in order with factor 31, and a null preview adds 0; hasAudio's
        // hash is added last without a multiplier.
        int combined = Hashing.hashBoolean(Hashing.hashString((hashCode + (str == null ? 0 : str.hashCode())) * 31, 31, this.date), 31, this.pinned);
        return Boolean.hashCode(this.hasAudio) + combined;
    }

    @Override
    public final String toString() {
        return Strings.builderOf("NoteSummary(title=", this.title, ", preview=", this.preview, ", date=").append(this.date).append(", pinned=").append(this.pinned).append(", hasAudio=").append(this.hasAudio).append(")").toString();
    }
}
