/*
 * Immutable record of a title, a LocalTime, an onPick by0 and a back DateRange, itself usable as a
 * DateRange whose title is the stored one. Equality, hashing and toString cover all four fields.
 */
package unnamed;

import java.time.LocalTime;

public final class PickTime implements DateRange {

    public final String title;
    public final LocalTime time;
    public final by0 onPick;
    public final DateRange back;

    public PickTime(String title, LocalTime time, by0 onPick, DateRange back) {
        this.title = title;
        this.time = time;
        this.onPick = onPick;
        this.back = back;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PickTime)) {
            return false;
        }
        final PickTime pickTime = (PickTime) o;
        // title, time and onPick are compared with equals directly, so they must be non-null. Only
        // back, the one field hashCode treats as nullable, goes through db1.v.
        if (!this.title.equals(pickTime.title) || !this.time.equals(pickTime.time) || !this.onPick.equals(pickTime.onPick) || !db1.v(this.back, pickTime.back)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null back adds 0 as the last term of the usual 31-based chain.
        return (((this.title.hashCode() * 31 + this.time.hashCode()) * 31 + this.onPick.hashCode()) * 31 + ((this.back == null) ? 0 : this.back.hashCode()));
    }

    @Override
    public final String toString() {
        return "PickTime(title=" + this.title + ", time=" + this.time + ", onPick=" + this.onPick + ", back=" + this.back + ")";
    }
}
