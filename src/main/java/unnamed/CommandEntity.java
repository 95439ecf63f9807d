/*
 * Holds one captured command tied to a note as an immutable record: where and when it was
 * captured, its transcript, its processing state and outcome, and the request and conversation
 * data that go with it. Three constructors build it. One takes every field. One is used by the
 * serializer and fills defaults for fields absent from the input. One uses a mask to pick defaults
 * for a few optional arguments. The static copy derives a new record from an existing one, so
 * every change produces a fresh instance. equals, hashCode and toString cover all nineteen fields,
 * and two records are equal only when every field matches.
 */
package unnamed;

public final class CommandEntity {
    public static final CommandEntityCompanion Companion = new CommandEntityCompanion();
    public final String id;
    public final String noteId;
    public final String mode;
    public final String capturedAt;
    public final String zone;
    public final String locale;
    public final String transcript;
    public final int generation;
    public final boolean cancelled;
    public final String state;
    public final String proposal;
    public final String requestJson;
    public final String error;
    public final int birthdayReminderMinutes;
    public final long updatedAt;
    public final String requestServerUrl;
    public final String requestDeviceId;
    public final String conversationJson;
    public final String attachmentId;

    /**
     * Assigns every field as given with no checks; the serializer constructor repeats these
     * assignments, and the mask constructor and copy both end here, so a new field has to be
     * threaded through each of them.
     */
    public CommandEntity(String id, String noteId, String mode, String capturedAt, String zone, String locale,
            String transcript, int generation, boolean cancelled, String state, String proposal, String requestJson,
            String error, int birthdayReminderMinutes, long updatedAt, String requestServerUrl, String requestDeviceId,
            String conversationJson, String attachmentId) {
        this.id = id;
        this.noteId = noteId;
        this.mode = mode;
        this.capturedAt = capturedAt;
        this.zone = zone;
        this.locale = locale;
        this.transcript = transcript;
        this.generation = generation;
        this.cancelled = cancelled;
        this.state = state;
        this.proposal = proposal;
        this.requestJson = requestJson;
        this.error = error;
        this.birthdayReminderMinutes = birthdayReminderMinutes;
        this.updatedAt = updatedAt;
        this.requestServerUrl = requestServerUrl;
        this.requestDeviceId = requestDeviceId;
        this.conversationJson = conversationJson;
        this.attachmentId = attachmentId;
    }

    // Deserialization constructor; the bits of seen mark which fields were present.
    public CommandEntity(int seen, String id, String noteId, String mode, String capturedAt, String zone,
            String locale, String transcript, int generation, boolean cancelled, String state, String proposal,
            String requestJson, String error, int birthdayReminderMinutes, long updatedAt, String requestServerUrl,
            String requestDeviceId, String conversationJson, String attachmentId) {
        // 0x403f equals 16447 and covers bits 0 to 5 and bit 14, so id, noteId, mode, capturedAt,
        // zone, locale and updatedAt are required; any mix of other missing bits still passes,
        // while one missing required bit reports the absent fields against the serializer's
        // descriptor.
        if (16447 != (seen & 0x403f)) {
            CoreUtils.throwMissingFieldException(seen, 16447, CommandEntitySerializer.INSTANCE.getDescriptor());
            // Reached only if the helper returns instead of throwing; throwing here keeps the
            // constructor from ever building a record whose required fields are unset.
            throw null;
        }
        this.id = id;
        this.noteId = noteId;
        this.mode = mode;
        this.capturedAt = capturedAt;
        this.zone = zone;
        this.locale = locale;
        // Each optional field from here on takes its argument only when its bit is set. For seen =
        // 0x403f the record gets transcript "", generation 1, cancelled false, state "queued" and
        // birthdayReminderMinutes 540. It also gets null for proposal, requestJson, error,
        // requestServerUrl, requestDeviceId, conversationJson and attachmentId.
        if ((seen & 0x40) == 0) {
            this.transcript = "";
        } else {
            this.transcript = transcript;
        }
        if ((seen & 0x80) == 0) {
            this.generation = 1;
        } else {
            this.generation = generation;
        }
        if ((seen & 0x100) == 0) {
            this.cancelled = false;
        } else {
            this.cancelled = cancelled;
        }
        if ((seen & 0x200) == 0) {
            this.state = "queued";
        } else {
            this.state = state;
        }
        if ((seen & 0x400) == 0) {
            this.proposal = null;
        } else {
            this.proposal = proposal;
        }
        if ((seen & 0x800) == 0) {
            this.requestJson = null;
        } else {
            this.requestJson = requestJson;
        }
        if ((seen & 0x1000) == 0) {
            this.error = null;
        } else {
            this.error = error;
        }
        this.birthdayReminderMinutes = (seen & 0x2000) == 0 ? 540 : birthdayReminderMinutes;
        // No presence test is needed because bit 0x4000 is among the required bits already
        // verified.
        this.updatedAt = updatedAt;
        if ((0x8000 & seen) == 0) {
            this.requestServerUrl = null;
        } else {
            this.requestServerUrl = requestServerUrl;
        }
        if ((0x10000 & seen) == 0) {
            this.requestDeviceId = null;
        } else {
            this.requestDeviceId = requestDeviceId;
        }
        if ((0x20000 & seen) == 0) {
            this.conversationJson = null;
        } else {
            this.conversationJson = conversationJson;
        }
        if ((seen & 0x40000) == 0) {
            this.attachmentId = null;
            return;
        }
        this.attachmentId = attachmentId;
    }

    // The bits of mask mark which arguments fall back to their defaults.
    public CommandEntity(String id, String noteId, String mode, String capturedAt, String zone, String locale,
            String transcript, String state, int birthdayReminderMinutes, long updatedAt, String conversationJson,
            String attachmentId, int mask) {
        // Delegates to the full constructor with proposal, requestJson, error, requestServerUrl
        // and requestDeviceId always null, generation always 1 and cancelled always false,
        // whatever the mask. For example mask = 0x40 | 0x200 ignores the given transcript and
        // state and uses "" and "queued". updatedAt has no mask bit and is always taken as given.
        this(id, noteId, mode, capturedAt, zone, locale, (mask & 0x40) != 0 ? "" : transcript, 1, false,
                (mask & 0x200) != 0 ? "queued" : state, null, null, null,
                (mask & 0x2000) != 0 ? 540 : birthdayReminderMinutes, updatedAt, null, null,
                (0x20000 & mask) != 0 ? null : conversationJson, (mask & 0x40000) != 0 ? null : attachmentId);
    }

    // The bits of mask mark which arguments keep the entity's current value.
    public static CommandEntity copy(CommandEntity entity, String transcript, int generation, boolean cancelled,
            String state, String proposal, String requestJson, String error, long updatedAt, String requestServerUrl,
            String requestDeviceId, String conversationJson, int mask) {
        // id, noteId, mode, capturedAt, zone and locale always come from the source entity, so a
        // copy always describes the same captured command.
        String id = entity.id;
        String noteId = entity.noteId;
        String mode = entity.mode;
        String capturedAt = entity.capturedAt;
        String zone = entity.zone;
        String locale = entity.locale;
        String newTranscript;
        if ((mask & 0x40) != 0) {
            newTranscript = entity.transcript;
        } else {
            newTranscript = transcript;
        }
        // Bit positions match the serializer's field order, so one bit names the same field in
        // seen, in the defaults mask and here; for example mask 0x80 keeps entity.generation and
        // ignores the generation argument.
        int newGeneration = (mask & 0x80) != 0 ? entity.generation : generation;
        boolean newCancelled = (mask & 0x100) != 0 ? entity.cancelled : cancelled;
        String newState;
        if ((mask & 0x200) != 0) {
            newState = entity.state;
        } else {
            newState = state;
        }
        String newProposal = (mask & 0x400) != 0 ? entity.proposal : proposal;
        String newRequestJson = (mask & 0x800) != 0 ? entity.requestJson : requestJson;
        String newError = (mask & 0x1000) != 0 ? entity.error : error;
        // birthdayReminderMinutes has no parameter and is always kept from the source, as is
        // attachmentId below, so neither can be changed through copy.
        int birthdayReminderMinutes = entity.birthdayReminderMinutes;
        // Unlike the defaults constructor, copy has a bit for updatedAt: with 0x4000 set the old
        // timestamp is kept, otherwise the given value replaces it.
        long newUpdatedAt = (mask & 0x4000) != 0 ? entity.updatedAt : updatedAt;
        String newRequestServerUrl = (mask & 0x8000) != 0 ? entity.requestServerUrl : requestServerUrl;
        String newRequestDeviceId = (mask & 0x10000) != 0 ? entity.requestDeviceId : requestDeviceId;
        String newConversationJson = (mask & 0x20000) != 0 ? entity.conversationJson : conversationJson;
        String attachmentId = entity.attachmentId;
        return new CommandEntity(id, noteId, mode, capturedAt, zone, locale, newTranscript, newGeneration,
                newCancelled, newState, newProposal, newRequestJson, newError, birthdayReminderMinutes, newUpdatedAt,
                newRequestServerUrl, newRequestDeviceId, newConversationJson, attachmentId);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CommandEntity)) {
            return false;
        }
        CommandEntity entity = (CommandEntity) other;
        // Compares fields in declaration order, using null-aware equality for references and ==
        // for the int, boolean and long fields, and stops at the first difference.
        if (!Equality.areEqual(id, entity.id)) {
            return false;
        }
        if (!Equality.areEqual(noteId, entity.noteId)) {
            return false;
        }
        if (!Equality.areEqual(mode, entity.mode)) {
            return false;
        }
        if (!Equality.areEqual(capturedAt, entity.capturedAt)) {
            return false;
        }
        if (!Equality.areEqual(zone, entity.zone)) {
            return false;
        }
        if (!Equality.areEqual(locale, entity.locale)) {
            return false;
        }
        if (!Equality.areEqual(transcript, entity.transcript)) {
            return false;
        }
        if (generation != entity.generation) {
            return false;
        }
        if (cancelled != entity.cancelled) {
            return false;
        }
        if (!Equality.areEqual(state, entity.state)) {
            return false;
        }
        if (!Equality.areEqual(proposal, entity.proposal)) {
            return false;
        }
        if (!Equality.areEqual(requestJson, entity.requestJson)) {
            return false;
        }
        if (!Equality.areEqual(error, entity.error)) {
            return false;
        }
        if (birthdayReminderMinutes != entity.birthdayReminderMinutes) {
            return false;
        }
        if (this.updatedAt != entity.updatedAt) {
            return false;
        }
        if (!Equality.areEqual(requestServerUrl, entity.requestServerUrl)) {
            return false;
        }
        if (!Equality.areEqual(requestDeviceId, entity.requestDeviceId)) {
            return false;
        }
        if (!Equality.areEqual(conversationJson, entity.conversationJson)) {
            return false;
        }
        if (!Equality.areEqual(attachmentId, entity.attachmentId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from id.hashCode(), so hashing a record with a null id throws
        // NullPointerException. Each later field is folded in with multiplier 31, through the
        // HashCodes helpers for the leading fields and inline further down, in the same order
        // equals uses.
        int hash = HashCodes.mixString(HashCodes.mixString(HashCodes.mixString(HashCodes.mixString(HashCodes.mixString(
                HashCodes.mixString(id.hashCode() * 31, 31, this.noteId), 31, this.mode), 31, capturedAt), 31, zone),
                31, locale), 31, transcript);
        int hash1 = HashCodes.mixString(HashCodes.mixBoolean(KotlinHelpers.mixInt(generation, hash, 31), 31,
                this.cancelled), 31, state);
        int zero = 0;
        String proposal = this.proposal;
        // A nullable field adds 0 when null, then the sum is multiplied by 31 before the next
        // field; the last field, attachmentId, is added without a final multiplication.
        int hash2 = (hash1 + (proposal == null ? 0 : proposal.hashCode())) * 31;
        String requestJson = this.requestJson;
        int hash3 = (hash2 + (requestJson == null ? 0 : requestJson.hashCode())) * 31;
        String error = this.error;
        int hash4 = (hash3 + (error == null ? 0 : error.hashCode())) * 31;
        int hash5 = HashCodes.mixLong(KotlinHelpers.mixInt(birthdayReminderMinutes, hash4, 31), 31, updatedAt);
        String requestServerUrl = this.requestServerUrl;
        int hash6 = (hash5 + (requestServerUrl == null ? 0 : requestServerUrl.hashCode())) * 31;
        String requestDeviceId = this.requestDeviceId;
        int hash7 = (hash6 + (requestDeviceId == null ? 0 : requestDeviceId.hashCode())) * 31;
        String conversationJson = this.conversationJson;
        int hash8 = (hash7 + (conversationJson == null ? 0 : conversationJson.hashCode())) * 31;
        String attachmentId = this.attachmentId;
        return hash8 + (attachmentId != null ? attachmentId.hashCode() : zero);
    }

    @Override
    public final String toString() {
        // Builds text of the form CommandEntity(id=..., noteId=..., ...) naming every field in
        // declaration order, so transcript, requestJson and conversationJson appear in full in any
        // log that prints a record.
        StringBuilder builder = KotlinHelpers.builderOf("CommandEntity(id=", id, ", noteId=", noteId, ", mode=");
        KotlinHelpers.appendAll(builder, mode, ", capturedAt=", capturedAt, ", zone=");
        KotlinHelpers.appendAll(builder, zone, ", locale=", locale, ", transcript=");
        builder.append(transcript);
        builder.append(", generation=");
        builder.append(generation);
        builder.append(", cancelled=");
        builder.append(cancelled);
        builder.append(", state=");
        builder.append(state);
        builder.append(", proposal=");
        KotlinHelpers.appendAll(builder, proposal, ", requestJson=", requestJson, ", error=");
        builder.append(error);
        builder.append(", birthdayReminderMinutes=");
        builder.append(birthdayReminderMinutes);
        builder.append(", updatedAt=");
        builder.append(updatedAt);
        builder.append(", requestServerUrl=");
        builder.append(requestServerUrl);
        KotlinHelpers.appendAll(builder, ", requestDeviceId=", requestDeviceId, ", conversationJson=", conversationJson);
        return builder.append(", attachmentId=").append(attachmentId).append(")").toString();
    }
}
