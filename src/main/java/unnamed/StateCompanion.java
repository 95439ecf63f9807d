/*
 * Supplies CommandEntitySerializer.INSTANCE as the serializer for its type.
 */
package unnamed;

public final class StateCompanion {
    public final TypeSerializer serializer() {
        return CommandEntitySerializer.INSTANCE;
    }
}
