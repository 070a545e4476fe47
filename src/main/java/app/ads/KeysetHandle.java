/*
 * Creates, loads and uses a keyset. generate turns one key template into a keyset with a single
 * enabled primary entry and a random id. fromKeyset parses each stored entry into a key object, or
 * null when parsing fails. getPrimitive validates the enabled entries, builds a primitive for each
 * one and wraps the set into the requested interface. The proto and the list of parsed entries are
 * paired by index, and getPrimitive relies on that pairing. toString prints key metadata taken
 * from the proto.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgej;
import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgme;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicReference;

public final class KeysetHandle {
    /**
     * Keyset the handle was built from; getPrimitive and toString read keys and the primary id
     * from it.
     */
    public final KeysetProto keyset;
    /**
     * Holds one element per key of keyset, in the same order, with null where that key could not
     * be parsed; the list is unmodifiable when built by fromKeyset.
     */
    public final List entries;
    public final Annotations annotations;

    public static final KeysetHandle generate(KeyTemplate keyTemplate) throws GeneralSecurityException {
        // The template's creator is wrapped in serialization and parameters objects, so the loop
        // below can get it back through serialization.template.
        KeyCreator newKey = keyTemplate.template;
        TemplateSerialization serialization = new TemplateSerialization(newKey);
        TemplateParameters parameters = new TemplateParameters(serialization);
        ListenerRegistry3 listenerRegistry3 = new ListenerRegistry3();
        RequestState requestState = new RequestState(parameters);
        // Any registry already attached to the new state is reset before the state is marked
        // primary.
        ListenerRegistry3 previousRegistry = requestState.lastResult;
        if (previousRegistry != null) {
            previousRegistry.reset();
        }
        requestState.ready = true;
        // The sole entry is marked primary (ready) and given the shared id strategy, so it
        // receives a random id below.
        requestState.pending = KeyFactoryHelper2.sharedInstance;
        // A state that still has a lastResult registry cannot be attached again, so this check
        // runs before the new registry is assigned.
        if (requestState.lastResult != null) {
            String message = Strings.StringDecoder.decode("");
            throw new IllegalStateException(message);
        }
        listenerRegistry3.reset();
        // The state and registry now point at each other, and the registry holds this state as its
        // only item.
        requestState.lastResult = listenerRegistry3;
        listenerRegistry3.items.add(requestState);
        MessageBuilder2 keysetBuilder = KeysetProto.newBuilder();
        ArrayList items = listenerRegistry3.items;
        // an entry using the shared id strategy may only be followed by entries using it too
        for (int i = 0; i < items.size() - 1; i++) {
            KeyFactoryHelper2 idStrategy = ((RequestState) items.get(i)).pending;
            KeyFactoryHelper2 sharedStrategy = KeyFactoryHelper2.sharedInstance;
            if (idStrategy == sharedStrategy && ((RequestState) items.get(i + 1)).pending != sharedStrategy) {
                String message = Strings.StringDecoder.decode("");
                throw new GeneralSecurityException(message);
            }
        }
        // set holds the ids already given out in this keyset; primaryId holds the id of the single
        // entry flagged ready.
        HashSet set = new HashSet<>();
        Integer primaryId = null;
        for (RequestState state : (ArrayList<RequestState>) listenerRegistry3.items) {
            KeyStatusType status = state.status;
            KeyFactoryHelper2 idStrategy = state.pending;
            // An entry without an id strategy cannot be given an id, so the build stops.
            if (idStrategy == null) {
                String message = Strings.StringDecoder.decode("");
                throw new GeneralSecurityException(message);
            }
            KeyFactoryHelper2 sharedStrategy = KeyFactoryHelper2.sharedInstance;
            // The numeric status defaults to 3 for ENABLED; DISABLED becomes 4 and DESTROYED 5.
            // These are the same numbers fromKeyset and getPrimitive read back.
            int statusValue = 3;
            int keyId;
            if (idStrategy == sharedStrategy) {
                keyId = 0;
                // draw random non-zero ids until one is not taken yet
                while (keyId == 0 || set.contains(keyId)) {
                    Charset charset = Utf8Constants.CHARSET;
                    SecureRandom random = new SecureRandom();
                    byte[] bs = new byte[4];
                    // Each attempt reads four random bytes big-endian with the top bit cleared,
                    // giving a positive 31-bit id. For example, bytes 0x81 0x00 0x00 0x01 give
                    // 0x01000001 = 16777217. A zero result is drawn again.
                    for (keyId = 0; keyId == 0; keyId = (bs[0] & 0x7f) << 24 | (bs[1] & 0xff) << 16 | (bs[2] & 0xff) << 8
                            | bs[3] & 0xff) {
                        random.nextBytes(bs);
                    }
                }
            } else {
                // Entries with any other strategy keep id 0.
                keyId = 0;
            }
            Integer boxedKeyId = keyId;
            // Random ids already skip used values, so this check rejects only repeated fixed ids,
            // such as two entries that both got 0.
            if (set.contains(boxedKeyId)) {
                String message = messages.MessageFormatter.build("", new StringBuilder(), keyId, "");
                throw new GeneralSecurityException(message);
            }
            set.add(boxedKeyId);
            Parameters entryParameters = state.parameters;
            KeyStatusType entryStatus = state.status;
            // Any status other than ENABLED, DISABLED or DESTROYED raises IllegalStateException
            // before the entry is written.
            if (!KeyStatusType.ENABLED.equals(entryStatus)) {
                if (KeyStatusType.DISABLED.equals(entryStatus)) {
                    statusValue = 4;
                } else {
                    if (!KeyStatusType.DESTROYED.equals(entryStatus)) {
                        String message = Strings.StringDecoder.decode("");
                        throw new IllegalStateException(message);
                    }
                    statusValue = 5;
                }
            }
            TemplateSerialization entrySerialization = ((TemplateParameters) entryParameters).serialization;
            // Key data comes from Registry.newKeyData applied to the template's creator. The entry
            // stores it together with the id, the numeric status and the creator's output prefix
            // type.
            ConfigMessage15 keyData = Registry.newKeyData((KeyCreator) entrySerialization.template);
            MessageBuilder2 entryBuilder = KeysetEntry.newBuilder();
            entryBuilder.ensureMutable();
            KeysetEntry.setKeyId((KeysetEntry) entryBuilder.message, keyId);
            entryBuilder.ensureMutable();
            KeysetEntry.setStatus((KeysetEntry) entryBuilder.message, statusValue);
            entryBuilder.ensureMutable();
            KeysetEntry.setKeyData((KeysetEntry) entryBuilder.message, keyData);
            zzgme outputPrefixType = ((KeyCreator) entrySerialization.template).getOutputPrefixType();
            entryBuilder.ensureMutable();
            KeysetEntry.setOutputPrefixType((KeysetEntry) entryBuilder.message, outputPrefixType);
            KeysetEntry keysetEntry = (KeysetEntry) entryBuilder.build();
            keysetBuilder.ensureMutable();
            KeysetProto.addKey((KeysetProto) keysetBuilder.message, keysetEntry);
            // At most one entry may be flagged ready, and its id becomes the keyset's primary id.
            if (state.ready) {
                if (primaryId != null) {
                    String message = Strings.StringDecoder.decode("");
                    throw new GeneralSecurityException(message);
                }
                primaryId = boxedKeyId;
            }
        }
        // A keyset with no ready entry would have no primary key, so it is rejected.
        if (primaryId == null) {
            String message = Strings.StringDecoder.decode("");
            throw new GeneralSecurityException(message);
        }
        int intValue = primaryId;
        keysetBuilder.ensureMutable();
        KeysetProto.setPrimaryKeyId((KeysetProto) keysetBuilder.message, intValue);
        // The built proto goes through fromKeyset, so a generated handle is parsed the same way as
        // a loaded one.
        return fromKeyset((KeysetProto) keysetBuilder.build());
    }

    public static final KeysetHandle fromKeyset(KeysetProto keysetProto) throws GeneralSecurityException {
        // A keyset without keys is rejected.
        if (keysetProto.getKeyCount() <= 0) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
        int keyCount = keysetProto.getKeyCount();
        ArrayList arrayList = new ArrayList<>(keyCount);
        for (KeysetEntry keysetEntry : (List<KeysetEntry>) keysetProto.getKeyList()) {
            keysetEntry.getKeyId();
            int keyId = keysetEntry.getKeyId();
            // Entries with output prefix type LNgb1 get a null id in their parameters; every other
            // entry carries its key id.
            Integer num = keysetEntry.getOutputPrefixType() == zzgme.LNgb1 ? null : Integer.valueOf(keyId);
            KeyParameters keyParameters;
            try {
                keyParameters = KeyParameters.create(keysetEntry.getKeyData().getTypeUrl(), keysetEntry.getKeyData().getValue(), keysetEntry.getKeyData().getKeyMaterialType(), keysetEntry.getOutputPrefixType(), num);
            } catch (GeneralSecurityException e) {
                throw new zzgej(Strings.StringDecoder.decode(""), e);
            }
            try {
                ParsedKey key = KeyFactoryRegistry.INSTANCE.parseKey(keyParameters);
                // Subtracting 2 maps stored statuses 3, 4 and 5 to ENABLED, DISABLED and
                // DESTROYED. Any other value throws inside the try, so status 2, for example, also
                // ends as a null entry rather than an error.
                int status = keysetEntry.getStatus() - 2;
                if (status != 1) {
                    if (status != 2) {
                        if (status != 3) {
                            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
                        }
                        KeyStatusType keyStatusType3 = KeyStatusType.DESTROYED;
                    } else {
                        KeyStatusType keyStatusType2 = KeyStatusType.DISABLED;
                    }
                } else {
                    KeyStatusType keyStatusType = KeyStatusType.ENABLED;
                }
                keysetProto.getPrimaryKeyId();
                // Entries are added in proto order, so index i of the list always refers to key i
                // of the proto.
                arrayList.add(new ConfigHolder5(key));
            } catch (GeneralSecurityException unused) {
                arrayList.add(null);
            }
        }
        // The handle's annotations are set to EMPTY by the constructor.
        return new KeysetHandle(keysetProto, Collections.unmodifiableList(arrayList));
    }

    public final Object getPrimitive(Class cls) throws GeneralSecurityException {
        AtomicReference atomicReference = Registry.state;
        Class cls2 = null;
        try {
            // The requested interface is mapped to the class of the per-key primitives to build.
            // An unknown interface, reported either by an exception or by null, fails with the
            // class name in the message.
            cls2 = PrimitiveRegistry.INSTANCE.getInputPrimitiveClass(cls);
        } catch (GeneralSecurityException unused) {
            // an unsupported primitive type is reported below
        }
        if (cls2 == null) {
            String name = cls.getName();
            throw new GeneralSecurityException(Strings.StringDecoder.decode("").concat(name));
        }
        KeysetProto proto = this.keyset;
        int marker = KeysetUtil.MARKER;
        int primaryKeyId = proto.getPrimaryKeyId();
        int enabledCount = 0;
        int hasPrimary = 0;
        // The validation pass counts enabled (status 3) entries and notes whether the primary id
        // is among them. allMaterialMatch stays 1 only while every enabled entry has material type
        // LNgb1.
        int allMaterialMatch = 1;
        for (KeysetEntry keysetEntry : (List<KeysetEntry>) proto.getKeyList()) {
            if (keysetEntry.getStatus() == 3) {
                // Every enabled entry must have key data and a prefix type other than B; the error
                // names the offending key id.
                if (!keysetEntry.hasKeyData()) {
                    Object[] objArr = {keysetEntry.getKeyId()};
                    throw new GeneralSecurityException(String.format(Strings.StringDecoder.decode(""), objArr));
                }
                if (keysetEntry.getOutputPrefixType() == zzgme.B) {
                    Object[] objArr2 = {keysetEntry.getKeyId()};
                    throw new GeneralSecurityException(String.format(Strings.StringDecoder.decode(""), objArr2));
                }
                if (keysetEntry.getStatus() == 2) {
                    Object[] objArr3 = {keysetEntry.getKeyId()};
                    throw new GeneralSecurityException(String.format(Strings.StringDecoder.decode(""), objArr3));
                }
                if (keysetEntry.getKeyId() == primaryKeyId) {
                    // A second enabled entry carrying the primary id is rejected.
                    if (hasPrimary != 0) {
                        throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
                    }
                    hasPrimary = 1;
                }
                allMaterialMatch &= keysetEntry.getKeyData().getKeyMaterialType() != zzgkx.LNgb1 ? 0 : 1;
                enabledCount++;
            }
        }
        // A keyset with no enabled key cannot produce a primitive.
        if (enabledCount == 0) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
        // A missing enabled primary is tolerated only when all enabled entries have material type
        // LNgb1. For example, two enabled non-primary entries, one of another material type, fail
        // here.
        if (hasPrimary == 0 && allMaterialMatch == 0) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
        PrimitiveSetBuilder builder = new PrimitiveSetBuilder(cls2);
        Annotations annotations2 = this.annotations;
        // The builder's primitives map is set to null once the set is built, so null here or below
        // means the builder can no longer be used.
        if ((ConcurrentMap) builder.primitives == null) {
            throw new IllegalStateException(Strings.StringDecoder.decode(""));
        }
        builder.annotations = annotations2;
        // The second pass walks keys by index so that each proto entry meets its parsed entry at
        // the same position in entries. Only enabled keys are added.
        for (int i = 0; i < this.keyset.getKeyCount(); i++) {
            KeysetEntry entry = this.keyset.getKey(i);
            if (entry.getStatus() == 3) {
                Object legacyPrimitive;
                try {
                    ConfigMessage15 keyData = entry.getKeyData();
                    AtomicReference atomicReference2 = Registry.state;
                    // legacyPrimitive is built from the type URL and serialized value. An error
                    // whose message contains either of two specific texts becomes null, and any
                    // other error propagates.
                    legacyPrimitive = Registry.getPrimitive(keyData.getTypeUrl(), keyData.getValue(), cls2);
                } catch (GeneralSecurityException e) {
                    if (!e.getMessage().contains(Strings.StringDecoder.decode(""))
                            && !e.getMessage().contains(Strings.StringDecoder.decode(""))) {
                        throw e;
                    }
                    legacyPrimitive = null;
                }
                Object fullPrimitive;
                // fullPrimitive comes from the parsed key when one exists. A build failure, or a
                // key that failed to parse at load time, gives null. Both candidates go to the
                // builder even when both are null.
                if (this.entries.get(i) != null) {
                    ParsedKey key = ((ConfigHolder5) this.entries.get(i)).key;
                    try {
                        fullPrimitive = Registry.getPrimitiveFromKey(key, cls2);
                    } catch (GeneralSecurityException unused2) {
                        fullPrimitive = null;
                    }
                } else {
                    fullPrimitive = null;
                }
                // The entry whose id equals the primary key id is added with the primary flag set.
                if (entry.getKeyId() == this.keyset.getPrimaryKeyId()) {
                    builder.addPrimitive(fullPrimitive, legacyPrimitive, entry, true);
                } else {
                    builder.addPrimitive(fullPrimitive, legacyPrimitive, entry, false);
                }
            }
        }
        ConcurrentMap map = (ConcurrentMap) builder.primitives;
        if (map == null) {
            throw new IllegalStateException(Strings.StringDecoder.decode(""));
        }
        TaggedPayload primary = (TaggedPayload) builder.primary;
        Annotations builderAnnotations = (Annotations) builder.annotations;
        Class primitiveClass = (Class) builder.primitiveClass;
        // The set takes the builder's map, primary, annotations and primitive class. The builder's
        // map is then cleared, so the builder cannot produce a second set.
        PrimitiveRegistry3 primitiveSet = new PrimitiveRegistry3(map, primary, builderAnnotations, primitiveClass);
        builder.primitives = null;
        // The wrapper registered for the requested interface produces the returned object. It must
        // exist, and its input class must equal the primitive class the set was built for.
        KeyManagerRegistry2 registry = (KeyManagerRegistry2) PrimitiveRegistry.INSTANCE.registry.get();
        if (!registry.wrappers.containsKey(cls)) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode("").concat(cls.toString()));
        }
        PrimitiveFactory3 factory = (PrimitiveFactory3) registry.wrappers.get(cls);
        if (!primitiveClass.equals(factory.getInputClass()) || !factory.getInputClass().equals(primitiveClass)) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
        return factory.wrap(primitiveSet);
    }

    @Override
    public final String toString() {
        KeysetProto proto = this.keyset;
        int marker = KeysetUtil.MARKER;
        // Builds an info message with the primary id and, for each key, its type URL, status,
        // prefix type and id, then returns that message's text; key values are not copied into it.
        MessageBuilder2 infoBuilder = KeysetInfo.newBuilder();
        int keyId = proto.getPrimaryKeyId();
        infoBuilder.ensureMutable();
        KeysetInfo.setPrimaryKeyId((KeysetInfo) infoBuilder.message, keyId);
        for (KeysetEntry keysetEntry : (List<KeysetEntry>) proto.getKeyList()) {
            MessageBuilder2 keyInfoBuilder = SettingsMessage2.newBuilder();
            String typeUrl = keysetEntry.getKeyData().getTypeUrl();
            keyInfoBuilder.ensureMutable();
            SettingsMessage2.setTypeUrl((SettingsMessage2) keyInfoBuilder.message, typeUrl);
            int status = keysetEntry.getStatus();
            keyInfoBuilder.ensureMutable();
            SettingsMessage2.setStatus((SettingsMessage2) keyInfoBuilder.message, status);
            zzgme outputPrefixType = keysetEntry.getOutputPrefixType();
            keyInfoBuilder.ensureMutable();
            SettingsMessage2.setOutputPrefixType((SettingsMessage2) keyInfoBuilder.message, outputPrefixType);
            int entryKeyId = keysetEntry.getKeyId();
            keyInfoBuilder.ensureMutable();
            SettingsMessage2.setKeyId((SettingsMessage2) keyInfoBuilder.message, entryKeyId);
            SettingsMessage2 keyInfo = (SettingsMessage2) keyInfoBuilder.build();
            infoBuilder.ensureMutable();
            KeysetInfo.addKeyInfo((KeysetInfo) infoBuilder.message, keyInfo);
        }
        return ((KeysetInfo) infoBuilder.build()).toString();
    }

    /**
     * Stores the proto and its parsed entries without checking them. Callers must keep entries the
     * same length and order as the proto's keys, because getPrimitive indexes both with the same
     * i.
     */
    public KeysetHandle(KeysetProto keysetProto, List list) {
        this.keyset = keysetProto;
        this.entries = list;
        this.annotations = Annotations.EMPTY;
    }
}
