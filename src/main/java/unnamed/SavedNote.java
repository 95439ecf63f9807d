/*
 * Wraps a NoteRow as a Persistable value. Equality and hash delegate to the note, so two wrappers
 * of equal rows are equal.
 */
package unnamed;

public final class SavedNote implements Persistable {
    public final NoteRow note;

    public SavedNote(NoteRow noteRow) {
        this.note = noteRow;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SavedNote) && this.note.equals(((SavedNote) obj).note);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.note.hashCode();
    }

    @Override
    public final String toString() {
        return "Saved(note=" + this.note + ")";
    }
}
