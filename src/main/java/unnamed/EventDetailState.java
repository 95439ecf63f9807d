/*
 * Immutable value holding an event's detail: title, tone, facts list, birthday flag, optional
 * notes and an exception flag, with value-based equals, hashCode and toString.
 */
package unnamed;

import java.util.List;

public final class EventDetailState {
    public final String title;
    public final EventTone tone;
    public final List facts;
    public final boolean isBirthday;
    public final String notes;
    public final boolean hasExceptions;

    public EventDetailState(String title, EventTone tone, do1 facts, boolean isBirthday, String notes, boolean hasExceptions) {
        // getClass() throws NullPointerException for a null title, tone or facts; notes alone may
        // be null.
        title.getClass();
        tone.getClass();
        facts.getClass();
        this.title = title;
        this.tone = tone;
        // facts arrives as a do1 and is stored as a List, so do1 must be a List type.
        this.facts = facts;
        this.isBirthday = isBirthday;
        this.notes = notes;
        this.hasExceptions = hasExceptions;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o instanceof EventDetailState) {
            EventDetailState other = (EventDetailState) o;

            // tone is compared by identity and the other fields through db1.v, in declaration
            // order, stopping at the first mismatch.
            return db1.v(this.title, other.title)
                    && this.tone == other.tone
                    && db1.v(this.facts, other.facts)
                    && this.isBirthday == other.isBirthday
                    && db1.v(this.notes, other.notes)
                    && this.hasExceptions == other.hasExceptions;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the same fields as equals in the same order, multiplying by 31 between steps; a
        // null notes adds 0.
        int base = this.tone.hashCode() + (this.title.hashCode() * 31);
        int result = HashUtil.addHash(base * 31, 961, this.facts);
        int result2 = HashUtil.addBooleanHash(result, 31, this.isBirthday);

        String notes = this.notes;

        return Boolean.hashCode(this.hasExceptions) + ((result2 + (notes == null ? 0 : notes.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "EventDetailState(title=" + this.title + ", tone=" + this.tone + ", facts=" + this.facts + ", source=null, birthday=" + this.isBirthday +
                ", notes=" + this.notes + ", hasExceptions=" + this.hasExceptions + ")";
    }
}
