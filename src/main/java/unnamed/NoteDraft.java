/*
 * Holds one note's data as an immutable value: identity, title, body, transcript, audio path,
 * revision, linked date, folder, pin flag, structured document and deletion time. copy$default
 * builds a changed copy whose fields are chosen by a bit mask, and equals, hashCode and toString
 * all cover the same eleven fields.
 */
package unnamed;

public final class NoteDraft {
    public final String audioPath;
    public final String body;
    public final Long deletedAt;
    public final NoteDocument document;
    public final String folderId;
    public final String id;
    public final boolean pinned;
    public final long revision;
    public final String title;
    public final String linkedDate;
    public final String transcript;

    public NoteDraft(String noteId, String title, String body, String transcript, String audioPath, long revision, String linkedDate, String folderId, boolean pinned, NoteDocument document, Long deletedAt) {
        // Throws NullPointerException through getClass if noteId or title is null; the other
        // arguments are stored unchecked.
        String i = noteId;
        String i2 = title;
        String str = linkedDate;
        String str2 = folderId;
        NoteDocument noteDocument = document;
        i.getClass();
        i2.getClass();
        this.id = i;
        this.title = i2;
        this.body = body;
        this.transcript = transcript;
        this.audioPath = audioPath;
        this.revision = revision;
        this.linkedDate = str;
        this.folderId = str2;
        this.pinned = pinned;
        this.document = noteDocument;
        this.deletedAt = deletedAt;
    }

    /**
     * A set bit in i keeps the original field and a clear bit takes the argument: 2 title, 4 body,
     * 32 revision, 64 linkedDate, 128 folderId, 256 pinned, 512 document, 1024 deletedAt. For
     * example, i = 2018 sets every one of these bits except 4, so only the body is replaced. id,
     * transcript and audioPath always come from the original.
     */
    public static NoteDraft copy$default(NoteDraft noteDraft, String str, String str2, long j, String str3, String str4, boolean z, NoteDocument noteDocument, Long l, int i) {
        NoteDraft noteDraft2 = noteDraft;
        int i2 = i;
        String id = noteDraft2.id;
        String title = (i2 & 2) != 0 ? noteDraft2.title : str;
        String body = (i2 & 4) != 0 ? noteDraft2.body : str2;
        long revision = (i2 & 32) != 0 ? noteDraft2.revision : j;
        String linkedDate = (i2 & 64) != 0 ? noteDraft2.linkedDate : str3;
        String folderId = (i2 & 128) != 0 ? noteDraft2.folderId : str4;
        boolean pinned = (i2 & 256) != 0 ? noteDraft2.pinned : z;
        NoteDocument document = (i2 & 512) != 0 ? noteDraft2.document : noteDocument;
        Long deletedAt = (i2 & 1024) != 0 ? noteDraft2.deletedAt : l;
        // Null checks on the merged id, title, body and document throw NullPointerException before
        // the new draft is built.
        id.getClass();
        title.getClass();
        body.getClass();
        document.getClass();
        return new NoteDraft(id, title, body, noteDraft2.transcript, noteDraft2.audioPath, revision, linkedDate, folderId, pinned, document, deletedAt);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteDraft)) {
            return false;
        }
        NoteDraft noteDraft = (NoteDraft) obj;
        // body, transcript and document are compared with their own equals, so they must be
        // non-null on this side; the other object fields go through Objects2.equal.
        if (!Objects2.equal(this.id, noteDraft.id) || !Objects2.equal(this.title, noteDraft.title) || !this.body.equals(noteDraft.body) || !this.transcript.equals(noteDraft.transcript) || !Objects2.equal(this.audioPath, noteDraft.audioPath) || this.revision != noteDraft.revision || !Objects2.equal(this.linkedDate, noteDraft.linkedDate) || !Objects2.equal(this.folderId, noteDraft.folderId) || this.pinned != noteDraft.pinned || !this.document.equals(noteDraft.document) || !Objects2.equal(this.deletedAt, noteDraft.deletedAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains the fields in declaration order with multiplier 31; a null audioPath, linkedDate,
        // folderId or deletedAt adds 0.
        int hashString = HashMixer.hashString(HashMixer.hashString(HashMixer.hashString(this.id.hashCode() * 31, 31, this.title), 31, this.body), 31, this.transcript);
        String str = this.audioPath;
        int hashCode2 = HashMixer.hashLong((hashString + (str == null ? 0 : str.hashCode())) * 31, 31, this.revision);
        String str2 = this.linkedDate;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.folderId;
        int boolean_pinned = HashMixer.hashBoolean((hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31, 31, this.pinned);
        int hashCode4 = (this.document.hashCode() + boolean_pinned) * 31;
        Long l = this.deletedAt;
        if (l != null) {
            return hashCode4 + l.hashCode();
        }
        return hashCode4 + 0;
    }

    @Override
    public final String toString() {
        String str = this.id;
        String str2 = this.title;
        String str3 = this.body;
        String str4 = this.transcript;
        String str5 = this.audioPath;
        long j = this.revision;
        String str6 = this.linkedDate;
        String str7 = this.folderId;
        boolean z = this.pinned;
        NoteDocument noteDocument = this.document;
        Long l = this.deletedAt;
        // Produces NoteDraft(id=..., title=..., ..., deletedAt=...) with the fields in declaration
        // order.
        StringBuilder sb = RecordText.newBuilder("NoteDraft(id=", str, ", title=", str2, ", body=");
        RecordText.appendStrings(sb, str3, ", transcript=", str4, ", audioPath=");
        sb.append(str5);
        sb.append(", revision=");
        sb.append(j);
        RecordText.appendStrings(sb, ", linkedDate=", str6, ", folderId=", str7);
        sb.append(", pinned=");
        sb.append(z);
        sb.append(", document=");
        sb.append(noteDocument);
        sb.append(", deletedAt=");
        sb.append(l);
        sb.append(")");
        return sb.toString();
    }
}
