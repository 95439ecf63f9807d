/*
 * An immutable folder record with value-based equals, hashCode and toString. The mask constructor
 * fills in defaults for optional fields that are absent: systemKind and deletedAt become null and
 * revision becomes 1. The plain constructor takes every value as given. copy always keeps id, name
 * and systemKind, and uses mask bits to choose the other fields.
 */
package unnamed;

public final class FolderRecord2 {
    public static final FolderRecordCompanion Companion = new FolderRecordCompanion();

    public final String folderId;
    public final String folderName;
    public final String systemKind;
    public final long revision;
    public final long updatedAt;
    public final Long deletedAt;

    public FolderRecord2(int mask, String folderId, String folderName, String systemKind, long revision, long updatedAt, Long deletedAt) {
        // id, name and updatedAt are required
        if (19 != (mask & 0x13)) {
            SerializationErrors.throwMissingFields(mask, 19, FolderRecordSerializer.INSTANCE.getDescriptor());
            // This throw is reached only if throwMissingFields returns instead of throwing; it
            // ensures the branch never falls through.
            throw null;
        }
        this.folderId = folderId;
        this.folderName = folderName;
        if ((mask & 4) == 0) {
            this.systemKind = null;
        } else {
            this.systemKind = systemKind;
        }
        if ((mask & 8) == 0) {
            // When bit 8 is absent, revision defaults to 1, not to 0.
            this.revision = 1L;
        } else {
            this.revision = revision;
        }
        this.updatedAt = updatedAt;
        // When bit 0x20 is absent, deletedAt is null whatever value was passed in.
        if ((mask & 0x20) == 0) {
            this.deletedAt = null;
            return;
        }
        this.deletedAt = deletedAt;
    }

    public FolderRecord2(String folderId, String folderName, String systemKind, long revision, long updatedAt, Long deletedAt) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.systemKind = systemKind;
        this.revision = revision;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    @Override
    public String toString() {
        StringBuilder builder = HashCombiner.startBuilder("FolderRecord(id=", this.folderId, ", name=", this.folderName, ", systemKind=");
        builder.append(this.systemKind);
        builder.append(", revision=");
        builder.append(this.revision);
        HashCombiner.appendLong(builder, ", updatedAt=", this.updatedAt, ", deletedAt=");
        return builder.append(this.deletedAt).append(")").toString();
    }

    @Override
    public int hashCode() {
        // Fields are combined in declaration order with the multiplier 31. Null systemKind and
        // deletedAt contribute 0.
        int result = HashCodes.mixString(this.folderId.hashCode() * 31, 31, this.folderName);
        String systemKind = this.systemKind;
        result = HashCodes.mixLong(HashCodes.mixLong((result + (systemKind == null ? 0 : systemKind.hashCode())) * 31, 31, this.revision), 31, this.updatedAt);
        Long deletedAt = this.deletedAt;
        return result + (deletedAt != null ? deletedAt.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FolderRecord2)) {
            return false;
        }
        FolderRecord2 other = (FolderRecord2) obj;
        return Equality.areEqual(this.folderId, other.folderId) &&
               Equality.areEqual(this.folderName, other.folderName) &&
               Equality.areEqual(this.systemKind, other.systemKind) &&
               this.revision == other.revision &&
               this.updatedAt == other.updatedAt &&
               Equality.areEqual(this.deletedAt, other.deletedAt);
    }

    // Bits 8, 16 and 32 of the mask keep the record's own revision, updatedAt and deletedAt
    public static FolderRecord2 copy(FolderRecord2 folderRecord2, long newRevision, long newUpdatedAt, Long newDeletedAt, int mask) {
        // Example: with mask 8, newUpdatedAt 500 and newDeletedAt null, the record keeps its own
        // revision, takes 500 for updatedAt and clears deletedAt.
        String folderId = folderRecord2.folderId;
        String folderName = folderRecord2.folderName;
        String systemKind = folderRecord2.systemKind;
        long revision = (mask & 8) != 0 ? folderRecord2.revision : newRevision;
        long updatedAt = (mask & 16) != 0 ? folderRecord2.updatedAt : newUpdatedAt;
        Long deletedAt = (mask & 32) != 0 ? folderRecord2.deletedAt : newDeletedAt;
        return new FolderRecord2(folderId, folderName, systemKind, revision, updatedAt, deletedAt);
    }
}
