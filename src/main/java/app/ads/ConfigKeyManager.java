/*
 * Key type manager that pairs ConfigMessage14 keys with a KeyPrimitive factory and checks each key
 * before it is used. Key formats are parsed with the empty extension registry. Validation first
 * checks the key's bit field through KeyValidator, then requires a policy to be present and
 * validates it with HkdfSalts. A key without a policy is rejected with a GeneralSecurityException
 * before any policy check runs.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

/**
 * Key type manager for {@link ConfigMessage14} keys.
 */
public final class ConfigKeyManager extends KeyTypeManager2 {
    public ConfigKeyManager() {
        super(
                ConfigMessage14.class,
                new CryptoPrimitiveFactory(KeyPrimitive.class, 1));
    }

    @Override
    public final String keyTypeName() {
        return Strings.StringDecoder.decode("");
    }

    @Override
    public final zzgkx keyFormat() {
        return zzgkx.LNgb1;
    }

    @Override
    public final SignalInfo parseKeyFormat(zzgpe byteString)
            throws zzgqy {
        return ConfigMessage14.parseFrom(byteString, ProtoExtensionRegistry.EMPTY_REGISTRY);
    }

    @Override
    public final void validateKeyData(SignalInfo keyData)
            throws GeneralSecurityException {
        ConfigMessage14 key = (ConfigMessage14) keyData;
        KeyValidator.validate(key.getBitField());
        if (!key.hasPolicy()) {
            throw new GeneralSecurityException(
                    Strings.StringDecoder.decode(""));
        }
        HkdfSalts.validatePolicy(key.getPolicy());
    }
}
