/*
 * Holds one row change as a value: a table name, a row id, an optional before value and a revision
 * number, compared field by field. One constructor checks a presence mask and reports missing
 * fields through ChangeSerializer's descriptor. The other builds the object directly.
 */
package unnamed;

public final class Change {
    public static final ChangeCompanion Companion = new ChangeCompanion();
    public final String table;
    public final String id;
    public final String before;
    public final long afterRevision;

    public Change(int i, long j, String str, String str2, String str3) {
        // The four low bits of i mark which of the four fields were present, and all four are
        // required. For example, i = 7 has only three of them set, so it goes to
        // throwMissingFields.
        if (15 != (i & 15)) {
            NotesComposeUtils.throwMissingFields(i, 15, ChangeSerializer.INSTANCE.descriptor());
            // Reached only if throwMissingFields returns without throwing.
            throw null;
        }
        this.table = str;
        this.id = str2;
        this.before = str3;
        this.afterRevision = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Change)) {
            return false;
        }
        Change change = (Change) obj;
        return Objects2.areEqual(this.table, change.table) && Objects2.areEqual(this.id, change.id) && Objects2.areEqual(this.before, change.before) && this.afterRevision == change.afterRevision;
    }

    @Override
    public final int hashCode() {
        int c = Hashing.combine(this.table.hashCode() * 31, 31, this.id);
        int i = 0;
        String str = this.before;
        // before may be null and then adds 0 to the hash, which matches equals treating two null
        // values as equal.
        if (str != null) {
            i = str.hashCode();
        }
        return Long.hashCode(this.afterRevision) + ((c + i) * 31);
    }

    @Override
    public final String toString() {
        return StringBuilders.builderOf("Change(table=", this.table, ", id=", this.id, ", before=") + this.before + ", afterRevision=" + this.afterRevision + ")";
    }

    public Change(String str, String str2, String str3, long j) {
        // Calling getClass on id makes a null id throw NullPointerException before any field is
        // set.
        str2.getClass();
        this.table = str;
        this.id = str2;
        this.before = str3;
        this.afterRevision = j;
    }
}
