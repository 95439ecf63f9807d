/*
 * Value object that pairs an event id with a date; both must be non-null, and it is compared by
 * both fields.
 */
package unnamed;

import java.time.LocalDate;

public final class ReminderLink {
    public final String eventId;
    public final LocalDate originalDate;

    public ReminderLink(String eventId, LocalDate originalDate) {
        // Rejects null arguments at once with NullPointerException.
        eventId.getClass();
        originalDate.getClass();
        this.eventId = eventId;
        this.originalDate = originalDate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReminderLink)) {
            return false;
        }
        ReminderLink reminderLink = (ReminderLink) obj;
        // Events are compared first; the date is checked only when the ids match.
        if (!db1.v(this.eventId, reminderLink.eventId)) {
            return false;
        }
        return db1.v(this.originalDate, reminderLink.originalDate);
    }

    @Override
    public final int hashCode() {
        // Mixes the id hash times 31 with the date hash, so equal links always hash the same.
        return this.originalDate.hashCode() + (this.eventId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ReminderLink(eventId=" + this.eventId + ", originalDate=" + this.originalDate + ")";
    }
}
