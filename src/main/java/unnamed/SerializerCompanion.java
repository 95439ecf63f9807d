package unnamed;

public final class SerializerCompanion {
    /**
     * serializer always returns the shared RsSerializer.INSTANCE, typed as se1.
     */
    public final se1 serializer() {
        return RsSerializer.INSTANCE;
    }
}
