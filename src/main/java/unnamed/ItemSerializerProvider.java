/*
 * Hands out the single shared ItemSerializer instance as an se1.
 */
package unnamed;

public final class ItemSerializerProvider {
    public final se1 serializer() {
        return ItemSerializer.INSTANCE;
    }
}
