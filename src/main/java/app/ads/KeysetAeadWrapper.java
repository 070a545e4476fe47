/*
 * Encrypts with the primary entry of a primitive registry and prefixes the ciphertext with that
 * entry's payload bytes. The constructor applies a validation config only when the registry has
 * primitives.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.security.GeneralSecurityException;
import java.util.Objects;

public final class KeysetAeadWrapper implements ByteEncrypter {
    public final PrimitiveRegistry3 primitiveSet;

    public KeysetAeadWrapper(PrimitiveRegistry3 primitiveSet) {
        this.primitiveSet = primitiveSet;
        if (primitiveSet.hasPrimitives()) {
            ValidationConfig validationConfig = PrimitiveUtil5.INSTANCE.getValidationConfig();
            SignatureVerifier.toKeyset(primitiveSet);
            Strings.StringDecoder.lookup("");
            Strings.StringDecoder.lookup("");
            validationConfig.apply();
        }
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        TaggedPayload primitive = this.primitiveSet.keyParser;
        // Without a primary entry, encryption fails with GeneralSecurityException rather than a
        // NullPointerException.
        if (primitive == null) {
            throw new GeneralSecurityException(Strings.StringDecoder.lookup(""));
        }
        try {
            // Output is the payload copy followed by the ciphertext, so a 5-byte payload and
            // 20-byte ciphertext give 25 bytes; secondaryTag must be a ByteEncrypter.
            byte[] concat = ByteUtil.concat(primitive.getPayloadCopy(), ((ByteEncrypter) this.primitiveSet.keyParser.secondaryTag).encrypt(plaintext, associatedData));
            Objects.requireNonNull(this.primitiveSet.keyParser);
            return concat;
        } catch (GeneralSecurityException e) {
            throw e;
        }
    }
}
