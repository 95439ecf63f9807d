/*
 * Hands out the shared SettingsSerializer.INSTANCE as its TypeSerializer.
 */
package unnamed;

public final class SerializerProvider {
    public final TypeSerializer serializer() {
        return SettingsSerializer.INSTANCE;
    }
}
