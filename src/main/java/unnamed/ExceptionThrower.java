/*
 * Static helpers that each build a message and then throw, so a caller can fail in a single call;
 * none of them ever returns normally. Each message is the given prefix followed by the appended
 * values, with no separator between them. The same class also serves as an instance for i73, jh0
 * and qv3: c passes its double through unchanged, b reports false, and a wraps the given text in
 * an nn3 paired with i52.a.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ExceptionThrower implements i73, jh0, qv3 {
    public final int kind;

    public ExceptionThrower(int value) {
        this.kind = value;
    }

    @Override
    public final double c(double d) {
        return d;
    }

    @Override
    public final boolean b() {
        return false;
    }

    @Override
    public final nn3 a(ae text) {
        return new nn3(text, i52.a);
    }

    public static final void throwIndexed() {
        throw new IndexedThrowable(0);
    }

    public static final void throwNullSubfield(int index, Object source) {
        // The index comes before the source, so index 3 and source x give "Source subfield 3 is
        // present but null: x".
        throw new IllegalStateException("Source subfield " + index + " is present but null: " + source);
    }

    /**
     * Appends the index to the caller's builder, so that builder is changed before the throw; a
     * builder holding "Index: " with index 5 gives the message "Index: 5".
     */
    public static final void throwIndexOutOfBounds(int index, StringBuilder sb2) {
        sb2.append(index);
        throw new IndexOutOfBoundsException(sb2.toString());
    }

    public static final void throwIllegalState(Object obj) {
        // obj must be non-null, because toString is called on it directly; a null obj raises
        // NullPointerException rather than IllegalStateException.
        throw new IllegalStateException(obj.toString());
    }

    /**
     * The value is the first argument but is appended after str, so str "bad: " with value 7 gives
     * "bad: 7".
     */
    public static final void throwIllegalStateWithValue(Object obj, String str) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(obj);
        throw new IllegalStateException(sb2.toString());
    }

    public static final void throwNoSuchElement(String str) {
        throw new NoSuchElementException(str);
    }

    public static final void throwIllegalStateWithInt(String str, int i) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(i);
        throw new IllegalStateException(sb2.toString());
    }

    /**
     * The long and obj are joined without a separator: "x", 12 and "ms" give "x12ms".
     */
    public static final void throwIllegalArgumentWithLong(String str, long j, Object obj) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(j);
        sb2.append(obj);
        throw new IllegalArgumentException(sb2.toString());
    }

    public static final void throwIllegalStateWithTwo(String str, Object obj, Object obj2) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(obj);
        sb2.append(obj2);
        throw new IllegalStateException(sb2.toString());
    }

    public static final void throwIllegalStateWithFour(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(obj);
        sb2.append(obj2);
        sb2.append(obj3);
        sb2.append(obj4);
        throw new IllegalStateException(sb2.toString());
    }

    public static final void throwRuntime(String str, Object obj, Throwable cause) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(obj);
        // Passes cause on as the chained cause, so its stack trace survives in the
        // RuntimeException.
        throw new RuntimeException(sb2.toString(), cause);
    }

    /**
     * Writes into the caller's builder, as throwIndexOutOfBounds does.
     */
    public static final void throwIllegalArgumentAppending(StringBuilder sb2, Object obj, Object obj2) {
        sb2.append(obj);
        sb2.append(obj2);
        throw new IllegalArgumentException(sb2.toString());
    }

    public static final void throwEmpty() {
        throw new NoSuchElementException();
    }

    /**
     * Same message layout as throwIllegalStateWithValue, with the value after str.
     */
    public static final void failState(Object obj, String str) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(obj);
        throw new IllegalStateException(sb2.toString());
    }

    public static final void throwIllegalArgumentWithTwo(String str, Object obj, Object obj2) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(obj);
        sb2.append(obj2);
        throw new IllegalArgumentException(sb2.toString());
    }

    public static final void throwClassCast() {
        throw new ClassCastException();
    }

    public static final void throwIllegalArgumentWithValue(Object obj, String str) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(obj);
        throw new IllegalArgumentException(sb2.toString());
    }

    public static final void failArgument(String str, Object obj, Object obj2) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(obj);
        sb2.append(obj2);
        throw new IllegalArgumentException(sb2.toString());
    }

    public static final void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws the same IndexedThrowable(0) as throwIndexed.
     */
    public static final void failIndexed() {
        throw new IndexedThrowable(0);
    }
}
