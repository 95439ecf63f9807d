/*
 * Reads a nullable Long for a string key by running KeyedQuery mode 15 through ns1.n0 on the
 * database.
 */
package unnamed;

public final class LongValueCache {
    public final hu2 database;
    public final FlowStateKt adapter = new FlowStateKt(14);

    public LongValueCache(hu2 database) {
        this.database = database;
    }

    public final Long getLong(String str) {
        return (Long) ns1.n0(this.database, true, false, new KeyedQuery(str, 15));
    }
}
