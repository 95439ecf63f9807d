/*
 * Immutable set of optional event fields, where a null field means that part is absent. Alongside
 * the values, the constructor takes a bit mask and nulls every field whose bit is set, so a caller
 * can pass any placeholder and set the bit to leave a field out. equals, hashCode and toString
 * cover all twelve fields. hashCode and toString also account for a folderId slot that is always
 * null.
 */
package unnamed;

import java.util.List;

public final class EventPatch {
    public final String title;
    public final String date;
    public final PatchValue time;
    public final PatchValue zone;
    /**
     * Boxed so that durationMinutes can be left null like the other fields.
     */
    public final Integer durationMinutes;
    public final PatchValue recurrence;

    public final PatchValue reminderMinutes;
    public final PatchValue birthYear;
    /**
     * A plain List that is compared and hashed through the list's own equals and hashCode.
     */
    public final List reminders;
    public final PatchValue location;
    public final PatchValue notes;
    public final PatchValue colorTone;

    // Each set bit of mask leaves the matching field null.
    public EventPatch(final String title, final String date, final PatchValue time, final PatchValue zone, final Integer durationMinutes, final PatchValue recurrence, final PatchValue reminderMinutes, final PatchValue birthYear, final List reminders, final PatchValue location, final PatchValue notes, final PatchValue colorTone, final int mask) {
        // Bits follow field order, from 0x1 for title to 0x1000 for colorTone. Bit 0x40 is
        // skipped, which matches where toString places folderId, between rrule and
        // reminderMinutes. Example: mask 0x6 nulls date and time and keeps the rest.
        final String dateValue = ((mask & 0x2) != 0x0) ? null : date;
        final PatchValue timeValue = ((mask & 0x4) != 0x0) ? null : time;
        final PatchValue zoneValue = ((mask & 0x8) != 0x0) ? null : zone;
        final Integer durationValue = ((mask & 0x10) != 0x0) ? null : durationMinutes;
        final PatchValue recurrenceValue = ((mask & 0x20) != 0x0) ? null : recurrence;
        final PatchValue reminderMinutesValue = ((mask & 0x80) != 0x0) ? null : reminderMinutes;
        final PatchValue birthYearValue = ((mask & 0x100) != 0x0) ? null : birthYear;
        final List remindersValue = ((mask & 0x200) != 0x0) ? null : reminders;
        final PatchValue locationValue = ((mask & 0x400) != 0x0) ? null : location;
        final PatchValue notesValue = ((mask & 0x800) != 0x0) ? null : notes;
        final PatchValue colorToneValue = ((mask & 0x1000) != 0x0) ? null : colorTone;
        // title is masked by the lowest bit, 0x1, even though it is assigned after the other
        // fields are computed.
        this.title = (((mask & 0x1) != 0x0) ? null : title);
        this.date = dateValue;
        this.time = timeValue;
        this.zone = zoneValue;
        this.durationMinutes = durationValue;
        this.recurrence = recurrenceValue;
        this.reminderMinutes = reminderMinutesValue;
        this.birthYear = birthYearValue;
        this.reminders = remindersValue;
        this.location = locationValue;
        this.notes = notesValue;
        this.colorTone = colorToneValue;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this != other) {
            if (other instanceof EventPatch) {
                final EventPatch other2 = (EventPatch)other;
                // Each pair is compared with nulls allowed, and the first differing field returns
                // false. equals and hashCode read the same twelve fields, so equal patches hash
                // alike.
                if (!Equality.areEqual(this.title, other2.title) || !Equality.areEqual(this.date, other2.date) || !Equality.areEqual(this.time, other2.time) || !Equality.areEqual(this.zone, other2.zone) || !Equality.areEqual(this.durationMinutes, other2.durationMinutes) || !Equality.areEqual(this.recurrence, other2.recurrence) || !Equality.areEqual(this.reminderMinutes, other2.reminderMinutes) || !Equality.areEqual(this.birthYear, other2.birthYear) || !Equality.areEqual(this.reminders, other2.reminders) || !Equality.areEqual(this.location, other2.location) || !Equality.areEqual(this.notes, other2.notes) || !Equality.areEqual(this.colorTone, other2.colorTone)) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final String title = this.title;
        // Null fields hash as 0, so a patch with every mask bit set hashes to 0.
        int hash = ((title == null) ? 0 : title.hashCode());
        final String date = this.date;
        hash = hash * 31 + ((date == null) ? 0 : date.hashCode());
        final PatchValue time = this.time;
        hash = hash * 31 + ((time == null) ? 0 : time.hashCode());
        final PatchValue zone = this.zone;
        hash = hash * 31 + ((zone == null) ? 0 : zone.hashCode());
        final Integer durationMinutes = this.durationMinutes;
        hash = hash * 31 + ((durationMinutes == null) ? 0 : durationMinutes.hashCode());
        final PatchValue recurrence = this.recurrence;
        hash = hash * 31 + ((recurrence == null) ? 0 : recurrence.hashCode());
        // 961 = 31 * 31: the always-null folder id slot adds nothing but a factor of 31.
        final PatchValue reminderMinutes = this.reminderMinutes;
        hash = hash * 961 + ((reminderMinutes == null) ? 0 : reminderMinutes.hashCode());
        final PatchValue birthYear = this.birthYear;
        hash = hash * 31 + ((birthYear == null) ? 0 : birthYear.hashCode());
        final List reminders = this.reminders;
        hash = hash * 31 + ((reminders == null) ? 0 : reminders.hashCode());
        final PatchValue location = this.location;
        hash = hash * 31 + ((location == null) ? 0 : location.hashCode());
        final PatchValue notes = this.notes;
        hash = hash * 31 + ((notes == null) ? 0 : notes.hashCode());
        final PatchValue colorTone = this.colorTone;
        return hash * 31 + ((colorTone == null) ? 0 : colorTone.hashCode());
    }

    @Override
    public final String toString() {
        // Labels follow the field names except that recurrence prints as rrule. folderId=null is
        // fixed text with no backing field.
        final StringBuilder sb = new StringBuilder("EventPatch(title=");
        final String title = this.title;
        final String date = this.date;
        final PatchValue time = this.time;
        final PatchValue zone = this.zone;
        final Integer durationMinutes = this.durationMinutes;
        final PatchValue recurrence = this.recurrence;
        final PatchValue reminderMinutes = this.reminderMinutes;
        final PatchValue birthYear = this.birthYear;
        final List reminders = this.reminders;
        final PatchValue location = this.location;
        final PatchValue notes = this.notes;
        final PatchValue colorTone = this.colorTone;
        // Null fields print as the word null, because StringBuilder.append writes that for a null
        // reference.
        sb.append(title);
        sb.append(", date=");
        sb.append(date);
        sb.append(", time=");
        sb.append(time);
        sb.append(", zone=");
        sb.append(zone);
        sb.append(", durationMinutes=");
        sb.append(durationMinutes);
        sb.append(", rrule=");
        sb.append(recurrence);
        sb.append(", folderId=null, reminderMinutes=");
        sb.append(reminderMinutes);
        sb.append(", birthYear=");
        sb.append(birthYear);
        sb.append(", reminders=");
        sb.append(reminders);
        sb.append(", location=");
        sb.append(location);
        sb.append(", notes=");
        sb.append(notes);
        sb.append(", colorTone=");
        sb.append(colorTone);
        sb.append(")");
        return sb.toString();
    }
}
