/*
 * Holds twelve values for one command and gives them value semantics: equals compares all twelve,
 * hashCode folds the same twelve in declaration order, and toString prints them with labels. The
 * constructor rejects null for six of the strings, leaving answerCapturedAt and answerZone
 * optional.
 */
package unnamed;

import java.util.Map;

public final class CommandState {
    public final String answerCapturedAt;
    public final String answerZone;
    public final String commandId;
    public final boolean cancelled;
    public final String capturedAt;
    /**
     * The constructor does not null-check this map, yet equals and hashCode call methods on it
     * directly, so a null map throws there.
     */
    public final Map dateClocks;
    public final int generation;
    public final String mode;
    public final String sourceNoteId;
    public final String transcript;
    public final int birthdayReminderMinutes;
    public final String zone;

    public CommandState(String commandId, int generation, boolean cancelled, String transcript, String capturedAt, String zone, String sourceNoteId, String mode, int birthdayReminderMinutes, String answerCapturedAt, String answerZone, Map dateClocks) {
        // getClass() serves only as a null check: a null commandId, transcript, capturedAt, zone,
        // sourceNoteId or mode throws NullPointerException here.
        commandId.getClass();
        transcript.getClass();
        capturedAt.getClass();
        zone.getClass();
        sourceNoteId.getClass();
        mode.getClass();
        this.commandId = commandId;
        this.generation = generation;
        this.cancelled = cancelled;
        this.transcript = transcript;
        this.capturedAt = capturedAt;
        this.zone = zone;
        this.sourceNoteId = sourceNoteId;
        this.mode = mode;
        this.birthdayReminderMinutes = birthdayReminderMinutes;
        this.answerCapturedAt = answerCapturedAt;
        this.answerZone = answerZone;
        this.dateClocks = dateClocks;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CommandState)) {
            return false;
        }
        CommandState commandState = (CommandState) other;
        // The checks stop at the first differing field; two states are equal only if all twelve
        // match.
        if (!Equality.areEqual(this.commandId, commandState.commandId) || this.generation != commandState.generation || this.cancelled != commandState.cancelled || !Equality.areEqual(this.transcript, commandState.transcript) || !Equality.areEqual(this.capturedAt, commandState.capturedAt) || !Equality.areEqual(this.zone, commandState.zone) || !Equality.areEqual(this.sourceNoteId, commandState.sourceNoteId) || !Equality.areEqual(this.mode, commandState.mode) || this.birthdayReminderMinutes != commandState.birthdayReminderMinutes || !Equality.areEqual(this.answerCapturedAt, commandState.answerCapturedAt) || !Equality.areEqual(this.answerZone, commandState.answerZone) || !this.dateClocks.equals(commandState.dateClocks)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, in the same
        // field order equals uses. Any field added to one method must be added to the other, or
        // equal states could hash differently.
        int hashCode = this.commandId.hashCode() * 31;
        int e = HashSupport.hashString(HashSupport.hashString(HashSupport.hashString(HashSupport.hashString(HashSupport.hashString(HashSupport.hashBoolean(DataClassSupport.hashInt(this.generation, hashCode, 31), 31, this.cancelled), 31, this.transcript), 31, this.capturedAt), 31, this.zone), 31, this.sourceNoteId), 31, this.mode);
        int hashCode2 = DataClassSupport.hashInt(this.birthdayReminderMinutes, e, 31);
        String str = this.answerCapturedAt;
        // A null answerCapturedAt or answerZone contributes 0 instead of throwing.
        int i2 = (hashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.answerZone;
        int i3 = (i2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        return this.dateClocks.hashCode() + i3;
    }

    @Override
    public final String toString() {
        String str = this.commandId;
        int i = this.generation;
        boolean z = this.cancelled;
        String str2 = this.transcript;
        String str3 = this.capturedAt;
        String str4 = this.zone;
        String str5 = this.sourceNoteId;
        String str6 = this.mode;
        int i2 = this.birthdayReminderMinutes;
        String str7 = this.answerCapturedAt;
        String str8 = this.answerZone;
        Map map = this.dateClocks;
        // commandId is printed under the label id. The appendPairs calls append value, label,
        // value, label in argument order, so the output keeps declaration order.
        StringBuilder sb = new StringBuilder("CommandState(id=");
        sb.append(str);
        sb.append(", generation=");
        sb.append(i);
        sb.append(", cancelled=");
        sb.append(z);
        sb.append(", transcript=");
        sb.append(str2);
        sb.append(", capturedAt=");
        DataClassSupport.appendPairs(sb, str3, ", zone=", str4, ", sourceNoteId=");
        DataClassSupport.appendPairs(sb, str5, ", mode=", str6, ", birthdayReminderMinutes=");
        sb.append(i2);
        sb.append(", answerCapturedAt=");
        sb.append(str7);
        sb.append(", answerZone=");
        sb.append(str8);
        sb.append(", dateClocks=");
        sb.append(map);
        sb.append(")");
        return sb.toString();
    }
}
