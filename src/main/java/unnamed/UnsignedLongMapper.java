/*
 * Applies a function to the low 32-bit half of a PackedIntPair's long. Modes 0 and 1 keep the high
 * half and return a new PackedIntPair; modes 2 and 3 return a PackedValue with only the new low
 * half.
 */
package unnamed;

public final class UnsignedLongMapper extends Lambda implements Function1 {
    public final int mode;
    public final Function1 function;

    public UnsignedLongMapper(Function1 function, int mode) {
        super(1);
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final Object invoke(Object input) {
        int i = this.mode;
        Function1 function = this.function;
        // the function maps the low 32 bits of the packed value
        switch (i) {
            case 0:
                long packedValue = ((PackedIntPair) input).packedValue;
                // The function's int is widened with sign extension, so the mask is needed: a
                // result of -1 becomes 4294967295 and cannot overwrite the high half.
                long low = 4294967295L & ((Number) function.invoke(Integer.valueOf((int) (packedValue & 4294967295L))))
                        .intValue();
                // The high half is taken by shifting right 32 and shifting back. For example, high
                // 5 and low 7 with f(7) = 8 gives high 5 and low 8.
                return new PackedIntPair(((long) (int) (packedValue >> 32)) << 32 | low);
            case 1:
                long packedValue2 = ((PackedIntPair) input).packedValue;
                long low2 = ((Number)
                                function.invoke(Integer.valueOf((int) (packedValue2 & 4294967295L)))).intValue()
                        & 4294967295L;
                return new PackedIntPair(((long) (int) (packedValue2 >> 32)) << 32 | low2);
            case 2:
                long packedValue3 = ((PackedIntPair) input).packedValue;
                long low3 = 4294967295L
                        & ((Number)
                                        function.invoke(
                                                Integer.valueOf((int) (packedValue3 & 4294967295L))))
                                .intValue();
                // Only the masked low half is kept, so the result is always in 0 to 4294967295.
                return new PackedValue(low3);
            default:
                long packedValue4 = ((PackedIntPair) input).packedValue;
                long low4 = ((Number)
                                function.invoke(Integer.valueOf((int) (packedValue4 & 4294967295L))))
                        .intValue()
                        & 4294967295L;
                return new PackedValue(low4);
        }
    }
}
