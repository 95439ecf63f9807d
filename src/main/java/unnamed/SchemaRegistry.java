/*
 * Process-wide cache that builds and keeps one MessageSchema per message class. getSchema first
 * looks in the ConcurrentHashMap. On a miss it checks the class type and gets a RawMessageInfo
 * from the MessageInfoRegistry held in schemaFactory. It then chooses between a
 * ReflectiveMessageSchema and a StructuredSchemas-built schema, with full or lite factories, based
 * on a flag bit and whether the class is a ParsedMessage. Several threads may build the same
 * schema at once; putIfAbsent makes them all return the first one stored.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
    public final TaggedHolder schemaFactory = new TaggedHolder(1);

    public final MessageSchema getSchema(Class messageType) {
        MessageSchema schemaUsingMessageInfoFactory;
        Preconditions.checkNotNull(messageType, "messageType");
        MessageSchema messageSchema3 = (MessageSchema) this.schemaCache.get(messageType);
        if (messageSchema3 == null) {
            TaggedHolder taggedHolder = this.schemaFactory;
            taggedHolder.getClass();
            Class<?> cls = RuntimeSupport.generatedClass;
            // Rejects a class that is neither a ParsedMessage nor assignable to generatedClass.
            // When generatedClass is null, every class passes this check.
            if (!ParsedMessage.class.isAssignableFrom(messageType) && (cls = RuntimeSupport.generatedClass) != null && !cls.isAssignableFrom(messageType)) {
                Check.fail("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                return null;
            }
            RawMessageInfo rawMessageInfoInfoFor = ((MessageInfoRegistry) taggedHolder.target).infoFor(messageType);
            // When bit 2 of flags is set, the info's own schema object is wrapped reflectively.
            // ParsedMessage classes pair fullStructure with liteSchema; other classes pair
            // liteStructure with fullSchema, and fullSchema must be loaded.
            if ((rawMessageInfoInfoFor.flags & 2) == 2) {
                if (ParsedMessage.class.isAssignableFrom(messageType)) {
                    StructureFactory structureFactory = RuntimeSupport.fullStructure;
                    ExtensionSchema extensionSchema = ExtensionSchemas.liteSchema;
                    schemaUsingMessageInfoFactory = new ReflectiveMessageSchema(structureFactory, extensionSchema, rawMessageInfoInfoFor.schema);
                } else {
                    StructureFactory structureFactory2 = RuntimeSupport.liteStructure;
                    ExtensionSchema extensionSchema2 = ExtensionSchemas.fullSchema;
                    if (extensionSchema2 == null) {
                        Check.failNotLoaded("Protobuf runtime is not correctly loaded.");
                        return null;
                    }
                    schemaUsingMessageInfoFactory = new ReflectiveMessageSchema(structureFactory2, extensionSchema2, rawMessageInfoInfoFor.schema);
                }
            } else if (ParsedMessage.class.isAssignableFrom(messageType)) {
                FieldInfoFactory fieldInfoFactory = FieldInfoFactories.fullFactory;
                ObjectFactory objectFactory = ObjectFactories.fullObjects;
                StructureFactory structureFactory3 = RuntimeSupport.fullStructure;
                // An extension schema is passed only when the syntax code is not 1; otherwise it
                // is null.
                ExtensionSchema extensionSchema = HashCombiner.syntaxCode(rawMessageInfoInfoFor.getSyntax()) != 1 ? ExtensionSchemas.liteSchema : null;
                EnumVerifier enumVerifier = EnumVerifiers.fullVerifier;
                if (!(rawMessageInfoInfoFor instanceof RawMessageInfo)) {
                    int[] offsets = StructuredSchemas.emptyOffsets;
                    ExceptionThrower.throwUnsupported();
                    return null;
                }
                schemaUsingMessageInfoFactory = StructuredSchemas.createSchema(rawMessageInfoInfoFor, fieldInfoFactory, objectFactory, structureFactory3, extensionSchema, enumVerifier);
            } else {
                FieldInfoFactory fieldInfoFactory = FieldInfoFactories.liteFactory;
                ObjectFactory objectFactory = ObjectFactories.liteObjects;
                StructureFactory structureFactory3 = RuntimeSupport.liteStructure;
                ExtensionSchema extensionSchema;
                // Same rule as the ParsedMessage branch, except that here the extension schema
                // must be loaded or the lookup fails.
                if (HashCombiner.syntaxCode(rawMessageInfoInfoFor.getSyntax()) != 1) {
                    extensionSchema = ExtensionSchemas.fullSchema;
                    if (extensionSchema == null) {
                        Check.failNotLoaded("Protobuf runtime is not correctly loaded.");
                        return null;
                    }
                } else {
                    extensionSchema = null;
                }
                EnumVerifier enumVerifier = EnumVerifiers.liteVerifier;
                if (!(rawMessageInfoInfoFor instanceof RawMessageInfo)) {
                    int[] offsets = StructuredSchemas.emptyOffsets;
                    ExceptionThrower.throwUnsupported();
                    return null;
                }
                schemaUsingMessageInfoFactory = StructuredSchemas.createSchema(rawMessageInfoInfoFor, fieldInfoFactory, objectFactory, structureFactory3, extensionSchema, enumVerifier);
            }
            // putIfAbsent returns the schema another thread stored first, if there is one.
            // Returning that schema rather than the new one keeps a single schema per class, and
            // the extra one is dropped.
            messageSchema3 = (MessageSchema) this.schemaCache.putIfAbsent(messageType, schemaUsingMessageInfoFactory);
            return messageSchema3 == null ? schemaUsingMessageInfoFactory : messageSchema3;
        }
        return messageSchema3;
    }
}
