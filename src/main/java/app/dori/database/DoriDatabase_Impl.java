/*
 * Concrete database that supplies the invalidation tracker, the open helper factory, the type
 * converters and the EventDao. There are no auto migrations: createAutoMigrations returns an empty
 * list and getRequiredAutoMigrationSpecs returns an empty set. reminderDao() returns the value
 * held by daoHolder$delegate, cast to EventDao.
 */
package app.dori.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AnswerOption;
import unnamed.ClassKey;
import unnamed.DaoFactory;
import unnamed.EventDao;
import unnamed.LazyValue;
import unnamed.OpenHelperFactory;
import unnamed.ReminderDaoHolder;
import unnamed.TableInvalidationTracker;

public final class DoriDatabase_Impl extends DoriDatabase {

    /**
     * Built from a ReminderDaoHolder given the selector 18 and this database. reminderDao() reads
     * it through getValue().
     */
    public final LazyValue daoHolder$delegate = new LazyValue(new ReminderDaoHolder(18, this));

    @Override
    public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final TableInvalidationTracker createInvalidationTracker() {
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        // Maps note_search to note_search_content in the shadow-table map passed to the tracker.
        shadowTablesMap.put("note_search", "note_search_content");
        // Passes the eleven watched table names, with an empty second map.
        return new TableInvalidationTracker(this, shadowTablesMap, new LinkedHashMap(), "folders", "notes", "note_text", "note_search", "events", "event_exceptions", "commands", "receipts", "reminder_outbox", "audio_attachments", "command_network_actions");
    }

    @Override
    public final OpenHelperFactory createOpenHelper() {
        return new DaoFactory(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverters() {
        LinkedHashMap typeConverters = new LinkedHashMap();
        // Registers AnswerOption.DEFAULT under EventDao's class key as the one required converter
        // entry.
        typeConverters.put(ClassKey.of(EventDao.class), AnswerOption.DEFAULT);
        return typeConverters;
    }

    @Override
    public final EventDao reminderDao() {
        return (EventDao) this.daoHolder$delegate.getValue();
    }
}
