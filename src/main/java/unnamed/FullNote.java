/*
 * Holds an immutable pair of a NoteRow and a NoteTextRow that may be null, with value-based
 * equals, hashCode and toString.
 */
package unnamed;

public final class FullNote {

    public final NoteRow note;
    public final NoteTextRow text;

    @Override
    public final boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof FullNote) {
                FullNote note = (FullNote) obj;
                // note is dereferenced directly, so it must be non-null. text may be null, so it
                // is compared through Objects2.areEqual.
                if(this.note.equals(note.note) && Objects2.areEqual(this.text, note.text)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null text adds 0 to the hash, which matches the null-tolerant comparison in equals.
        return this.note.hashCode() * 31 + (this.text == null ? 0 : this.text.hashCode());
    }

    @Override
    public final String toString() {
        return "FullNote(note=" + this.note + ", text=" + this.text + ")";
    }

    public FullNote(NoteRow note, NoteTextRow text) {
        super();
        this.note = note;
        this.text = text;
    }
}
