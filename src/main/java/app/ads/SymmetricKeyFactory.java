/*
 * Builds an AesGcmCipher for the SymmetricCipher type by passing the ProtoConfig2 payload's
 * Sbp8V() result to its constructor; other key data types fail the cast.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class SymmetricKeyFactory extends TypedKeyFactory {
    public SymmetricKeyFactory() {
        super(SymmetricCipher.class);
    }

    @Override
    public final Object createKey(SignalInfo keyData) throws GeneralSecurityException {
        ProtoConfig2 keyProto = (ProtoConfig2) keyData;
        return new AesGcmCipher(keyProto.getPayload().Sbp8V());
    }
}
