/*
 * Immutable value holding every field of an event being created or edited, with value equality, a
 * hash and a readable string. equals compares all thirteen stored fields, and hashCode folds them
 * in declaration order. toString prints them in the same order, together with three names that are
 * always written as null.
 */
package unnamed;

import java.util.List;

public final class EventDraft {
   public final String title;
   public final String date;
   public final String time;
   public final String zone;
   public final int durationMinutes;
   public final String rrule;
   public final Integer reminderMinutes;
   public final boolean birthday;
   public final Integer birthYear;
   /**
    * Compared with the list's own equals, which for List implementations depends on element order.
    */
   public final List reminders;
   public final String location;
   public final String notes;
   public final String colorTone;

   /**
    * title and date must not be null: hashCode calls title.hashCode() and equals calls
    * date.equals() directly; every other reference field may be null.
    */
   public EventDraft(String title, String date, String time, String zone, int durationMinutes, String rrule, Integer reminderMinutes, boolean birthday, Integer birthYear, List reminders, String location, String notes, String colorTone) {
      this.title = title;
      this.date = date;
      this.time = time;
      this.zone = zone;
      this.durationMinutes = durationMinutes;
      this.rrule = rrule;
      this.reminderMinutes = reminderMinutes;
      this.birthday = birthday;
      this.birthYear = birthYear;
      this.reminders = reminders;
      this.location = location;
      this.notes = notes;
      this.colorTone = colorTone;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EventDraft)) {
         return false;
      } else {
         EventDraft draft = (EventDraft)other;
         if (!Intrinsics.areEqual(this.title, draft.title)) {
            return false;
         } else if (!this.date.equals(draft.date)) {
            return false;
         } else if (!Intrinsics.areEqual(this.time, draft.time)) {
            return false;
         } else if (!Intrinsics.areEqual(this.zone, draft.zone)) {
            return false;
         } else if (this.durationMinutes != draft.durationMinutes) {
            return false;
         } else if (!Intrinsics.areEqual(this.rrule, draft.rrule)) {
            return false;
         } else if (!Intrinsics.areEqual(this.reminderMinutes, draft.reminderMinutes)) {
            return false;
         } else if (this.birthday != draft.birthday) {
            return false;
         } else if (!Intrinsics.areEqual(this.birthYear, draft.birthYear)) {
            return false;
         } else if (!Intrinsics.areEqual(this.reminders, draft.reminders)) {
            return false;
         } else if (!Intrinsics.areEqual(this.location, draft.location)) {
            return false;
         } else if (!Intrinsics.areEqual(this.notes, draft.notes)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.colorTone, draft.colorTone);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each following field is folded as result = (result + fieldHash) * 31, with null giving 0;
      // e.g. a result of 100 followed by a null time becomes (100 + 0) * 31 = 3100.
      int result = HashHelpers.hashString(this.title.hashCode() * 31, 31, this.date);
      int fieldHash = this.time == null ? 0 : this.time.hashCode();
      result = (result + fieldHash) * 31;
      fieldHash = this.zone == null ? 0 : this.zone.hashCode();
      result = (result + fieldHash) * 31;
      // durationMinutes is compared and hashed as a plain int, so it has no null case.
      result = SharedHelpers.hashInt(this.durationMinutes, result, 31);
      fieldHash = this.rrule == null ? 0 : this.rrule.hashCode();
      // 31^3: folderId and sourceNoteId are always null and add nothing
      result = (result + fieldHash) * 29791;
      fieldHash = this.reminderMinutes == null ? 0 : this.reminderMinutes.hashCode();
      // birthday is folded in between reminderMinutes and birthYear, matching the declaration
      // order.
      result = HashHelpers.hashBoolean((result + fieldHash) * 31, 31, this.birthday);
      fieldHash = this.birthYear == null ? 0 : this.birthYear.hashCode();
      // 31^2: personKey is always null and adds nothing
      result = (result + fieldHash) * 961;
      fieldHash = this.reminders == null ? 0 : this.reminders.hashCode();
      result = (result + fieldHash) * 31;
      fieldHash = this.location == null ? 0 : this.location.hashCode();
      result = (result + fieldHash) * 31;
      fieldHash = this.notes == null ? 0 : this.notes.hashCode();
      result = (result + fieldHash) * 31;
      fieldHash = this.colorTone == null ? 0 : this.colorTone.hashCode();
      // The last field is added without a trailing multiply, so colorTone shifts the hash by
      // exactly its own hash code.
      return result + fieldHash;
   }

   @Override
   public final String toString() {
      // The output lists sixteen entries although thirteen are stored: folderId, sourceNoteId and
      // personKey appear as literal null at their places in the order.
      StringBuilder builder = SharedHelpers.startBuilder("EventDraft(title=", this.title, ", date=", this.date, ", time=");
      SharedHelpers.appendPair(builder, this.time, ", zone=", this.zone, ", durationMinutes=");
      builder.append(this.durationMinutes);
      builder.append(", rrule=");
      builder.append(this.rrule);
      builder.append(", folderId=null, sourceNoteId=null, reminderMinutes=");
      builder.append(this.reminderMinutes);
      builder.append(", birthday=");
      builder.append(this.birthday);
      builder.append(", birthYear=");
      builder.append(this.birthYear);
      builder.append(", personKey=null, reminders=");
      builder.append(this.reminders);
      builder.append(", location=");
      SharedHelpers.appendPair(builder, this.location, ", notes=", this.notes, ", colorTone=");
      return SharedHelpers.finish(builder, this.colorTone, ")");
   }
}
