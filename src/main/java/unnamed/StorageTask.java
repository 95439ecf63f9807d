/*
 * Bundles a kind, a long and a payload into one by0 whose l(Object) runs one of four fixed actions
 * chosen by kind. Kinds 0 to 2 treat the argument as an hv2 connection and run one SQL statement
 * keyed by a string payload and a timestamp. Any other kind hands a clamped value and a color to
 * pj0.A instead. The two-argument constructor always builds kind 0, the reminder_outbox delete.
 */
package unnamed;

public final class StorageTask implements by0 {
    /**
     * Values other than 0, 1 and 2 all fall to the default branch, and the payload's runtime type
     * must match the branch or its cast fails.
     */
    public final int kind;
    public final long longValue;
    public final Object payload;

    public StorageTask(String eventId, long requestedAt) {
        this.kind = 0;
        this.payload = eventId;
        this.longValue = requestedAt;
    }

    @Override
    public final Object l(Object obj) {
        Object result;
        int changes;
        switch (this.kind) {
            case 0:
                String eventId = (String) this.payload;
                long requestedAt = this.longValue;
                hv2 connection = (hv2) obj;
                jv2 statement = connection.Z("DELETE FROM reminder_outbox WHERE eventId=? AND requestedAt=?");
                // Binding order differs by helper: k takes the value then the 1-based placeholder
                // index, d takes the index then the value. The finally closes the statement even
                // when binding or execution throws.
                try {
                    statement.k(eventId, 1);
                    statement.d(2, requestedAt);
                    statement.Q();
                } finally {
                    statement.close();
                }
                result = mr3.a;
                return result;
            case 1:
                String specId = (String) this.payload;
                long scheduledAt = this.longValue;
                hv2 connection2 = (hv2) obj;
                jv2 statement2 = connection2.Z("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                try {
                    statement2.d(1, scheduledAt);
                    statement2.k(specId, 2);
                    statement2.Q();
                    // pv0.x is read on the same connection before the finally closes the
                    // statement, and its int becomes this branch's result.
                    changes = pv0.x(connection2);
                } finally {
                    statement2.close();
                }
                return Integer.valueOf(changes);
            case 2:
                String specId2 = (String) this.payload;
                long enqueuedAt = this.longValue;
                hv2 connection3 = (hv2) obj;
                jv2 statement3 = connection3.Z("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                try {
                    statement3.d(1, enqueuedAt);
                    statement3.k(specId2, 2);
                    statement3.Q();
                } finally {
                    statement3.close();
                }
                result = mr3.a;
                return result;
            default:
                mb3 progress = (mb3) this.payload;
                long color = this.longValue;
                pj0 scope = (pj0) obj;
                // The payload's current value goes through ry0.v with bounds 0 and 1 before pj0.A
                // receives it together with the color.
                float fraction = ry0.v(((Number) progress.getValue()).floatValue(), 0.0f, 1.0f);
                pj0.A(scope, color, 0L, 0L, fraction, 118);
                return mr3.a;
        }
    }

    public StorageTask(int kind, long longValue, Object payload) {
        this.kind = kind;
        this.longValue = longValue;
        this.payload = payload;
    }
}
