/*
 * Bundles unrelated behaviours selected by one id: static helpers that build a message by
 * appending their arguments and throw IllegalArgumentException, IllegalStateException,
 * IndexOutOfBoundsException or an undeclared IOException; a piecewise curve per id in applyCurve;
 * a week number per id in computeWeekOfMonth; an identity float transform; and a no-op cancel. The
 * instance methods read only id, so each instance carries one behaviour per interface.
 */
package unnamed;

import java.io.IOException;

/**
 * Shared implementation of several small functions and of throw helpers; {@code id}
 * selects the behaviour of the instance methods.
 */
public final class ColorCurve implements FloatTransform, CurveFunction, Cancellable {
    /**
     * Shared by applyCurve and computeWeekOfMonth; each treats ids it does not list as its default
     * case.
     */
    public final int id;

    public ColorCurve(int id) {
        this.id = id;
    }

    public static void failArgumentRange(int start, int end, Object separator, String message) {
        // Appends start, separator and end after the message, so "range " with 2, ".." and 5 gives
        // "range 2..5".
        String text = new StringBuilder(message).append(start).append(separator).append(end).toString();
        throw new IllegalArgumentException(text.toString());
    }

    public static void failArgumentChar(int value, int suffix, String message) {
        // The suffix is cast to char, so a single character is appended rather than its number.
        String text = new StringBuilder(message).append(value).append((char) suffix).toString();
        throw new IllegalArgumentException(text.toString());
    }

    public static void failArgument(Object message) {
        throw new IllegalArgumentException(message.toString());
    }

    public static void failArgumentWith(Object value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void failIndex(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void failArgumentLong(String message, long value) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalArgumentException(text.toString());
    }

    public static void failArgumentThree(String message, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third)
                .toString());
    }

    public static void failArgumentThreeChar(String message, Object first, Object second, Object third, int suffix) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third)
                .append((char) suffix).toString());
    }

    public static void failArgumentSuffix(Object value, String message) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalArgumentException(text);
    }

    public static void failArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failStateWith(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString().toString());
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void failArgumentQuoted(Object value, String message) {
        String text = new StringBuilder(message).append(value).append('"').toString();
        throw new IllegalArgumentException(text.toString());
    }

    /** Throws an {@link IOException} without declaring it. */
    public static void failIo(String message) {
        try {
            // Throws the checked exception and catches it at once, so sneakyThrow can rethrow it
            // even though failIo declares no throws clause.
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void failStateSuffix(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void failStateAppend(Object value, String message) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalStateException(text);
    }

    @Override
    public float apply(float value) {
        // Returns its input unchanged whatever the id.
        return value;
    }

    @Override
    public double applyCurve(double x) {
        // Ids 15 and 16 are inverses of each other. Ids 17 and 18 delegate to TransferCurves with
        // primaryParams, and 19 and the default use secondaryParams.
        switch (id) {
            case 15:
                {
                    double magnitude;
                    // Works on the magnitude and restores the sign with copySign at the end, so
                    // negative inputs mirror positive ones.
                    if (x < 0.0) {
                        magnitude = -x;
                    } else {
                        magnitude = x;
                    }
                    // Below 0.0031308… the curve is linear, dividing by 0.0773993…; above it, an
                    // exponent of 1/2.4 is followed by an offset and a scale. The threshold is
                    // case 16's threshold times that factor, so the two pieces nearly meet there.
                    return Math.copySign(magnitude >= 0.0031308049535603718
                            ? (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                            : magnitude / 0.07739938080495357, x);
                }
            case 16:
                {
                    double magnitude;
                    if (x < 0.0) {
                        magnitude = -x;
                    } else {
                        magnitude = x;
                    }
                    // For x = -0.5 the magnitude 0.5 is above 0.04045, giving pow(0.52607, 2.4) ≈
                    // 0.214, which copySign turns into about -0.214. For x = 0.02 the linear
                    // branch gives about 0.00155.
                    return Math.copySign(magnitude >= 0.04045
                            ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                            : magnitude * 0.07739938080495357, x);
                }
            case 17:
                {
                    float[] table = TransferCurves.table;
                    return TransferCurves.forward(TransferCurves.primaryParams, x);
                }
            case 18:
                {
                    float[] table = TransferCurves.table;
                    return TransferCurves.inverse(TransferCurves.primaryParams, x);
                }
            case 19:
                {
                    float[] table = TransferCurves.table;
                    return TransferCurves.forwardExtended(TransferCurves.secondaryParams, x);
                }
            default:
                {
                    float[] table = TransferCurves.table;
                    return TransferCurves.inverseExtended(TransferCurves.secondaryParams, x);
                }
        }
    }

    @Override
    public void cancel() {}

    /** Week number of {@code date}; {@code id} selects the week definition. */
    public Integer computeWeekOfMonth(Long date, Object calendar) {
        // Each case divides by 7 with Java integer division, which truncates toward zero, so a
        // negative numerator in id 9 or the default rounds toward zero.
        int id = this.id;
        CalendarSystem calendarSystem = (CalendarSystem) calendar;
        switch (id) {
            case 8:
                // Id 8 counts 7-day blocks from the first of the month: day 15 gives (15 - 1) / 7
                // + 1 = 3.
                return (MiscUtils.dayOfMonth(date) - 1) / 7 + 1;
            case 9:
                // Id 9 shifts the day by the calendar's month start offset before dividing and
                // subtracts 1 instead of adding 1, so its numbers differ from id 8's.
                return (MiscUtils.dayOfMonth(date)
                        - calendarSystem.monthStartOffset(MiscUtils.year(date), MiscUtils.month(date))) / 7 - 1;
            case 10:
                // Id 10 uses day of year instead of day of month: day 40 gives 39 / 7 + 1 = 6.
                return (calendarSystem.dayOfYear(MiscUtils.year(date), MiscUtils.month(date), MiscUtils.dayOfMonth(date))
                        - 1) / 7 + 1;
            default:
                // Any other id applies the year start offset to the day of year, mirroring id 9 at
                // the scale of a year.
                return (calendarSystem.dayOfYear(MiscUtils.year(date), MiscUtils.month(date), MiscUtils.dayOfMonth(date))
                        - calendarSystem.yearStartOffset(MiscUtils.year(date))) / 7 - 1;
        }
    }

    /**
     * The cast to an inferred type parameter is erased to a plain throw, so checked exceptions
     * leave undeclared. The RuntimeException return type lets callers write throw
     * sneakyThrow(...), so the compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
