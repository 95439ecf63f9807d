/*
 * Runs a prepared query and turns its result into Java values; the int `kind` decides which row
 * shape is built. Kinds 0 to 3 receive an hv2, prepare the query's SQL text `a` through Z, let the
 * query's binder `b` bind the statement, and then add one object per row while Q returns true. The
 * statement is closed in a finally block. Kind 0 reads columns by name into CommandEntity objects.
 * Kinds 1 to 3 read fixed column positions into ReminderRecord objects. Any other kind receives an
 * already prepared jv2 and returns a single value.
 */
package unnamed;

import java.util.ArrayList;

public final class CursorListMapper implements by0 {
    /**
     * Selects the branch taken in l. It is fixed at construction, so one instance always maps
     * results the same way.
     */
    public final int kind;
    /**
     * Supplies the SQL text `a` and the binder `b`. Every branch calls b.l on the statement before
     * reading the first row.
     */
    public final ku2 query;

    /**
     * The parameter order (query, then kind) differs from the order the fields are declared in.
     */
    public CursorListMapper(ku2 cursorQuery, int i) {
        this.kind = i;
        this.query = cursorQuery;
    }

    @Override
    public final Object l(Object obj) {
        // The fallback value 0 that the default branch returns when the statement has no row. It
        // is boxed to Integer through the Object return type.
        int i = 0;
        switch (this.kind) {
            case 0:
                hv2 database = (hv2) obj;
                // Acts as a null check: a null handle throws NullPointerException here, before any
                // statement is prepared.
                database.getClass();
                jv2 statement = database.Z(this.query.a);
                // Binding has to happen after the statement is prepared and before the first Q
                // call, or the query would run with unbound arguments.
                this.query.b.l(statement);
                try {
                    // All column positions are looked up by name once, before the loop, so each
                    // row is read by plain index and the SELECT's column order does not matter for
                    // this kind.
                    int columnIndexOrThrow = xv0.u(statement, "id");
                    int columnIndexOrThrow2 = xv0.u(statement, "noteId");
                    int columnIndexOrThrow3 = xv0.u(statement, "mode");
                    int columnIndexOrThrow4 = xv0.u(statement, "capturedAt");
                    int columnIndexOrThrow5 = xv0.u(statement, "zone");
                    int columnIndexOrThrow6 = xv0.u(statement, "locale");
                    int columnIndexOrThrow7 = xv0.u(statement, "transcript");
                    int columnIndexOrThrow8 = xv0.u(statement, "generation");
                    int columnIndexOrThrow9 = xv0.u(statement, "cancelled");
                    int columnIndexOrThrow10 = xv0.u(statement, "state");
                    int columnIndexOrThrow11 = xv0.u(statement, "proposal");
                    int columnIndexOrThrow12 = xv0.u(statement, "requestJson");
                    int columnIndexOrThrow13 = xv0.u(statement, "error");
                    int columnIndexOrThrow14 = xv0.u(statement, "birthdayReminderMinutes");
                    int columnIndexOrThrow15 = xv0.u(statement, "updatedAt");
                    int columnIndexOrThrow16 = xv0.u(statement, "requestServerUrl");
                    int columnIndexOrThrow17 = xv0.u(statement, "requestDeviceId");
                    int columnIndexOrThrow18 = xv0.u(statement, "conversationJson");
                    int columnIndexOrThrow19 = xv0.u(statement, "attachmentId");
                    ArrayList arrayList = new ArrayList();
                    while (statement.Q()) {
                        // generation, cancelled and birthdayReminderMinutes are read as long and
                        // narrowed to int. cancelled becomes true for any non-zero value, so 1
                        // gives true and 0 gives false. proposal, requestJson, error,
                        // requestServerUrl, requestDeviceId, conversationJson and attachmentId
                        // become null when the column is SQL NULL. The other columns are read
                        // without a null check.
                        arrayList.add(new CommandEntity(statement.l(columnIndexOrThrow), statement.l(columnIndexOrThrow2), statement.l(columnIndexOrThrow3), statement.l(columnIndexOrThrow4), statement.l(columnIndexOrThrow5), statement.l(columnIndexOrThrow6), statement.l(columnIndexOrThrow7), (int) statement.getLong(columnIndexOrThrow8), ((int) statement.getLong(columnIndexOrThrow9)) != 0, statement.l(columnIndexOrThrow10), statement.isNull(columnIndexOrThrow11) ? null : statement.l(columnIndexOrThrow11), statement.isNull(columnIndexOrThrow12) ? null : statement.l(columnIndexOrThrow12), statement.isNull(columnIndexOrThrow13) ? null : statement.l(columnIndexOrThrow13), (int) statement.getLong(columnIndexOrThrow14), statement.getLong(columnIndexOrThrow15), statement.isNull(columnIndexOrThrow16) ? null : statement.l(columnIndexOrThrow16), statement.isNull(columnIndexOrThrow17) ? null : statement.l(columnIndexOrThrow17), statement.isNull(columnIndexOrThrow18) ? null : statement.l(columnIndexOrThrow18), statement.isNull(columnIndexOrThrow19) ? null : statement.l(columnIndexOrThrow19)));
                    }
                    // When the query matches no rows, the result is an empty list, never null.
                    return arrayList;
                } finally {
                    // The finally block runs after the list has been built and also when a read
                    // throws, so the statement is released in both cases.
                    statement.close();
                }
            case 1:
                hv2 database2 = (hv2) obj;
                database2.getClass();
                jv2 statement2 = database2.Z(this.query.a);
                this.query.b.l(statement2);
                try {
                    ArrayList arrayList2 = new ArrayList();
                    while (statement2.Q()) {
                        // Columns are read by position: 0 and 1 are strings, 2 is a nullable
                        // string, 3 is a flag that is true when non-zero, 4 is a nullable string,
                        // 5 is a long, and 6 is a nullable boxed Long. The nullable string in
                        // column 8 is passed before the long in column 7, so the argument order
                        // does not follow the column order.
                        arrayList2.add(new ReminderRecord(statement2.l(0), statement2.l(1), statement2.isNull(2) ? null : statement2.l(2), ((int) statement2.getLong(3)) != 0, statement2.isNull(4) ? null : statement2.l(4), statement2.getLong(5), statement2.isNull(6) ? null : Long.valueOf(statement2.getLong(6)), statement2.isNull(8) ? null : statement2.l(8), statement2.getLong(7)));
                    }
                    return arrayList2;
                } finally {
                    statement2.close();
                }
            // This branch repeats kind 1's mapping exactly. Only the query the instance was built
            // with differs.
            case 2:
                hv2 database3 = (hv2) obj;
                database3.getClass();
                jv2 statement3 = database3.Z(this.query.a);
                this.query.b.l(statement3);
                try {
                    ArrayList arrayList3 = new ArrayList();
                    while (statement3.Q()) {
                        arrayList3.add(new ReminderRecord(statement3.l(0), statement3.l(1), statement3.isNull(2) ? null : statement3.l(2), ((int) statement3.getLong(3)) != 0, statement3.isNull(4) ? null : statement3.l(4), statement3.getLong(5), statement3.isNull(6) ? null : Long.valueOf(statement3.getLong(6)), statement3.isNull(8) ? null : statement3.l(8), statement3.getLong(7)));
                    }
                    return arrayList3;
                } finally {
                    statement3.close();
                }
            // Same mapping as kinds 1 and 2, so the SELECT must produce the same nine positional
            // columns.
            case 3:
                hv2 database4 = (hv2) obj;
                database4.getClass();
                jv2 statement4 = database4.Z(this.query.a);
                this.query.b.l(statement4);
                try {
                    ArrayList arrayList4 = new ArrayList();
                    while (statement4.Q()) {
                        arrayList4.add(new ReminderRecord(statement4.l(0), statement4.l(1), statement4.isNull(2) ? null : statement4.l(2), ((int) statement4.getLong(3)) != 0, statement4.isNull(4) ? null : statement4.l(4), statement4.getLong(5), statement4.isNull(6) ? null : Long.valueOf(statement4.getLong(6)), statement4.isNull(8) ? null : statement4.l(8), statement4.getLong(7)));
                    }
                    return arrayList4;
                } finally {
                    statement4.close();
                }
            default:
                // Here the caller passes a statement rather than a database. This branch neither
                // prepares nor closes anything, so the caller owns the statement's lifetime.
                jv2 statement5 = (jv2) obj;
                this.query.b.l(statement5);
                // At most one row is read. With no row the result is i, which is 0.
                return statement5.Q() ? statement5.D() : i;
        }
    }
}
