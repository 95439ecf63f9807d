/*
 * Hands out the single shared EventEditStateSerializer instance as an se1.
 */
package unnamed;

public final class EventSerializerProvider {
    public final se1 serializer() {
        return EventEditStateSerializer.INSTANCE;
    }
}
