/*
 * Holds one agenda row: a time label, an all-day label, a title, a birthday flag and an intent.
 * All five fields take part in equality, hashing and toString.
 */
package unnamed;

import android.content.Intent;

/**
 * Data model for a single row in the agenda
 */
public final class AgendaRowModel {

    /**
     * timeLabel may be null, and equals and hashCode handle that. allDayLabel and intent are
     * dereferenced directly in those methods.
     */
    public AgendaRowModel(String timeLabel, String allDayLabel, String title, boolean birthday, Intent intent) {
        this.timeLabel = timeLabel;
        this.allDayLabel = allDayLabel;
        this.title = title;
        this.birthday = birthday;
        this.intent = intent;
    }

    @Override
    public String toString() {
        // The time label is printed under the key time, not timeLabel.
        return HashCombiner.startBuilder("AgendaRowModel(time=", this.timeLabel, ", allDayLabel=", this.allDayLabel, ", title=").append(this.title).append(", birthday=")
                .append(this.birthday).append(", intent=").append(this.intent).append(")").toString();
    }

    @Override
    public int hashCode() {
        String timeLabel = this.timeLabel;
        // A null timeLabel hashes as 0. The other fields are folded in with a multiplier of 31,
        // and the intent's hash is added last.
        int combined = Hashing.mixBoolean(Hashing.mixString(Hashing.mixString((timeLabel == null ? 0 : timeLabel.hashCode()) * 31, 31, this.allDayLabel), 31, this.title), 31, this.birthday);
        return this.intent.hashCode() + combined;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AgendaRowModel)) {
            return false;
        } else {
            AgendaRowModel row = (AgendaRowModel) other;
            if (!Intrinsics.areEqual(this.timeLabel, row.timeLabel)) {
                return false;
            } else if (!this.allDayLabel.equals(row.allDayLabel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, row.title)) {
                return false;
            } else if (this.birthday != row.birthday) {
                return false;
            } else {
                return Intrinsics.areEqual(this.intent, row.intent);
            }
        }
    }

    public final String timeLabel;
    public final String allDayLabel;
    public final String title;
    public final boolean birthday;
    public final Intent intent;
}
