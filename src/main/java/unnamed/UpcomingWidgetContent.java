/*
 * Builds a widget's content for one date, choosing one of three WidgetLayout renderings from a
 * packed size read through the composer. If the size's float component reaches FULL_MIN_SIZE,
 * fullContent gets the day number, the formatted date, the notes and the events. Otherwise, if its
 * integer component reaches COMPACT_MIN_SIZE, compactContent gets a day abbreviation and the first
 * note. Anything smaller gets minimalContent with the day number and title. Every branch opens
 * with a0 and closes with p(false), so a new branch must keep that pairing.
 */
package unnamed;

import android.content.res.Resources;

import app.dori.R;

import java.time.LocalDate;
import java.util.List;

public final class UpcomingWidgetContent implements fy0 {

    public final WidgetLayout layout;
    public final LocalDate date;
    public final EventTextFormatter dateFormatter;
    public final String header;
    public final java.util.ArrayList notes;
    public final java.util.ArrayList events;
    public final android.content.res.Resources resources;
    public final String label;
    public final android.content.Intent upcomingIntent;
    public final android.content.Intent recordIntent;
    public final android.content.Intent intent;
    public final String title;

    public UpcomingWidgetContent(WidgetLayout layout, LocalDate date2, EventTextFormatter dateFormatter2, String header2, java.util.ArrayList notes2, java.util.ArrayList events2, android.content.res.Resources resources2, String label2, android.content.Intent upcomingIntent2, android.content.Intent recordIntent2, android.content.Intent intent2, String title2) {
        this.layout = layout;
        this.date = date2;
        this.dateFormatter = dateFormatter2;
        this.header = header2;
        this.notes = notes2;
        this.events = events2;
        this.resources = resources2;
        this.label = label2;
        this.upcomingIntent = upcomingIntent2;
        this.recordIntent = recordIntent2;
        this.intent = intent2;
        this.title = title2;
    }

    /**
     * Renders the widget content, choosing a full, compact or minimal layout from the available size.
     */
    @Override
    public final Object h(Object obj, Object obj2) {
        int $dirty = (Integer) obj2;
        zy0 $composer = (zy0) obj;
        // Rendering is skipped, and U is called instead, when R rejects the low bits of $dirty; it
        // is given bit 0 and whether the two low bits equal 2.
        if ($composer.R($dirty & 1, ($dirty & 3) != 2)) {
            // The packed size is read once through LocalConfig.key; the float and the integer
            // checks below both unpack this same long.
            long layoutConstraints = ((PackedValue) $composer.j(LocalConfig.key)).value;
            if (Compare.compare(PackedValue.unpackFloat(layoutConstraints), PackedValue.unpackFloat(WidgetLayout.FULL_MIN_SIZE)) >= 0) {
                $composer.a0(1109105923);
                String dayText = String.valueOf(date.getDayOfMonth());
                String formattedDate = date.format(dateFormatter.formats.dateFormatter);
                String subtitle = HashCombiner.concat(formattedDate, ", ", dateFormatter.formatSuffix(date));
                // Large sizes show up to 5 events and other full sizes 3. For example, a size at
                // or above FULL_MIN_SIZE but below LARGE_MIN_SIZE gets 3, with yl0.e passed in
                // place of the events list.
                int eventsToShow = Compare.compare(PackedValue.unpackFloat(layoutConstraints), PackedValue.unpackFloat(WidgetLayout.LARGE_MIN_SIZE)) >= 0 ? 5 : 3;
                List allUpcomingEvents = Compare.compare(PackedValue.unpackFloat(layoutConstraints), PackedValue.unpackFloat(WidgetLayout.LARGE_MIN_SIZE)) >= 0 ? events : yl0.e;
                String str2 = resources.getString(R.string.widget_upcoming);
                Resources resources2 = resources;
                boolean invalid$iv = $composer.h(resources2);
                Object it$iv = $composer.O();
                Object value$iv = ComposerDefaults.empty;
                // The formatter is kept in the composer slot and reused on later passes. A new
                // ResourceFormatter is built and stored with l0 only when h returns true for the
                // current resources or the slot still holds ComposerDefaults.empty.
                if (invalid$iv || it$iv == value$iv) {
                    by0 function1 = new ResourceFormatter(resources2, 1);
                    $composer.l0(function1);
                    it$iv = function1;
                }
                String str3 = resources.getString(R.string.record_command);
                String str4 = resources.getString(R.string.widget_new_note);
                this.layout.fullContent(dayText, subtitle, header, notes, eventsToShow, allUpcomingEvents, str2, label, (by0) it$iv, str3, str4, upcomingIntent, recordIntent, intent, $composer, 0);
                $composer.p(false);
            } else if (Compare.compare(PackedValue.unpackInt(layoutConstraints), PackedValue.unpackInt(WidgetLayout.COMPACT_MIN_SIZE)) >= 0) {
                $composer.a0(1109138715);
                String dayAbbreviation = dateFormatter.formatDayAbbreviation(date);
                AgendaRowModel nextEvent = (AgendaRowModel) CollectionJoiner.firstOrNull(notes);
                // maxIndex is the last index of notes, clamped so that an empty list gives 0
                // rather than -1; nextEvent is then null.
                int maxIndex = notes.size() - 1;
                if (maxIndex < 0) {
                    maxIndex = 0;
                }
                Resources resources3 = resources;
                boolean invalid$iv2 = $composer.h(resources3);
                Object it$iv2 = $composer.O();
                Object value$iv2 = ComposerDefaults.empty;
                // This uses the same slot caching as the full branch, but the ResourceFormatter is
                // built with 2 instead of 1.
                if (invalid$iv2 || it$iv2 == value$iv2) {
                    by0 function12 = new ResourceFormatter(resources3, 2);
                    $composer.l0(function12);
                    it$iv2 = function12;
                }
                String str22 = resources.getString(R.string.record_command);
                this.layout.compactContent(dayAbbreviation, nextEvent, maxIndex, (by0) it$iv2, label, str22, upcomingIntent, recordIntent, $composer, 134217728);
                $composer.p(false);
            } else {
                $composer.a0(1109156526);
                String dayText2 = String.valueOf(date.getDayOfMonth());
                String str23 = resources.getString(R.string.record_command);
                this.layout.minimalContent(dayText2, title, str23, upcomingIntent, recordIntent, $composer, 262144);
                $composer.p(false);
            }
        } else {
            $composer.U();
        }
        return mr3.a;
    }
}
