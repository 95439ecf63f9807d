/*
 * Immutable TimeEvent holding a time string and a description. Equality, hashing and toString all
 * use both fields, together with the fixed key now.
 */
package unnamed;

public final class NowEvent implements TimeEvent {
    public final String time;
    public final String description;

    public NowEvent(String str, String str2) {
        this.time = str;
        this.description = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NowEvent)) {
            return false;
        }
        NowEvent nowEvent = (NowEvent) obj;
        // Fields are compared with equals on this side, so an instance holding a null time or
        // description throws here rather than comparing.
        if (!this.time.equals(nowEvent.time) || !this.description.equals(nowEvent.description)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 3387370 is "now".hashCode() * 31
        return this.description.hashCode() + HashUtil.combine(3387370, 31, this.time);
    }

    @Override
    public final String toString() {
        return HashUtil.concat("Now(key=now, time=", this.time, ", description=", this.description, ")");
    }
}
