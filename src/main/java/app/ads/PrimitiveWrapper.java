/*
 * Wraps a KeyManagerBase2 for one primitive class, which is checked at construction.
 * createPrimitive parses serialized key-format bytes, validates them and creates a key.
 * createKeyData turns the bytes into a key and packs the manager's label, the key payload and the
 * key format into a ConfigMessage15. getPrimitive validates a key and asks the manager for the
 * primitive. Parse failures of type zzgqy are rethrown as GeneralSecurityException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public class PrimitiveWrapper implements Marker11 {
    public final KeyManagerBase2 keyManager;
    public final Class primitiveClass;

    public PrimitiveWrapper(KeyManagerBase2 keyManager, Class cls) {
        // The class must be one the manager supports, or Void. A wrapper built with Void can still
        // create keys, but getPrimitive always refuses.
        if (!keyManager.supportedKeyTypes().contains(cls) && !Void.class.equals(cls)) {
            throw new IllegalArgumentException(String.format(Strings.StringDecoder.decode(""),
                    new Object[]{keyManager.toString(), cls.getName()}));
        }
        this.keyManager = keyManager;
        this.primitiveClass = cls;
    }

    public final KeyProto createPrimitive(zzgpe bytes) throws GeneralSecurityException {
        try {
            // The steps run in order: parse, then validate, then create. A validation failure
            // propagates before any key is built.
            KeyManagerBase keyFactory = this.keyManager.keyManagerForPrimitive();
            KeyProto keyFormat = keyFactory.parseKeyFormat(bytes);
            keyFactory.validateKeyFormat(keyFormat);
            return keyFactory.createKey(keyFormat);
        } catch (zzgqy e) {
            // The wrapped exception's message ends with the key class name, and the parse failure
            // is kept as its cause.
            String name = this.keyManager.keyManagerForPrimitive().keyClass.getName();
            throw new GeneralSecurityException(
                    Strings.StringDecoder.decode("").concat(name), e);
        }
    }

    public final ConfigMessage15 createKeyData(zzgpe bytes) throws GeneralSecurityException {
        try {
            KeyProto key = new KeyProcessor(this.keyManager.keyManagerForPrimitive()).process(bytes);
            KeyBuilder builder = ConfigMessage15.newBuilder();
            String label = this.keyManager.getLabel();
            // ensureWritable is called before each write to builder.workingMessage, and build()
            // then returns the finished message.
            builder.ensureWritable();
            ConfigMessage15.setLabel((ConfigMessage15) builder.workingMessage, label);
            zzgpe payload = key.getPayload();
            builder.ensureWritable();
            ConfigMessage15.setPayload((ConfigMessage15) builder.workingMessage, payload);
            zzgkx keyFormat = this.keyManager.keyFormat();
            builder.ensureWritable();
            ConfigMessage15.setKind((ConfigMessage15) builder.workingMessage, keyFormat);
            return (ConfigMessage15) builder.build();
        } catch (zzgqy e) {
            throw new GeneralSecurityException(
                    Strings.StringDecoder.decode(""), e);
        }
    }

    public final Object getPrimitive(KeyProto key) throws GeneralSecurityException {
        // A Void primitive class always throws here. For any other class, the key is validated
        // before the manager builds the primitive.
        if (!Void.class.equals(this.primitiveClass)) {
            this.keyManager.validateKeyData(key);
            return this.keyManager.getPrimitive(key, this.primitiveClass);
        }
        throw new GeneralSecurityException(
                Strings.StringDecoder.decode(""));
    }
}
