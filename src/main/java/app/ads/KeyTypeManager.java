/*
 * Key type manager for ConfigMessage5 keys. It reports zzgkx.z as the key format and a table
 * string as the type name, and parses formats from a byte string with the default registry. Key
 * data is checked by passing its bit field to KeyValidator. The base class receives the key class
 * and a factory for SymmetricCipher.
 */
package app.ads;

import app.strings.StringTable;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;

public final class KeyTypeManager extends KeyManagerBase2 {
    @Override
    public final zzgkx keyFormat() {
        return zzgkx.z;
    }

    @Override
    public final String keyTypeName() {
        return StringTable.BarcodeHelper.lookup("");
    }

    @Override
    public final KeyManagerBase keyManagerForPrimitive() {
        return new KeyFormatManager();
    }

    @Override
    public final void validateKeyData(KeyProto keyData) throws GeneralSecurityException {
        // Key data of another type fails this cast with ClassCastException.
        ConfigMessage5 keyProto = (ConfigMessage5) keyData;
        int p = keyProto.getBitField();
        KeyValidator.validate(p);
    }

    @Override
    public final KeyProto parseKeyFormat(zzgpe byteString) throws zzgqy {
        return ConfigMessage5.parseFrom(byteString, ParseRegistry.DEFAULT);
    }

    public KeyTypeManager() {
        super(ConfigMessage5.class, new KeyFormatFactory(SymmetricCipher.class, 0));
    }
}
