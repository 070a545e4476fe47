/*
 * Keeps a registry snapshot in an AtomicReference and replaces it with a rebuilt copy on every
 * registration. Each register method is synchronized, so concurrent writers cannot drop each
 * other's additions. getPrimitive reads the current snapshot without locking. Lookups key entries
 * by the KeyParameters class together with the key's keyUri. A key with no entry gets a
 * KeyFormatChecker instead of a registered factory.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgej;

import java.security.GeneralSecurityException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class KeyManagerRegistry {
    /**
     * Shared instance that starts from a snapshot of an empty builder.
     */
    public static final KeyManagerRegistry DEFAULT = new KeyManagerRegistry();
    public final AtomicReference keysetRef;

    public KeyManagerRegistry() {
        RegistrySnapshot current = new RegistrySnapshot(new RegistryBuilder());
        this.keysetRef = new AtomicReference(current);
    }

    public final synchronized void registerKeyManager(PrimitiveFactory2 keyManager) throws GeneralSecurityException {
        // The builder is seeded from the current snapshot and published only after the add
        // succeeds. If the add throws, the reference keeps the previous snapshot.
        RegistryBuilder builder = new RegistryBuilder((RegistrySnapshot) this.keysetRef.get());
        builder.addPrimitiveFactory(keyManager);
        this.keysetRef.set(new RegistrySnapshot(builder));
    }

    public final synchronized void registerKeyFactory(TypeBinding keyFactory) throws GeneralSecurityException {
        RegistryBuilder builder = new RegistryBuilder((RegistrySnapshot) this.keysetRef.get());
        builder.addTypeBinding(keyFactory);
        this.keysetRef.set(new RegistrySnapshot(builder));
    }

    public final synchronized void registerKeyGenerator(ClassPair keyGenerator) throws GeneralSecurityException {
        RegistryBuilder builder = new RegistryBuilder((RegistrySnapshot) this.keysetRef.get());
        builder.addClassPair(keyGenerator);
        this.keysetRef.set(new RegistrySnapshot(builder));
    }

    public final synchronized void registerMonitor(KeyMonitor monitor) throws GeneralSecurityException {
        RegistryBuilder builder = new RegistryBuilder((RegistrySnapshot) this.keysetRef.get());
        builder.addMonitor(monitor);
        this.keysetRef.set(new RegistrySnapshot(builder));
    }

    public final PrimitiveHandle getPrimitive(KeyParameters key) throws GeneralSecurityException {
        zzgej exception;
        RegistrySnapshot registry = (RegistrySnapshot) this.keysetRef.get();
        Objects.requireNonNull(registry);

        Class<KeyParameters> fetcherClass = KeyParameters.class;
        RequestHandler4 keyTypeUrl = key.keyUri;
        TypedKey2 entry = new TypedKey2(fetcherClass, keyTypeUrl);
        // With no matching entry, a KeyFormatChecker is built for the key. A
        // GeneralSecurityException from its constructor is rethrown as zzgej with the original as
        // cause.
        if (!registry.entries.containsKey(entry)) {
            try {
                return new KeyFormatChecker(key);
            } catch (GeneralSecurityException originError) {
                String message = Strings.StringDecoder.decode("");
                exception = new zzgej(message, originError);
                throw exception;
            }
        } else {
            // The reference is read a second time, and a registration in between may have replaced
            // the snapshot. The entry is therefore checked again, and if it is missing, a
            // GeneralSecurityException naming the lookup key is thrown.
            RegistrySnapshot updatedRegistry = (RegistrySnapshot) this.keysetRef.get();
            Objects.requireNonNull(updatedRegistry);

            Class<KeyParameters> buffers = KeyParameters.class;
            RequestHandler4 context = key.keyUri;
            TypedKey2 metadata = new TypedKey2(buffers, context);
            if (!updatedRegistry.entries.containsKey(metadata)) {
                String msg = metadata.toString();
                String fullMessage = text.StringFormatter.concat("", new StringBuilder(), msg, "");
                throw new GeneralSecurityException(fullMessage);
            } else {
                // The stored entry is cast to PrimitiveFactory2 and asked to build the primitive
                // from the key.
                return ((PrimitiveFactory2) updatedRegistry.entries.get(metadata)).createPrimitive(key);
            }
        }
    }
}
