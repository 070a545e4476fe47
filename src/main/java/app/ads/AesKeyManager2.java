/*
 * Key manager for AesKeyParams. It validates the requested key size, creates ConfigProto keys
 * whose payload is that many random bytes, and publishes four templates. KeyValidator decides
 * which sizes pass; createKey performs no size check of its own.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AesKeyManager2 extends AbstractKeyManager {
    public AesKeyManager2() {
        super(AesKeyParams.class);
    }

    @Override
    public final KeyProto parseKey(zzgpe bytes) throws zzgqy {
        return AesKeyParams.parseFrom(bytes, ParseRegistry.DEFAULT);
    }

    @Override
    public final void validateKey(KeyProto obj) throws GeneralSecurityException {
        // Hands getKeySize() to KeyValidator for checking; no other field is inspected.
        KeyValidator.validateKeyValue(((AesKeyParams) obj).getKeySize());
    }

    @Override
    public final KeyProto createKey(KeyProto keyProto) throws GeneralSecurityException {
        AesKeyParams params = (AesKeyParams) keyProto;
        MessageBuilder2 tv = ConfigProto.newBuilder();
        // The payload length equals the requested size; for example, a format with size 16 yields
        // a 16-byte payload.
        byte[] bytes = Randomness.randomBytes(params.getKeySize());
        zzgpe value = zzgpe.I4gwF(bytes, 0, bytes.length);
        // ensureWritable precedes each of the two direct writes to workingMessage.
        tv.ensureWritable();
        ConfigProto.setPayload((ConfigProto) tv.workingMessage, value);
        tv.ensureWritable();
        ConfigProto.clearFlags((ConfigProto) tv.workingMessage);
        return (ConfigProto) tv.build();
    }

    @Override
    public final Map keyTemplates() throws GeneralSecurityException {
        HashMap hashMap = new HashMap<>();
        // Sizes 16 and 32 are each paired with the integers 1 and 3, giving four createKey calls
        // in a read-only map.
        hashMap.put(Strings.StringDecoder.decode(""), KeyTypeManager3.createKey(16, 1));
        hashMap.put(Strings.StringDecoder.decode(""), KeyTypeManager3.createKey(16, 3));
        hashMap.put(Strings.StringDecoder.decode(""), KeyTypeManager3.createKey(32, 1));
        hashMap.put(Strings.StringDecoder.decode(""), KeyTypeManager3.createKey(32, 3));
        return Collections.unmodifiableMap(hashMap);
    }
}
