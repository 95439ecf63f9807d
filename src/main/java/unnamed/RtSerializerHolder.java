package unnamed;

public final class RtSerializerHolder {
    /**
     * serializer always returns the shared CaptureRequestSerializer.INSTANCE, typed as se1.
     */
    public final se1 serializer() {
        return CaptureRequestSerializer.INSTANCE;
    }
}
