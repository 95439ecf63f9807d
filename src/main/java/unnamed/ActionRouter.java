/*
 * Maps one input object to a result through a switch on the fixed kind chosen at construction. The
 * branches are small separate functions: field getters for note and event records, scope set-up
 * calls, string formatting, a token filter, a division, canonical file paths, and a builder call.
 * Each branch casts the input to the type it expects, so calling with the wrong kind throws
 * ClassCastException. Any Throwable, checked ones included, is rethrown unchanged through
 * sneakyThrow.
 */
package unnamed;

import java.io.File;
import java.time.DayOfWeek;
import java.util.Arrays;
import java.util.Map;

public final class ActionRouter implements by0 {
    /**
     * Picks the switch branch in l; values 0 to 28 have their own case and every other value
     * reaches the default builder branch.
     */
    public final int kind;

    @Override
    public final Object l(Object input) {
        try {
            int kind = this.kind;
            boolean condition = false;
            Object result = null;
            og1 node = null;
            // Shared unit value returned by branches that only cause a side effect.
            mr3 unit = mr3.a;
            switch (kind) {
                case 0:
                    v4 wrapper = (v4) input;
                    // getClass() calls like this one throw NullPointerException on null input
                    // before any work happens.
                    wrapper.getClass();
                    return wrapper.date.toEpochDay();
                // Checks only that the input is a non-null Integer; the value itself is unused.
                case 1:
                    ((Integer) input).getClass();
                    return unit;
                case 2:
                    k13 scope = (k13) input;
                    scope.getClass();
                    // Cases 2, 3 and 24 all hand the scope to i13.b and return unit.
                    i13.b(scope);
                    return unit;
                case 3:
                    k13 scope2 = (k13) input;
                    scope2.getClass();
                    i13.b(scope2);
                    return unit;
                case 4:
                    yc1 holder = (yc1) input;
                    holder.getClass();
                    // Marks the holder by setting its flag to true.
                    holder.a = true;
                    return unit;
                case 5:
                    NoteRecord record = (NoteRecord) input;
                    record.getClass();
                    return record.category;
                case 6:
                    NoteRecord record2 = (NoteRecord) input;
                    record2.getClass();
                    return record2.label;
                case 7:
                    EventRecord record3 = (EventRecord) input;
                    record3.getClass();
                    return record3.id;
                case 8:
                    EventRecord record4 = (EventRecord) input;
                    record4.getClass();
                    return record4.kind;
                case 9:
                    EventRecord record5 = (EventRecord) input;
                    record5.getClass();
                    return record5.id;
                case 10:
                    EventRecord record6 = (EventRecord) input;
                    record6.getClass();
                    return record6.kind;
                case 11:
                    NoteRecord record7 = (NoteRecord) input;
                    record7.getClass();
                    return record7.id;
                case 12:
                    w10 nodeElement = (w10) input;
                    if (nodeElement instanceof og1) {
                        node = (og1) nodeElement;
                        result = node;
                    }
                    // A report goes to x71.b only when the element is an og1 whose R flag marks it
                    // deactivated; otherwise the branch just returns unit.
                    if (result != null && node.R) {
                        x71.b("Apply is called on deactivated node " + nodeElement);
                    }
                    return unit;
                case 13:
                    // True for any ru1 that is not a b20.
                    return Boolean.valueOf(!(((ru1) input) instanceof b20));
                case 14:
                    ls1 result2 = (ls1) input;
                    result2.getClass();
                    // Returns the text the held matcher last matched.
                    String matched = result2.a.group();
                    matched.getClass();
                    return matched;
                case 15:
                    String token = (String) input;
                    token.getClass();
                    // A token passes when it has at least three characters and is not a stop word,
                    // so "to" gives false and "plan" gives true unless it is listed.
                    if (token.length() >= 3 && !TokenFilter.stopWords.contains(token)) {
                        condition = true;
                    }
                    return Boolean.valueOf(condition);
                case 16:
                    xq2 pattern = TokenFilter.wordPattern;
                    return false;
                case 17:
                    n60 search = (n60) input;
                    // Narrows an n60 to r60; any other subtype gives null, because result is still
                    // null here.
                    return search instanceof r60 ? (r60) search : result;
                case 18:
                    DayOfWeek day = (DayOfWeek) input;
                    day.getClass();
                    return day.name();
                case 19:
                    DayOfWeek day2 = (DayOfWeek) input;
                    day2.getClass();
                    return day2.name();
                case 20:
                    Map.Entry entry = (Map.Entry) input;
                    entry.getClass();
                    String entryKey = (String) entry.getKey();
                    Object value = entry.getValue();
                    StringBuilder sb = new StringBuilder();
                    sb.append(entryKey);
                    sb.append(" : ");
                    // Arrays are shown by their elements, not by identity: key "tags" with
                    // String[]{"a","b"} gives "tags : [a, b]", while a scalar value is appended as
                    // is.
                    if (value instanceof Object[]) {
                        value = Arrays.toString((Object[]) value);
                        value.getClass();
                    }
                    sb.append(value);
                    return sb.toString();
                case 21:
                    return ez3.w(input);
                case 22:
                    // Integer division truncates toward zero, so 17 gives 2 and -17 gives -2.
                    return Integer.valueOf(((Integer) input).intValue() / 8);
                case 23:
                    mh2 ignoredItem = (mh2) input;
                    return true;
                case 24:
                    k13 scope3 = (k13) input;
                    scope3.getClass();
                    i13.b(scope3);
                    return unit;
                case 25:
                    k13 scope4 = (k13) input;
                    scope4.getClass();
                    re1[] properties = i13.a;
                    j13 key = h13.k;
                    re1 property = i13.a[3];
                    zo1 type = new zo1(0);
                    key.getClass();
                    // Registers key h13.k in the scope with a new zo1(0) value; the properties and
                    // property locals are not used further.
                    scope4.a(key, type);
                    return unit;
                case 26:
                    File file = (File) input;
                    file.getClass();
                    // getCanonicalFile may throw IOException, which reaches the caller through the
                    // catch below.
                    String canonicalPath = file.getCanonicalFile().getAbsolutePath();
                    canonicalPath.getClass();
                    return new o73(canonicalPath);
                case 27:
                    return input;
                case 28:
                    ir ignoredInput = (ir) input;
                    return unit;
                default:
                    // Reached by every kind above 28, including the 29 set by the one-argument
                    // constructor.
                    eu0 builder = (eu0) input;
                    return builder.K0();
            }
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ignores its argument and always selects the default builder branch.
     */
    public ActionRouter(int i) {
        this.kind = 29;
    }

    /**
     * The byte only tells this constructor apart from the other one; i becomes the kind.
     */
    public ActionRouter(int i, byte b) {
        this.kind = i;
    }

    // Rethrows checked exceptions (such as IOException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
