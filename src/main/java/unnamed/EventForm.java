/*
 * Immutable state of an event editing form, with equality, hashing and text output over all
 * seventeen fields. The primary constructor rejects a null title, date, location or notes before
 * storing anything. The masked constructor fills masked fields from the existing record or from
 * fixed fallbacks. copy$default builds a changed copy in which each set mask bit keeps the current
 * value. It always carries over existing, birthday, occurrence, followingFrom and birthYear.
 */
package unnamed;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

public final class EventForm {
    public final EventRecord existing;
    public final boolean birthday;
    public final String title;
    public final LocalDate date;
    public final LocalTime time;
    public final String rule;
    public final boolean reminder;
    public final String error;
    public final NoteItem occurrence;
    public final int durationMinutes;
    public final List reminders;
    public final String location;
    public final String notes;
    public final String colorTone;
    public final String zone;
    public final NoteItem followingFrom;
    public final Integer birthYear;

    public EventForm(EventRecord existing, boolean birthday, String title, LocalDate date, LocalTime time, String rule, boolean reminder, String error, NoteItem occurrence, int durationMinutes, List reminders, String location, String notes, String colorTone, String zone, NoteItem followingFrom, Integer birthYear) {
        // Calling getClass on null throws NullPointerException, so these four lines are the null
        // checks. time, rule, error and the other reference fields may be null here.
        title.getClass();
        date.getClass();
        location.getClass();
        notes.getClass();
        this.existing = existing;
        this.birthday = birthday;
        this.title = title;
        this.date = date;
        this.time = time;
        this.rule = rule;
        this.reminder = reminder;
        this.error = error;
        this.occurrence = occurrence;
        this.durationMinutes = durationMinutes;
        this.reminders = reminders;
        this.location = location;
        this.notes = notes;
        this.colorTone = colorTone;
        this.zone = zone;
        this.followingFrom = followingFrom;
        this.birthYear = birthYear;
    }

    // Bits of mask mark the arguments that take their defaults, mostly from the existing record.
    public EventForm(EventRecord existing, boolean birthday, String title, LocalDate date, LocalTime time, String rule, boolean reminder, NoteItem occurrence, int durationMinutes, List reminders, String location, String notes, String colorTone, String zone, NoteItem followingFrom, Integer birthYear, int mask) {
        // Worked defaults: bit 512 gives the existing duration, or 60 when there is no record.
        // Bits 2048 and 4096 give the existing location or notes, with "" when the record or the
        // value is null. Bits 256, 1024 and 32768 give null. error is always null on this path.
        // Example: mask 512 with no existing record gives durationMinutes 60.
        this(existing, birthday, title, date, time, rule, reminder, null, (mask & 256) != 0 ? null : occurrence, (mask & 512) != 0 ? existing != null ? existing.duration : 60 : durationMinutes, (mask & 1024) != 0 ? null : reminders, (mask & 2048) != 0 ? (existing != null ? existing.location : null) == null ? "" : existing.location : location, (mask & 4096) != 0 ? (existing != null ? existing.notes : null) == null ? "" : existing.notes : notes, (mask & 8192) != 0 ? existing != null ? existing.colorTone : null : colorTone, (mask & 16384) != 0 ? existing != null ? existing.zone : null : zone, (32768 & mask) != 0 ? null : followingFrom, (mask & 65536) != 0 ? existing != null ? existing.birthYear : null : birthYear);
    }

    /**
     * Bits 4 through 16384 each keep eventForm's value in place of the argument. Example: mask 12
     * (4 plus 8) keeps title and date and takes the rest from the arguments. No bit is checked for
     * the five carried-over fields.
     */
    public static EventForm copy$default(EventForm eventForm, String title, LocalDate date, LocalTime time, String rule, boolean reminder, String error, int durationMinutes, List reminders, String location, String notes, String colorTone, String zone, int mask) {
        EventRecord eventRecord = eventForm.existing;
        boolean isBirthday = eventForm.birthday;
        String strTitle = (mask & 4) != 0 ? eventForm.title : title;
        LocalDate localDateDate = (mask & 8) != 0 ? eventForm.date : date;
        LocalTime localTimeTime = (mask & 16) != 0 ? eventForm.time : time;
        String strRule = (mask & 32) != 0 ? eventForm.rule : rule;
        boolean hasReminder = (mask & 64) != 0 ? eventForm.reminder : reminder;
        String strError = (mask & 128) != 0 ? eventForm.error : error;
        NoteItem noteItem = eventForm.occurrence;
        int iDurationMinutes = (mask & 512) != 0 ? eventForm.durationMinutes : durationMinutes;
        List reminderList = (mask & 1024) != 0 ? eventForm.reminders : reminders;
        String strLocation = (mask & 2048) != 0 ? eventForm.location : location;
        String strNotes = (mask & 4096) != 0 ? eventForm.notes : notes;
        String strColorTone = (mask & 8192) != 0 ? eventForm.colorTone : colorTone;
        String strZone = (mask & 16384) != 0 ? eventForm.zone : zone;
        NoteItem noteItem2 = eventForm.followingFrom;
        Integer num = eventForm.birthYear;
        eventForm.getClass();
        strTitle.getClass();
        localDateDate.getClass();
        strLocation.getClass();
        strNotes.getClass();
        return new EventForm(eventRecord, isBirthday, strTitle, localDateDate, localTimeTime, strRule, hasReminder, strError, noteItem, iDurationMinutes, reminderList, strLocation, strNotes, strColorTone, strZone, noteItem2, num);
    }

    public final String getColorTone() {
        return this.colorTone;
    }

    public final LocalDate getDate() {
        return this.date;
    }

    public final String getError() {
        return this.error;
    }

    public final EventRecord getExisting() {
        return this.existing;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getNotes() {
        return this.notes;
    }

    public final NoteItem getOccurrence() {
        return this.occurrence;
    }

    public final String getRule() {
        return this.rule;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getZone() {
        return this.zone;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventForm)) {
            return false;
        }
        EventForm eventForm = (EventForm) other;
        if (!Equality.areEqual(this.existing, eventForm.existing) || this.birthday != eventForm.birthday || !Equality.areEqual(this.title, eventForm.title) || !Equality.areEqual(this.date, eventForm.date) || !Equality.areEqual(this.time, eventForm.time) || !Equality.areEqual(this.rule, eventForm.rule) || this.reminder != eventForm.reminder || !Equality.areEqual(this.error, eventForm.error) || !Equality.areEqual(this.occurrence, eventForm.occurrence) || this.durationMinutes != eventForm.durationMinutes || !Equality.areEqual(this.reminders, eventForm.reminders) || !Equality.areEqual(this.location, eventForm.location) || !Equality.areEqual(this.notes, eventForm.notes) || !Equality.areEqual(this.colorTone, eventForm.colorTone) || !Equality.areEqual(this.zone, eventForm.zone) || !Equality.areEqual(this.followingFrom, eventForm.followingFrom) || !Equality.areEqual(this.birthYear, eventForm.birthYear)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        EventRecord eventRecord = this.existing;
        // Folds all fields in declaration order into a chain with multiplier 31, where a null
        // field adds 0. It covers the same fields as equals, so equal forms hash equally.
        int iHashCode = HashUtil.mixString(HashUtil.mixBoolean((eventRecord == null ? 0 : eventRecord.hashCode()) * 31, 31, this.birthday), 31, this.title);
        int iHashCode2 = (this.date.hashCode() + iHashCode) * 31;
        LocalTime localTime = this.time;
        int iHashCode4 = HashUtil.mixBoolean(HashUtil.mixString((iHashCode2 + (localTime == null ? 0 : localTime.hashCode())) * 31, 31, this.rule), 31, this.reminder);
        String errorText = this.error;
        int iHashCode5 = (iHashCode4 + (errorText == null ? 0 : errorText.hashCode())) * 31;
        NoteItem noteItem = this.occurrence;
        int iCombineInt = HashCombiner.combineInt(this.durationMinutes, (iHashCode5 + (noteItem == null ? 0 : noteItem.hashCode())) * 31, 31);
        List list = this.reminders;
        int iMixString = HashUtil.mixString(HashUtil.mixString((iCombineInt + (list == null ? 0 : list.hashCode())) * 31, 31, this.location), 31, this.notes);
        String tone = this.colorTone;
        int iHashCode6 = (iMixString + (tone == null ? 0 : tone.hashCode())) * 31;
        String zoneId = this.zone;
        int iHashCode7 = (iHashCode6 + (zoneId == null ? 0 : zoneId.hashCode())) * 31;
        NoteItem noteItem2 = this.followingFrom;
        int iHashCode8 = (iHashCode7 + (noteItem2 == null ? 0 : noteItem2.hashCode())) * 31;
        Integer num = this.birthYear;
        return iHashCode8 + (num != null ? num.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EventForm(existing=");
        sb.append(this.existing);
        sb.append(", birthday=");
        sb.append(this.birthday);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", date=");
        sb.append(this.date);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", rule=");
        sb.append(this.rule);
        sb.append(", reminder=");
        sb.append(this.reminder);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", occurrence=");
        sb.append(this.occurrence);
        sb.append(", durationMinutes=");
        sb.append(this.durationMinutes);
        sb.append(", reminders=");
        sb.append(this.reminders);
        sb.append(", location=");
        sb.append(this.location);
        sb.append(", notes=");
        // The helper call covers the span from the notes value to the zone label, keeping the same
        // field order as the other appends.
        HashCombiner.appendWithLabels(sb, this.notes, ", colorTone=", this.colorTone, ", zone=");
        sb.append(this.zone);
        sb.append(", followingFrom=");
        sb.append(this.followingFrom);
        sb.append(", birthYear=");
        sb.append(this.birthYear);
        sb.append(")");
        return sb.toString();
    }
}
