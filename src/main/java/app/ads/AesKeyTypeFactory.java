/*
 * Key type manager for AeadKeyProto keys, built with a SymmetricKeyFactory. A key passes
 * validation only if its version passes KeyValidator and its payload has the required size. Key
 * formats are parsed from zzgpe input, and AeadKeyTemplate serves as the manager for the
 * primitive.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import app.strings.StringTable;
import java.security.GeneralSecurityException;

public final class AesKeyTypeFactory extends KeyTypeManager2 {
    public AesKeyTypeFactory() {
        super(AeadKeyProto.class, new SymmetricKeyFactory());
    }

    @Override
    public final void validateKeyData(Message message) throws GeneralSecurityException {
        AeadKeyProto key = (AeadKeyProto) message;
        KeyValidator.validateVersion(key.getVersion());
        // Requires exactly 32 from the payload's hscMB(); a payload reporting 16 or 64 throws, so
        // only one payload size is accepted.
        if (key.getPayload().hscMB() != 32) {
            throw new GeneralSecurityException(StringTable.BarcodeHelper.decode(""));
        }
    }

    @Override
    public final Message parseKeyFormat(zzgpe input) throws zzgqy {
        // Parses with the empty extension registry, so extension fields are not resolved during
        // parsing.
        return AeadKeyProto.parseFrom(input, ExtensionRegistryLite.EMPTY);
    }

    @Override
    public final AbstractKeyManager keyManagerForPrimitive() {
        return new AeadKeyTemplate();
    }

    @Override
    public final zzgkx keyFormat() {
        return zzgkx.W;
    }

    @Override
    public final String keyTypeName() {
        return StringTable.BarcodeHelper.decode("");
    }
}
