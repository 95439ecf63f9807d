/*
 * Combines three behaviours with a set of static throw helpers. filter returns the text unchanged
 * with the identity offset mapping, the toggle reports disabled, and the double mapper returns its
 * input. Each static helper builds a message from its arguments and throws; none of them returns
 * normally, so a call to one always ends the calling path with an exception.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IdentityTextTransform implements TextTransform, ToggleSource, DoubleMapper {

    public final int index;

    public IdentityTextTransform(int index) {
        this.index = index;
    }

    public static void throwUnreachable() {

        throw new AppRuntimeException();
    }

    public static void throwSubfieldNull(int index, Object value) {

        // Example: index 2 and value x give "Source subfield 2 is present but null: x".
        String s = "Source subfield " + index + " is present but null: " + value;
        throw new IllegalStateException(s);
    }

    public static void throwIndexOutOfBounds(int index, StringBuilder builder) {

        // Appends to the caller's builder, so its existing text becomes the message prefix; the
        // builder is left modified.
        builder.append(index);
        String s = builder.toString();
        throw new IndexOutOfBoundsException(s);
    }

    public static void throwIllegalState(Object value) {

        // The message is value.toString(), so a null value raises NullPointerException instead.
        throw new IllegalStateException(value.toString());
    }

    public static void throwIllegalStateWithMessage(Object value, String message) {

        // Note the (value, message) parameter order; the message still comes first, e.g. ("bad: ",
        // 5) gives "bad: 5".
        String s1 = new StringBuilder(message).append(value).toString();
        throw new IllegalStateException(s1.toString());
    }

    public static void throwNoSuchElement(String message) {

        throw new NoSuchElementException(message);
    }

    public static void throwIllegalStateWithIndex(String message, int index) {

        String s1 = new StringBuilder(message).append(index).toString();
        throw new IllegalStateException(s1.toString());
    }

    public static void throwIllegalArgumentWithValue(String message, long number, Object value) {

        // The pieces join with no separator: ("n=", 3, "x") gives "n=3x".
        String s1 = new StringBuilder(message).append(number).append(value).toString();
        throw new IllegalArgumentException(s1.toString());
    }

    public static void throwIllegalStateWithValues(String message, Object value, Object value1) {

        String s1 = new StringBuilder(message).append(value).append(value1).toString();
        throw new IllegalStateException(s1.toString());
    }

    public static void throwIllegalStateWithFour(String message, Object value, Object value1, Object value2, Object value3) {

        String s1 = new StringBuilder(message).append(value).append(value1).append(value2).append(value3).toString();
        throw new IllegalStateException(s1.toString());
    }

    public static void throwRuntimeWithCause(String message, Object value, Throwable cause) {

        // The given cause is attached to the thrown exception.
        throw new RuntimeException(new StringBuilder(message).append(value).toString(), cause);
    }

    public static void throwIllegalArgumentWithBuilder(StringBuilder builder, Object value, Object value1) {

        // Like throwIndexOutOfBounds, this writes into the caller's builder before throwing.
        builder.append(value);
        builder.append(value1);
        String s = builder.toString();
        throw new IllegalArgumentException(s.toString());
    }

    public static void throwNoSuchElementEmpty() {

        throw new NoSuchElementException();
    }

    public static void throwIllegalStateMessage(Object value, String message) {

        // Builds the same message as throwIllegalStateWithMessage.
        String s1 = new StringBuilder(message).append(value).toString().toString();
        throw new IllegalStateException(s1);
    }

    public static void throwIllegalArgumentWithValues(String message, Object value, Object value1) {

        String s1 = new StringBuilder(message).append(value).append(value1).toString();
        throw new IllegalArgumentException(s1.toString());
    }

    public static void throwClassCast() {

        throw new ClassCastException();
    }

    public static void throwIllegalArgumentMessage(Object value, String message) {

        String s1 = new StringBuilder(message).append(value).toString();
        throw new IllegalArgumentException(s1.toString());
    }

    public static void throwIllegalArgumentWithPair(String message, Object value, Object value1) {

        throw new IllegalArgumentException(new StringBuilder(message).append(value).append(value1).toString());
    }

    public static void throwUnsupported() {

        throw new UnsupportedOperationException();
    }

    public static void throwInvalidOperation() {

        throw new AppRuntimeException();
    }

    @Override
    public TransformedString filter(MeasurePolicy policy) {

        // Offsets map one to one, so positions in the original text and the shown text coincide.
        return new TransformedString(policy, OffsetMappings.IDENTITY);
    }

    @Override
    public boolean isEnabled() {

        return false;
    }

    @Override
    public double map(double d) {

        return d;
    }
}
