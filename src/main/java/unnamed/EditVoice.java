/*
 * Immutable value describing one voice clip in an editor, with its samples, its playback and
 * recording flags, and optional transcript details. Equality and hashing cover all eleven fields,
 * so two instances are equal only when every field matches.
 */
package unnamed;

import java.util.List;

public final class EditVoice {
    public final String id;
    public final String duration;
    public final List samples;
    public final boolean playing;
    public final boolean recording;
    public final boolean interrupted;
    public final boolean selected;
    public final String transcript;
    public final String transcriptStatus;
    public final boolean transcriptRetry;
    public final boolean transcriptSetup;

    public EditVoice(String str, String str2, List list, boolean z, boolean z2, boolean z3, boolean z4, String str3, String str4, boolean z5, boolean z6) {
        this.id = str;
        this.duration = str2;
        this.samples = list;
        this.playing = z;
        this.recording = z2;
        this.interrupted = z3;
        this.selected = z4;
        this.transcript = str3;
        this.transcriptStatus = str4;
        this.transcriptRetry = z5;
        this.transcriptSetup = z6;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EditVoice)) {
            return false;
        }
        EditVoice editVoice = (EditVoice) other;
        // duration and samples are compared with equals directly, so they must be non-null. id,
        // transcript and transcriptStatus go through the null-aware helper.
        return Equality.areEqual(this.id, editVoice.id) && this.duration.equals(editVoice.duration) && this.samples.equals(editVoice.samples) && this.playing == editVoice.playing && this.recording == editVoice.recording && this.interrupted == editVoice.interrupted && this.selected == editVoice.selected && Equality.areEqual(this.transcript, editVoice.transcript) && Equality.areEqual(this.transcriptStatus, editVoice.transcriptStatus) && this.transcriptRetry == editVoice.transcriptRetry && this.transcriptSetup == editVoice.transcriptSetup;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Requires a non-null id because its hashCode is called directly. Each further field is
        // folded in with a multiplier of 31.
        int iCombine = HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combineList(HashUtil.combineString(this.id.hashCode() * 31, 31, this.duration), 31, this.samples), 31, this.playing), 31, this.recording), 31, this.interrupted), 31, this.selected);
        String str = this.transcript;
        // A null transcript or transcriptStatus contributes 0 to the hash.
        int iHashCode = (iCombine + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.transcriptStatus;
        return Boolean.hashCode(this.transcriptSetup) + HashUtil.combine((iHashCode + (str2 != null ? str2.hashCode() : 0)) * 31, 31, this.transcriptRetry);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints every field in declaration order, in the form EditVoice(id=...,
        // transcriptSetup=...).
        return HashCombiner.start("EditVoice(id=", this.id, ", duration=", this.duration, ", samples=").append(this.samples).append(", playing=").append(this.playing).append(", recording=").append(this.recording).append(", interrupted=").append(this.interrupted).append(", selected=").append(this.selected).append(", transcript=").append(this.transcript).append(", transcriptStatus=").append(this.transcriptStatus).append(", transcriptRetry=").append(this.transcriptRetry).append(", transcriptSetup=").append(this.transcriptSetup).append(")").toString();
    }
}
