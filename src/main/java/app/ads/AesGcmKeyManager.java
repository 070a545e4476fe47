/*
 * Key manager for a key format that pairs a size code with a detail message carrying flags.
 * validateKey checks a format, parseKey reads one from serialized bytes, and serializeKey does not
 * serialize: it builds a new key from a format, filled with random bytes. keyTemplates offers four
 * preset formats built by AesGcmKeyManager2.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AesGcmKeyManager extends AbstractKeyManager {
    @Override
    public final void validateKey(KeyProto keyProto) throws GeneralSecurityException {
        CodeDetailMessage message = (CodeDetailMessage) keyProto;
        // The size code must first pass KeyValidator.validateSize.
        KeyValidator.validateSize(message.getCode());
        // Only a flags value of 12 or 16 is accepted; any other value raises
        // GeneralSecurityException.
        if (message.getDetail().getFlags() != 12 && message.getDetail().getFlags() != 16) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
    }

    public AesGcmKeyManager() {
        super(CodeDetailMessage.class);
    }

    @Override
    public final KeyProto parseKey(zzgpe serialized) throws zzgqy {
        // The format is parsed with an empty extension registry.
        return CodeDetailMessage.parseFrom(serialized, ExtensionRegistry.EMPTY);
    }

    @Override
    public final KeyProto serializeKey(KeyProto keyProto) throws GeneralSecurityException {
        CodeDetailMessage message = (CodeDetailMessage) keyProto;
        MessageBuilder2 builder = AesGcmKeyProto.newBuilder();
        // getCode() is used as the byte count, so a format with code 32 yields a 32-byte random
        // key value.
        byte[] keyBytes = Randomness.randomBytes(message.getCode());
        zzgpe keyValue = zzgpe.I4gwF(keyBytes, 0, keyBytes.length);
        // ensureMutable is called before every setter on builder.message. The key gets the
        // format's detail unchanged, and its version is cleared.
        builder.ensureMutable();
        AesGcmKeyProto.setKeyValue((AesGcmKeyProto) builder.message, keyValue);
        FlagsMessage detail = message.getDetail();
        builder.ensureMutable();
        AesGcmKeyProto.setParams((AesGcmKeyProto) builder.message, detail);
        builder.ensureMutable();
        AesGcmKeyProto.clearVersion((AesGcmKeyProto) builder.message);
        return (AesGcmKeyProto) builder.build();
    }

    @Override
    public final Map keyTemplates() throws GeneralSecurityException {
        HashMap hashMap = new HashMap();
        // The four templates combine a size of 16 or 32 with a second argument of 1 or 3. The
        // returned map is read-only.
        hashMap.put(Strings.StringDecoder.decode(""), AesGcmKeyManager2.createKey(16, 1));
        hashMap.put(Strings.StringDecoder.decode(""), AesGcmKeyManager2.createKey(16, 3));
        hashMap.put(Strings.StringDecoder.decode(""), AesGcmKeyManager2.createKey(32, 1));
        hashMap.put(Strings.StringDecoder.decode(""), AesGcmKeyManager2.createKey(32, 3));
        return Collections.unmodifiableMap(hashMap);
    }
}
