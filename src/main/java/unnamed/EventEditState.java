/*
 * Immutable snapshot of an event edit sheet: field texts, flags that decide which rows appear, and
 * busy and error state. equals compares every field. hashCode mixes them in declaration order
 * through HashUtil with factor 31. toString lists them all. hashCode and toString also include
 * constant entries that have no backing field: two true values in the hash, and showEnd=true and
 * showNotes=true in the text.
 */
package unnamed;

public final class EventEditState {
    public final String sheetTitle;
    public final String title;
    public final boolean allDay;
    public final String date;
    public final String start;
    public final String end;
    public final String repeat;
    public final String reminder;
    public final String place;
    public final String error;
    public final boolean showPlace;
    public final boolean showRepeat;
    public final boolean showAllDaySwitch;
    public final boolean busy;
    public final String notes;
    public final String colorTone;
    public final String zone;
    public final boolean showColor;
    public final boolean showZone;
    public EventEditState(String sheetTitle, String title, boolean allDay, String date, String start, String end, String repeat, String reminder, String place, String error, boolean showPlace, boolean showRepeat, boolean showAllDaySwitch, boolean busy, String notes, String colorTone, String zone, boolean showColor, boolean showZone) {
        // Only title, date, repeat and notes are null-checked here. However, equals and hashCode
        // call methods on sheetTitle and reminder directly, so those two must be non-null as well.
        // start, end, place, error, colorTone and zone may be null.
        title.getClass();
        date.getClass();
        repeat.getClass();
        notes.getClass();
        this.sheetTitle     = sheetTitle;
        this.title          = title;
        this.allDay         = allDay;
        this.date           = date;
        this.start          = start;
        this.end            = end;
        this.repeat         = repeat;
        this.reminder       = reminder;
        this.place          = place;
        this.error          = error;
        this.showPlace      = showPlace;
        this.showRepeat     = showRepeat;
        this.showAllDaySwitch = showAllDaySwitch;
        this.busy           = busy;
        this.notes          = notes;
        this.colorTone      = colorTone;
        this.zone           = zone;
        this.showColor      = showColor;
        this.showZone       = showZone;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EventEditState) {
                EventEditState eventEditState = (EventEditState) other;
                // sheetTitle and reminder are compared with equals. The remaining strings go
                // through db1.v, and the booleans are compared with ==.
                if (this.sheetTitle.equals(eventEditState.sheetTitle) && db1.v(this.title, eventEditState.title) && this.allDay == eventEditState.allDay && db1.v(this.date, eventEditState.date) && db1.v(this.start, eventEditState.start) && db1.v(this.end, eventEditState.end) && db1.v(this.repeat, eventEditState.repeat) && this.reminder.equals(eventEditState.reminder) && db1.v(this.place, eventEditState.place) && db1.v(this.error, eventEditState.error) && this.showPlace == eventEditState.showPlace && this.showRepeat == eventEditState.showRepeat && this.showAllDaySwitch == eventEditState.showAllDaySwitch && this.busy == eventEditState.busy && db1.v(this.notes, eventEditState.notes) && db1.v(this.colorTone, eventEditState.colorTone) && db1.v(this.zone, eventEditState.zone) && this.showColor == eventEditState.showColor && this.showZone == eventEditState.showZone) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is seeded with sheetTitle.hashCode() * 31. title, allDay and date are then
        // mixed in, in declaration order.
        int hash = HashUtil.mixString(HashUtil.mixBoolean(HashUtil.mixString(this.sheetTitle.hashCode() * 31, 31, this.title), 31, this.allDay), 31, this.date);
        String str = this.start;
        // A null start adds 0 before the result is multiplied by 31. The same null rule is used
        // below for end, place, error, colorTone and zone.
        int hash2 = (hash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.end;
        int hash3 = HashUtil.mixString(HashUtil.mixString((hash2 + (str2 == null ? 0 : str2.hashCode())) * 31, 31, this.repeat), 31, this.reminder);
        String str3 = this.place;
        int hash4 = (hash3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.error;
        // A constant true is mixed in right after error, in the slot where toString prints
        // showEnd=true. Changing it would change every hash value.
        int hash5 = HashUtil.mixString(HashUtil.mixBoolean(HashUtil.mixBoolean(HashUtil.mixBoolean(HashUtil.mixBoolean(HashUtil.mixBoolean((hash4 + (str4 == null ? 0 : str4.hashCode())) * 31, 31, true), 31, this.showPlace), 31, this.showRepeat), 31, this.showAllDaySwitch), 31, this.busy), 31, this.notes);
        String str5 = this.colorTone;
        int hash6 = (hash5 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.zone;
        // A second constant true, matching showNotes=true in toString, is mixed in after
        // showColor. showZone is added last, without a further multiply.
        return Boolean.hashCode(this.showZone) + HashUtil.mixBoolean(HashUtil.mixBoolean((hash6 + (str6 != null ? str6.hashCode() : 0)) * 31, 31, this.showColor), 31, true);
    }

    @Override
    public final String toString() {
        StringBuilder builder = HashCombiner.startBuilder("EventEditState(sheetTitle=", this.sheetTitle, ", title=", this.title, ", allDay=");
        builder.append(this.allDay);
        builder.append(", date=");
        builder.append(this.date);
        builder.append(", start=");
        HashCombiner.appendAll(builder, this.start, ", end=", this.end, ", repeat=");
        HashCombiner.appendAll(builder, this.repeat, ", reminder=", this.reminder, ", place=");
        // showEnd=true is literal text, not a field.
        HashCombiner.appendAll(builder, this.place, ", error=", this.error, ", showEnd=true, showPlace=");
        builder.append(this.showPlace);
        builder.append(", showRepeat=");
        builder.append(this.showRepeat);
        builder.append(", showAllDaySwitch=");
        builder.append(this.showAllDaySwitch);
        builder.append(", busy=");
        builder.append(this.busy);
        builder.append(", notes=");
        HashCombiner.appendAll(builder, this.notes, ", colorTone=", this.colorTone, ", zone=");
        builder.append(this.zone);
        builder.append(", showColor=");
        builder.append(this.showColor);
        // showNotes=true is also literal text. It sits after showColor, matching the constant's
        // slot in hashCode.
        builder.append(", showNotes=true, showZone=");
        builder.append(this.showZone);
        builder.append(")");
        return builder.toString();
    }
}
