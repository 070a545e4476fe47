/*
 * Key manager for FixedKeyParams. It parses key formats from bytes, creates ConfigMessage9 keys
 * that hold 32 fresh random bytes, and publishes a read-only map of named templates. The base
 * class receives FixedKeyParams.class as the format type that these overrides handle.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AeadKeyManager extends AbstractKeyManager {
    public AeadKeyManager() {
        super(FixedKeyParams.class);
    }

    @Override
    public final void validateKey(KeyProto obj) throws GeneralSecurityException {
    }

    @Override
    public final KeyProto parseKey(zzgpe bytes) throws zzgqy {
        // Parses with ParseRegistry.DEFAULT; a parse failure propagates as the declared zzgqy.
        return FixedKeyParams.parseFrom(bytes, ParseRegistry.DEFAULT);
    }

    @Override
    public final KeyProto createKey(KeyProto obj) throws GeneralSecurityException {
        FixedKeyParams params = (FixedKeyParams) obj;
        MessageBuilder2 newBuilder = ConfigMessage9.newBuilder();
        // ensureWritable runs before each direct write to workingMessage, both here and before
        // setPayload.
        newBuilder.ensureWritable();
        ConfigMessage9.clearFlags((ConfigMessage9) newBuilder.workingMessage);
        // The payload is always 32 random bytes, copied whole into a zzgpe starting at offset 0.
        byte[] bytes = Randomness.randomBytes(32);
        zzgpe value = zzgpe.I4gwF(bytes, 0, bytes.length);
        newBuilder.ensureWritable();
        ConfigMessage9.setPayload((ConfigMessage9) newBuilder.workingMessage, value);
        return (ConfigMessage9) newBuilder.build();
    }

    @Override
    public final Map keyTemplates() throws GeneralSecurityException {
        HashMap hashMap = new HashMap<>();
        // Each entry pairs a freshly built template with an integer, 1 here and 3 below, and the
        // finished map is wrapped read-only.
        KeyTemplateEntry entry = new KeyTemplateEntry(FixedKeyParams.newKeyTemplate(), 1);
        hashMap.put(Strings.StringDecoder.decode(""), entry);
        KeyTemplateEntry entry2 = new KeyTemplateEntry(FixedKeyParams.newKeyTemplate(), 3);
        hashMap.put(Strings.StringDecoder.decode(""), entry2);
        return Collections.unmodifiableMap(hashMap);
    }
}
