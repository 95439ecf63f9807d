package unnamed;

public abstract class SelectionHandleUtils {
    public static final SemanticsKey TAG = new SemanticsKey("SelectionHandleInfo");

    // Returns the packed offset with its y component reduced by one.
    public static final long decrementY(long j) {
        return Float.floatToRawIntBits(Float.intBitsToFloat((int) (4294967295L & j)) - 1.0f) & 4294967295L | ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (j >> 32))) << 32);
    }
}
