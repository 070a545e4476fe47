/*
 * Collects a key size, a tag size and an output prefix type, validating each setter value before
 * storing it. build creates a StateKey only when all three are present. Setters return this for
 * chaining, and a rejected value leaves the previous one unchanged.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import javax.annotation.Nullable;

public final class KeyParamsBuilder {
    @Nullable public Integer keySize = null;
    @Nullable public Integer tagSize = null;
    /**
     * This defaults to QUATERNARY, so only key size and tag size must be set before build.
     */
    public TypeTag outputPrefixType = TypeTag.QUATERNARY;

    public final KeyParamsBuilder setTagSize(int tagSize) throws GeneralSecurityException {
        // Accepts 10 through 16 inclusive. For example, 12 is stored, while 17 throws with the
        // value in the message.
        if (tagSize >= 10 && tagSize <= 16) {
            this.tagSize = tagSize;
            return this;
        }
        throw new GeneralSecurityException(
                AppLogger.StatusMessageFormatter.concat("", new StringBuilder(), tagSize));
    }

    public final KeyParamsBuilder setKeySize(int keySize) throws GeneralSecurityException {
        // Only 16 or 32 are accepted. The error message reports the size times eight, so an input
        // of 24 reports 192.
        if (keySize == 16 || keySize == 32) {
            this.keySize = keySize;
            return this;
        }
        String formattedMessage = String.format(
                Strings.StringDecoder.decode(""),
                keySize * 8);
        throw new InvalidAlgorithmParameterException(formattedMessage);
    }

    public final StateKey build() throws GeneralSecurityException {
        // The null checks are what enforce that both setters were called, since both sizes start
        // as null.
        if (keySize == null) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
        if (tagSize == null) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
        if (outputPrefixType == null) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
        return new StateKey(keySize, tagSize, outputPrefixType);
    }
}
