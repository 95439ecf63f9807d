/*
 * Reads and writes a folder row as a structure of six indexed elements: id, name, systemKind,
 * revision, updatedAt and deletedAt. The static block builds one shared descriptor, and
 * childSerializers gives a codec for each element in the same index order. deserialize reads
 * elements in whatever order the decoder returns them and records a bit per index read. serialize
 * writes the required elements every time but skips the optional ones when they hold their default
 * values.
 */
package unnamed;

public final class FolderEntitySerializer implements ObjectSerializer {
    public static final FolderEntitySerializer instance;
    /**
     * Built once in the static block and returned by getDescriptor. Both directions use it, so
     * element indices stay the same on the read and write sides.
     */
    private static final ElementInfo descriptor;

    static {
        FolderEntitySerializer serializer = new FolderEntitySerializer();
        instance = serializer;
        // The constructor's last argument matches the six addElement calls. Elements added with
        // true are the three that serialize may leave out.
        DescriptorBuilder builder = new DescriptorBuilder("app.dori.database.FolderEntity", serializer, 6);
        builder.addElement("id", false);
        builder.addElement("name", false);
        builder.addElement("systemKind", true);
        builder.addElement("revision", true);
        builder.addElement("updatedAt", false);
        builder.addElement("deletedAt", true);
        descriptor = builder;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringCodec stringCodec = StringCodec.INSTANCE;
        KSerializer nullableString = SerializerUtil.nullable(stringCodec);
        LongCodec longCodec = LongCodec.INSTANCE;
        return new KSerializer[]{stringCodec, stringCodec, nullableString, longCodec, longCodec, SerializerUtil.nullable(longCodec)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        ElementInfo descriptor = getDescriptor();
        StructureReader reader = decoder.beginStructure(descriptor);
        // Bit 1<<index is set for each element read. For example, reading only id and updatedAt
        // gives 1|16 = 17. FolderRow receives the mask together with the values.
        int mask = 0;
        String name = null;
        String id = null;
        String systemKind = null;
        Long deletedAt = null;
        boolean reading = true;
        // revision and updatedAt stay 0 unless their elements appear in the input.
        long revision = 0;
        long updatedAt = 0;
        while (reading) {
            int index = reader.decodeElementIndex(descriptor);
            switch (index) {
                // An index of -1 means the decoder has no more elements. It ends the loop so that
                // endStructure runs.
                case -1:
                    reading = false;
                    break;
                case 0:
                    id = reader.decodeString(descriptor, 0);
                    mask |= 1;
                    break;
                case 4:
                    updatedAt = reader.decodeLong(descriptor, 4);
                    mask |= 16;
                    break;
                case 5:
                    // The current value is passed back in, so decodeNullable can use it if the
                    // element appears more than once.
                    deletedAt = (Long) reader.decodeNullable(descriptor, 5, LongCodec.INSTANCE, deletedAt);
                    mask |= 32;
                    break;
                // Any index outside 0..5 fails the whole decode instead of being skipped.
                default:
                    throw new UnknownFieldError(index);
                case 1:
                    name = reader.decodeString(descriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    systemKind = (String) reader.decodeNullable(descriptor, 2, StringCodec.INSTANCE, systemKind);
                    mask |= 4;
                    break;
                case 3:
                    revision = reader.decodeLong(descriptor, 3);
                    mask |= 8;
                    break;
            }
        }
        reader.endStructure(descriptor);
        return new FolderRow(mask, id, name, systemKind, revision, updatedAt, deletedAt);
    }

    @Override
    public final ElementInfo getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        FolderRow row = (FolderRow) obj;
        // Throws NullPointerException at this point if obj is null.
        row.getClass();
        ElementInfo descriptor = getDescriptor();
        StructureWriter writer = encoder.beginStructure(descriptor);
        String id = row.id;
        Long deletedAt = row.deletedAt;
        long revision = row.revision;
        String systemKind = row.systemKind;
        writer.encodeString(descriptor, 0, id);
        writer.encodeString(descriptor, 1, row.name);
        // Optional elements are written only if the writer asks for defaults or the value differs
        // from its default. The default is null for systemKind and deletedAt, and 1 for revision.
        if (writer.shouldEncodeDefaults(descriptor) || systemKind != null) {
            writer.encodeNullable(descriptor, 2, StringCodec.INSTANCE, systemKind);
        }
        // For example, a revision of 1 is left out unless defaults are requested, while a revision
        // of 2 is always written.
        if (writer.shouldEncodeDefaults(descriptor) || revision != 1) {
            writer.encodeLong(descriptor, 3, revision);
        }
        writer.encodeLong(descriptor, 4, row.updatedAt);
        if (writer.shouldEncodeDefaults(descriptor) || deletedAt != null) {
            writer.encodeNullable(descriptor, 5, LongCodec.INSTANCE, deletedAt);
        }
        writer.endStructure(descriptor);
    }
}
