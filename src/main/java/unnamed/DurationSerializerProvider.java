/*
 * Supplies the serializer for this type by returning the shared CompanionSerializer instance.
 */
package unnamed;

public final class DurationSerializerProvider {
   public final KSerializer serializer() {
      return CompanionSerializer.instance;
   }
}
