/*
 * Holds a grab bag of helpers. The static members keep shared state: a cipher-suite registry in
 * TlsCipherSuite.INSTANCES and a watchdog queue hanging off WatchdogTimeout.head. scheduleTimeout
 * inserts nodes into that queue in deadline order, and takeNextTimeout waits on the same condition
 * and removes expired nodes. Other static helpers build byte sequences from hex or UTF-8 text,
 * strip response bodies and filter header names. The instance methods branch on the immutable type
 * field to pick an arrangement (space-between or space-evenly), a byte-copy path, a WorkSpec
 * database update or a toString label.
 */
package unnamed;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class TaggedHelper implements HorizontalArrangement, VerticalArrangement, FractionProvider {
    /**
     * Set once at construction. It picks the branch in getFraction, copyRange, arrange,
     * arrangeReversed, resetEnqueueTime and toString; the static methods never read it.
     */
    public final int type;

    public TaggedHelper(int type) {
        this.type = type;
    }

    /**
     * Always stores a fresh suite under javaName in the shared INSTANCES map, replacing any
     * earlier entry for that name; receiver is not read.
     */
    public static final TlsCipherSuite registerCipherSuite(TaggedHelper receiver, String javaName) {
        TlsCipherSuite cipherSuite = new TlsCipherSuite(javaName);
        TlsCipherSuite.INSTANCES.put(javaName, cipherSuite);
        return cipherSuite;
    }

    /**
     * Keeps a singly linked list behind the sentinel WatchdogTimeout.head, sorted by timeoutAt, so
     * the node due soonest is always head.next and the watchdog only has to inspect that one.
     */
    public static final void scheduleTimeout(WatchdogTimeout thisNode, long timeoutNanos, boolean hasDeadline) {
        ReentrantLock reentrantLock = WatchdogTimeout.lock;
        reentrantLock.lock();
        try {
        // The sentinel and the watchdog thread are created on the first schedule. The thread is a
        // daemon, so it never keeps the JVM alive by itself.
        if (WatchdogTimeout.head == null) {
            WatchdogTimeout.head = new WatchdogTimeout();
            WatchdogThread watchdog = new WatchdogThread("Okio Watchdog");
            watchdog.setDaemon(true);
            watchdog.start();
        }
        long now = System.nanoTime();
        // With both a timeout and a deadline, the earlier one wins. Example: a 5 s timeout with
        // the deadline 3 s away gives timeoutAt = now + min(5 s, 3 s) = now + 3 s.
        if (timeoutNanos != 0 && hasDeadline) {
            thisNode.timeoutAt = Math.min(timeoutNanos, thisNode.deadlineNanoTime() - now) + now;
        } else if (timeoutNanos != 0) {
            thisNode.timeoutAt = now + timeoutNanos;
        } else {
            // Reaching here means there is neither a timeout nor a deadline, so there is nothing
            // to schedule and the precondition is treated as broken.
            if (!hasDeadline) {
                throw new AssertionError();
            }
            thisNode.timeoutAt = thisNode.deadlineNanoTime();
        }
        // Nodes are ordered by remaining time relative to now, not by raw nanoTime values, because
        // only differences of System.nanoTime readings are meaningful across wraparound.
        long remainingNanos = thisNode.timeoutAt - now;
        WatchdogTimeout prev = WatchdogTimeout.head;
        WatchdogTimeout next;
        while (true) {
            next = prev.next;
            // The comparison is strict, so a node with the same remaining time goes after the
            // existing ones and equal timeouts expire in insertion order.
            if (next == null || remainingNanos < next.timeoutAt - now) {
                break;
            }
            prev = next;
        }
        thisNode.next = next;
        prev.next = thisNode;
        // Only a node placed at the front shortens the watchdog's current wait, so only then is
        // the waiting thread signalled to recompute its sleep.
        if (prev == WatchdogTimeout.head) {
            WatchdogTimeout.condition.signal();
        }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * A null response yields null, and a response with no body is returned as is. Otherwise the
     * response is rebuilt through newBuilder with body cleared.
     */
    public static final NetworkResponse withoutBody(NetworkResponse response) {
        Object body = response != null ? response.body : null;
        if (body != null) {
            ResponseBuilder builder = response.newBuilder();
            builder.body = null;
            return builder.build();
        }
        return response;
    }

    /**
     * Returns one of three results. Null means nothing has expired yet and the caller should loop.
     * The head sentinel means the queue stayed empty for the whole idle timeout. Any other node is
     * one that has expired and has been unlinked from the front of the queue.
     */
    public static WatchdogTimeout takeNextTimeout() throws InterruptedException {
        WatchdogTimeout headNode = WatchdogTimeout.head;

        WatchdogTimeout firstNode = headNode.next;
        if (firstNode == null) {
            // The queue is empty: wait for an enqueue or the idle timeout.
            long start = System.nanoTime();
            WatchdogTimeout.condition.await(WatchdogTimeout.idleTimeoutMillis, TimeUnit.MILLISECONDS);
            WatchdogTimeout headNode2 = WatchdogTimeout.head;

            if (headNode2.next != null || System.nanoTime() - start < WatchdogTimeout.idleTimeoutNanos) {
                return null; // The queue changed or the idle timeout has not elapsed yet.
            }
            return WatchdogTimeout.head;
        }

        // Example: if the first node's timeoutAt is 2 ms ahead, waitNanos is about 2,000,000. The
        // thread sleeps that long, or less if a front insert signals it, and then returns null so
        // the loop reads the queue again.
        long waitNanos = firstNode.timeoutAt - System.nanoTime();

        if (waitNanos > 0) {
            // Wait until that timeout and check again.
            WatchdogTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }

        WatchdogTimeout headNode2 = WatchdogTimeout.head;

        // The first node has timed out! Cancel it and remove it from the middle of the queue.
        headNode2.next = firstNode.next;
        firstNode.next = null;
        firstNode.state = 2;
        return firstNode;
    }

    /**
     * Each output byte comes from two characters, high nibble first. For example, "0aff" gives
     * length 2 with bytes 0x0a and 0xff (stored as -1). An odd-length string goes to Require.fail
     * instead, and null comes back only if that call returns.
     */
    public static ByteSequence decodeHex(String hex) {
        if (hex.length() % 2 == 0) {
            int length = hex.length() / 2;
            byte[] arr = new byte[length];
            for (int i = 0; i < length; i++) {
                arr[i] = (byte) ((ScopeUtils.hexDigitValue(hex.charAt(i * 2)) << 4) + ScopeUtils.hexDigitValue(hex.charAt((i * 2) + 1)));
            }
            return new ByteSequence(arr);
        }
        Require.fail("Unexpected hex string: ".concat(hex));
        return null;
    }

    /**
     * Stores the source string in utf8 next to the encoded bytes, so the sequence holds both forms
     * from the moment it is created.
     */
    public static ByteSequence encodeUtf8(String str) {
        ByteSequence byteSequence = new ByteSequence(str.getBytes(TextCharsets.UTF_8));
        byteSequence.utf8 = str;
        return byteSequence;
    }

    /**
     * Matches case-insensitively against eight connection-level header names and returns false for
     * them. Any other name returns true, including null, because equalsIgnoreCase(null) is false.
     */
    public static boolean isEndToEndHeader(String str) {
        return !"Connection".equalsIgnoreCase(str) && !"Keep-Alive".equalsIgnoreCase(str) && !"Proxy-Authenticate".equalsIgnoreCase(str) && !"Proxy-Authorization".equalsIgnoreCase(str) && !"TE".equalsIgnoreCase(str) && !"Trailers".equalsIgnoreCase(str) && !"Transfer-Encoding".equalsIgnoreCase(str) && !"Upgrade".equalsIgnoreCase(str);
    }

    /**
     * Every type yields 0.0; no case returns a different value.
     */
    @Override
    public float getFraction() {
        switch (this.type) {
            case 0:
                return 0.0F;
            default:
                return 0.0F;
        }
    }

    /**
     * Writes the fitScale result into both 32-bit halves. Example: a scale of 1.0f has raw bits
     * 0x3F800000, so the result is 0x3F8000003F800000.
     */
    public long packFloatPair(long first, long second) {
        float scale = SuppressedUtils.fitScale(first, second);
        // Both halves of the packed value hold the same float
        long packed = ((Float.floatToRawIntBits(scale) & 0xffffffffL) | ((long) Float.floatToRawIntBits(scale) << 32));
        int marker = ScaleFactorInfo.marker;

        return packed;
    }

    /**
     * Every branch returns a new array of length bytes starting at offset. Types 5 and 6 use
     * copyOfRange, which zero-pads when offset + length runs past the end of data. The other paths
     * use arraycopy, which throws IndexOutOfBoundsException in that case.
     */
    public byte[] copyRange(byte[] data, int offset, int length) {
        switch (this.type) {
            case 5:
            case 6: {
                return Arrays.copyOfRange(data, offset, offset + length);
            }
            case 8: {

                byte[] arr = new byte[length];
                System.arraycopy(data, offset, arr, 0, length);
                return arr;
            }
        }
        byte[] arr = new byte[length];
        System.arraycopy(data, offset, arr, 0, length);
        return arr;
    }

    @Override
    public void arrange(LayoutDensity density, int totalSize, int[] sizes, LayoutDir direction, int[] outPosition) {
        switch (this.type) {
            case 0: {
                if (direction == LayoutDir.Ltr) {
                    ScopeUtils.placeSpaceBetween(totalSize, sizes, outPosition, false);
                    return;
                }
                ScopeUtils.placeSpaceBetween(totalSize, sizes, outPosition, true);
                return;
            }
        }
        if (direction == LayoutDir.Ltr) {
            ScopeUtils.placeSpaceEvenly(totalSize, sizes, outPosition, false);
            return;
        }
        ScopeUtils.placeSpaceEvenly(totalSize, sizes, outPosition, true);
    }

    /**
     * Synchronized on this helper so that concurrent calls create at most one instance for a
     * missing name. A miss is retried under the swapped prefix, so "SSL_X" finds an entry
     * registered as "TLS_X" and the reverse. A name with neither prefix is looked up twice
     * unchanged and then created. Whatever is found or created is cached under the requested name,
     * so later calls hit directly and the two names may share one instance.
     */
    public synchronized TlsCipherSuite getOrCreateCipherSuite(String javaName) {
        LinkedHashMap instances = TlsCipherSuite.INSTANCES;
        TlsCipherSuite builtInCipherSuite = (TlsCipherSuite) instances.get(javaName);
        if (builtInCipherSuite == null) {
            // Fall back to the same suite under its other prefix
            String alternateName;
            if (!LocaleUtils.startsWith(javaName, "TLS_", false)) {
                if (LocaleUtils.startsWith(javaName, "SSL_", false)) {
                    alternateName = "TLS_".concat(javaName.substring(4));
                } else {
                    alternateName = javaName;
                }
            } else {
                // substring(4) drops the four-character prefix, which TLS_ and SSL_ both have.
                alternateName = "SSL_".concat(javaName.substring(4));
            }
            builtInCipherSuite = (TlsCipherSuite) instances.get(alternateName);
            if (builtInCipherSuite == null) {
                builtInCipherSuite = new TlsCipherSuite(javaName);
            }
            instances.put(javaName, builtInCipherSuite);

        }
        return builtInCipherSuite;
    }

    /**
     * The GET_SIGNATURES flag is what makes PackageManager fill the signatures array. A package
     * that is not installed raises NameNotFoundException.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    @Override
    public void arrangeReversed(int totalSize, MeasureContext measureScope, int[] sizes, int[] out) {
        switch (this.type) {
            case 0: {
                ScopeUtils.placeSpaceBetween(totalSize, sizes, out, false);
                return;
            }
        }
        ScopeUtils.placeSpaceEvenly(totalSize, sizes, out, false);
    }

    /**
     * Type 3 runs two updates on periodic rows (non-zero interval_duration). It first resets
     * period_count to 1 for rows already enqueued, then sets last_enqueue_time to the current
     * wall-clock time for rows never enqueued. Every other type sets never-enqueued rows to -1
     * instead.
     */
    public void resetEnqueueTime(SqlDatabase db) {
        switch (this.type) {
            case 3: {
                db.execSql("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0");
                ContentValues cv = new ContentValues(1);
                cv.put("last_enqueue_time", Long.valueOf(System.currentTimeMillis()));
                String whereClause = "last_enqueue_time = 0 AND interval_duration <> 0 ";
                Object[] whereArgs = new Object[0];
                // cv has just been given one value, so this check passes here. An empty value set
                // would go to Require.reject rather than build an UPDATE with no columns.
                if (cv.size() != 0) {
                    // The bind array holds the SET values first, then the WHERE arguments. Here
                    // that is one value and no arguments, so keysAndValues is just
                    // [currentTimeMillis].
                    int columnSize = cv.size() + whereArgs.length;
                    Object[] keysAndValues = new Object[columnSize];

                    int counter = 0;
                    StringBuilder query = new StringBuilder();
                    query.append("UPDATE ");
                    String[] conflictValues = SqlDatabase.CONFLICT_VALUES;
                    query.append(conflictValues[3]);
                    query.append("WorkSpec SET ");

                    // Each column becomes name=?, with commas after the first, and its value goes
                    // into the matching slot. The result is SET last_enqueue_time=? followed by
                    // the WHERE clause.
                    for (String key : cv.keySet()) {
                        query.append(counter > 0 ? "," : "");
                        query.append(key);
                        keysAndValues[counter] = cv.get(key);
                        query.append("=?");
                        counter++;
                    }
                    for (counter = cv.size(); counter < columnSize; counter++) {
                        keysAndValues[counter] = whereArgs[counter - cv.size()];
                    }
                    if (!TextUtils.isEmpty(whereClause)) {
                        query.append(" WHERE ");
                        query.append(whereClause);
                    }
                    SqlStatement stmt = db.compileStatement(query.toString());
                    int length = keysAndValues.length;

                    // Statement parameters are 1-based, hence index = counter + 1. Each value is
                    // bound by its runtime type: Float goes through bindDouble and Boolean becomes
                    // 1 or 0. Any other type throws before the update runs.
                    for (counter = 0; counter < length; counter++) {
                        Object obj = keysAndValues[counter];
                        int index = counter + 1;
                        if (obj == null) {
                            stmt.bindNull(index);
                        } else if (obj instanceof byte[]) {
                            stmt.bindBlob(index, (byte[]) obj);
                        } else if (obj instanceof Float) {
                            stmt.bindDouble(((Number) obj).floatValue(), index);
                        } else if (obj instanceof Double) {
                            stmt.bindDouble(((Number) obj).doubleValue(), index);
                        } else if (obj instanceof Long) {
                            stmt.bindLong(index, ((Number) obj).longValue());
                        } else if (obj instanceof Integer) {
                            stmt.bindLong(index, ((Number) obj).intValue());
                        } else if (obj instanceof Short) {
                            stmt.bindLong(index, ((Number) obj).shortValue());
                        } else if (obj instanceof Byte) {
                            stmt.bindLong(index, ((Number) obj).byteValue());
                        } else if (obj instanceof String) {
                            stmt.bindString((String) obj, index);
                        } else if (obj instanceof Boolean) {
                            stmt.bindLong(index, ((Boolean) obj).booleanValue() ? 1L : 0L);
                        } else {
                            String message = "Cannot bind " + obj + " at index " + index + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String";
                            throw new IllegalArgumentException(message);
                        }
                    }
                    // Runs on the statement's delegate, and the count of affected rows is
                    // discarded.
                    stmt.delegate.executeUpdateDelete();
                    return;
                }
                Require.reject("Empty values");
                return;
            }
        }
        db.execSql("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0");
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0: {
                return "Arrangement#SpaceBetween";
            }
            case 1:
                return "Arrangement#SpaceEvenly";
            case 14:
                return "Empty";
            case 15:
                return "CompositionErrorContext";
            default:
                return super.toString();
        }
    }

}
