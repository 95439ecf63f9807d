/*
 * A single shared value returned where a call completes with no result of its own.
 */
package unnamed;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    public final String toString() {
        return "kotlin.Unit";
    }
}
