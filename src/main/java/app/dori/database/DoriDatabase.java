/*
 * Declares the database base type whose subclasses supply the EventDao through reminderDao().
 */
package app.dori.database;

import unnamed.EventDao;
import unnamed.RoomLock;

public abstract class DoriDatabase extends RoomLock {
    public abstract EventDao reminderDao();
}
