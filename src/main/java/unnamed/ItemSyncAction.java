/*
 * Fills the x91 passed to l with search results for a command's transcript, reading rows from a
 * ReminderDao. Rows are filtered first, then ordered by SearchRanking.rank using three
 * FieldSelectors and a MatchScorer built from the SearchContext. Each ranked row becomes an xa1
 * object appended to array.a. If no row passes the filter, nothing is appended and nj3.a is still
 * returned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ItemSyncAction
implements iv0 {
    public final ReminderDao dataSource;
    public final Command command;
    public final SearchContext filter;
    public final int caseIndex;

    public ItemSyncAction(ReminderDao dataSource, Command command, SearchContext filter, int n) {
        this.caseIndex = n;
        this.dataSource = dataSource;
        this.command = command;
        this.filter = filter;
    }

    // case 0 adds matching birthday events to the array, any other case adds matching notes
    @Override
    public final Object l(Object object) {
        int n = this.caseIndex;
        nj3 unit = nj3.a;
        SearchContext filter = this.filter;
        Command command = this.command;
        ReminderDao dataSource = this.dataSource;
        x91 array = (x91)object;
        // getClass() throws NullPointerException on a null array before any DAO read happens.
        array.getClass();
        switch (n) {
            default: {
                Iterable iterable = dataSource.getNotes();
                ArrayList list = new ArrayList();
                for (Object e : iterable) {
                    NoteRow note = (NoteRow)e;
                    // Only rows whose kind is "NOTE" and that have no deletedAt value are ranked.
                    if (!g81.s(note.kind, "NOTE") || note.deletedAt != null) continue;
                    list.add(e);
                }
                // Notes rank with selectors 5, 6 and 7 and scorer mode 2, while events use 3, 4
                // and 11 with mode 1.
                for (NoteRow note : (List<NoteRow>)SearchRanking.rank(list, command.transcript, new FieldSelector(5, (byte)0), new FieldSelector(6, (byte)0), new FieldSelector(7, (byte)0), new MatchScorer(filter, 2))) {
                    // LinkedHashMap keeps insertion order, so each note object lists id, title and
                    // revision in that order.
                    LinkedHashMap map = new LinkedHashMap();
                    JsonMaps.putString(note.id, map, "id");
                    JsonMaps.putString(note.title, map, "title");
                    map.put("revision", ia1.a(note.revision));
                    xa1 resource = new xa1(map);
                    array.a.add(resource);
                }
                return unit;
            }
            case 0: 
        }
        // Case 0 leaves the switch without returning and lands here.
        Iterable iterable = dataSource.getEvents();
        ArrayList list = new ArrayList();
        for (Object e : iterable) {
            EventRow event = (EventRow)e;
            // Only rows with kind "BIRTHDAY" and no deletedAt value are ranked.
            if (!(event.deletedAt == null && g81.s(event.kind, "BIRTHDAY"))) continue;
            list.add(e);
        }
        String query = command.transcript;
        FieldSelector primary = new FieldSelector(3, (byte)0);
        FieldSelector secondary = new FieldSelector(4, (byte)0);
        MatchScorer scorer = new MatchScorer(filter, 1);
        for (EventRow event : (List<EventRow>)SearchRanking.rank(list, query, primary, secondary, new FieldSelector(11, (byte)0), scorer)) {
            ya1 builder = new ya1();
            builder.b(ia1.b(event.id), "id");
            builder.b(ia1.b(event.title), "title");
            builder.b(ia1.b(event.personKey), "personKey");
            builder.b(ia1.b(event.date), "date");
            // revision is added through lq0.Q instead of ia1.b like the string fields, after id,
            // title, personKey and date.
            lq0.Q(builder, "revision", event.revision);
            xa1 resource = builder.a();
            array.a.add(resource);
        }
        return unit;
    }
}
