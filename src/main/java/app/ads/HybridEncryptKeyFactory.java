/*
 * Key factory for SymmetricCipher that builds a StreamingTagCipher from a PrivateKeyMessage. It
 * combines an AEAD primitive built from the message params, a symmetric primitive built from its
 * key, and that key's params version.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class HybridEncryptKeyFactory extends TypedKeyFactory {
    public HybridEncryptKeyFactory() {
        super(SymmetricCipher.class);
    }

    @Override
    public final Object createKey(KeyProto proto) throws GeneralSecurityException {
        PrivateKeyMessage privateKeyMessage = (PrivateKeyMessage) proto;
        return new StreamingTagCipher((AeadCipher) new AeadKeyManager().getPrimitive(privateKeyMessage.getParams(), AeadCipher.class), (SymmetricPrimitive) new SymmetricKeyManager2().getPrimitive(privateKeyMessage.getKey(), SymmetricPrimitive.class), privateKeyMessage.getKey().getParams().getVersion());
    }
}
