/*
 * Caches one Schema per message class in a shared registry. getSchema returns the cached schema
 * when one exists. On a miss it checks that the class is an allowed message type and looks up its
 * info through the ServiceRegistry. It then builds a schema chosen by three facts: whether the
 * info is compact, whether the class extends GeneratedMessage, and whether the info kind is 1. The
 * result is stored with putIfAbsent, so concurrent callers agree on one instance per class.
 */
package app.analytics;

import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ServiceRegistry factory;
    /**
     * Keyed by Class; safe to read and insert from several threads without locking.
     */
    public final ConcurrentHashMap cache = new ConcurrentHashMap();

    public final Schema getSchema(Class cls) {
        String message = ProtoUtil.Decoder.decode("");
        Charset charset = ByteUtil.CHARSET;
        // A null class throws NullPointerException before any lookup.
        Objects.requireNonNull(cls, message);
        Schema schema = (Schema) this.cache.get(cls);
        // No lock is taken, so two threads missing at once may both build a schema; putIfAbsent
        // below settles which one survives.
        if (schema == null) {
            ServiceRegistry serviceRegistry = this.factory;
            Objects.requireNonNull(serviceRegistry);
            Class baseClass = SchemaDefaults.BASE_MESSAGE_CLASS;
            // Allowed classes extend GeneratedMessage or are assignable to BASE_MESSAGE_CLASS.
            // When BASE_MESSAGE_CLASS is null, every class passes this check.
            if (!GeneratedMessage.class.isAssignableFrom(cls)) {
                Class checkedClass = SchemaDefaults.BASE_MESSAGE_CLASS;
                if (!(checkedClass == null || checkedClass.isAssignableFrom(cls))) {
                    throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
                }
            }
            EventSender info = serviceRegistry.registry.getInfo(cls);
            // Compact generated classes get a SimpleSchema with GENERATED_FIELDS and
            // DEFAULT_LOADER. Other compact classes use DEFAULT_FIELDS with
            // ReflectiveLoader.loaded, which must already be set.
            if (info.isCompact()) {
                if (GeneratedMessage.class.isAssignableFrom(cls)) {
                    GeneratedFieldsHandler generatedFields = SchemaDefaults.GENERATED_FIELDS;
                    ExtensionHandler defaultLoader = ReflectiveLoader.DEFAULT_LOADER;
                    ExtensionHandler extensionHandler = ReflectiveLoader.DEFAULT_LOADER;
                    AppIdentity identity = info.getIdentity();
                    schema = new SimpleSchema(generatedFields, extensionHandler, identity);
                } else {
                    FieldsHandler defaultFields = SchemaDefaults.DEFAULT_FIELDS;
                    FlagProvider loadedProvider = ReflectiveLoader.loaded;
                    if (loadedProvider == null) {
                        throw new IllegalStateException(ProtoUtil.Decoder.decode(""));
                    }
                    AppIdentity identity = info.getIdentity();
                    schema = new SimpleSchema(defaultFields, loadedProvider, identity);
                }
            } else if (GeneratedMessage.class.isAssignableFrom(cls)) {
                if (info.getKind() == 1) {
                    schema = DeepLinkState.create(info, ServiceLoaderHolder.fallback, FieldMerger.MAP_MERGER, SchemaDefaults.GENERATED_FIELDS, ReflectiveLoader.DEFAULT_LOADER, FactoryHolder.FULL_FACTORY);
                } else {
                    schema = DeepLinkState.create(info, ServiceLoaderHolder.fallback, FieldMerger.MAP_MERGER, SchemaDefaults.GENERATED_FIELDS, null, FactoryHolder.FULL_FACTORY);
                }
            } else if (info.getKind() == 1) {
                FlagProvider loadedProvider = ReflectiveLoader.loaded;
                if (loadedProvider == null) {
                    // Kind-1 classes cannot be handled until ReflectiveLoader.loaded has been set.
                    throw new IllegalStateException(ProtoUtil.Decoder.decode(""));
                }
                schema = DeepLinkState.create(info, ServiceLoaderHolder.loaded, FieldMerger.LIST_MERGER, SchemaDefaults.DEFAULT_FIELDS, loadedProvider, FactoryHolder.LITE_FACTORY);
            } else {
                schema = DeepLinkState.create(info, ServiceLoaderHolder.loaded, FieldMerger.LIST_MERGER, SchemaDefaults.PLAIN_FIELDS, null, FactoryHolder.LITE_FACTORY);
            }
            ProtoUtil.Decoder.decode("");
            ProtoUtil.Decoder.decode("");
            Schema existing = (Schema) this.cache.putIfAbsent(cls, schema);
            // When another thread stored first, its schema is returned and the one built here is
            // dropped, so every caller sees the same instance.
            if (existing != null) {
                return existing;
            }
        }
        return schema;
    }

    public SchemaRegistry() {
        this.factory = new ServiceRegistry();
    }
}
