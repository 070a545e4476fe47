/*
 * Base for key type managers that keep an unmodifiable map from class to TypedKeyFactory, built
 * once in the constructor. They use that map to turn a parsed key into the object requested by
 * class. Subclasses supply the type name, key format, parsing and validation.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class KeyTypeManager2 {
    public abstract String keyTypeName();

    public int getVersion() {
        return 1;
    }

    public abstract zzgkx keyFormat();

    public final Object getPrimitive(KeyProto keyProto, Class cls) throws GeneralSecurityException {
        // A class with no registered factory is rejected with an IllegalArgumentException that
        // names it.
        TypedKeyFactory factory = (TypedKeyFactory) this.keyFactories.get(cls);
        if (factory == null) {
            String canonicalName = cls.getCanonicalName();
            String message = textutil.StringBuilders.build("", new StringBuilder(), canonicalName, "");
            throw new IllegalArgumentException(message);
        }
        return factory.createKey(keyProto);
    }

    public AbstractKeyManager keyManagerForPrimitive() {
        // Throws unless a subclass overrides it.
        throw new UnsupportedOperationException(Strings.StringDecoder.decode(""));
    }

    @SafeVarargs
    public KeyTypeManager2(Class cls, TypedKeyFactory... typedKeyFactoryArr) {
        this.keyClass = cls;
        HashMap hashMap = new HashMap<>();
        // Only index 0 is read, so the array must hold at least one factory; the duplicate check
        // stops a second entry for the same class.
        for (int i = 0; i <= 0; i++) {
            TypedKeyFactory typedKeyFactory = typedKeyFactoryArr[i];
            if (hashMap.containsKey(typedKeyFactory.keyClass)) {
                String valueOf = String.valueOf(typedKeyFactory.keyClass.getCanonicalName());
                String concat = Strings.StringDecoder.decode("").concat(valueOf);
                throw new IllegalArgumentException(concat);
            }
            hashMap.put(typedKeyFactory.keyClass, typedKeyFactory);
        }
        // primitiveClass is the key class of the first factory.
        this.primitiveClass = typedKeyFactoryArr[0].keyClass;
        // Wrapped read-only so that supportedKeyTypes and getPrimitive see a fixed set after
        // construction.
        this.keyFactories = Collections.unmodifiableMap(hashMap);
    }

    public final Set supportedKeyTypes() {
        // Returns the key set of the unmodifiable map, so callers cannot add or remove types
        // through it.
        return this.keyFactories.keySet();
    }

    public abstract KeyProto parseKeyFormat(zzgpe bytes) throws zzgqy;

    public abstract void validateKeyData(KeyProto keyProto) throws GeneralSecurityException;

    public final Class keyClass;
    public final Class primitiveClass;
    public final Map keyFactories;
}
