/*
 * Mutable builder whose build method rejects missing fields and produces CipherParameters from the
 * key size and variant.
 */
package app.ads;

import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class KeyParamsBuilder2 {

    /**
     * Starts as DEFAULT, but may be set to null, which build rejects.
     */
    public KeyVariant variant = KeyVariant.DEFAULT;

    @Nullable
    public Integer keySize = null;

    @Nullable
    public Integer ivSize = null;

    @Nullable
    public Integer tagSize = null;

    public KeyParamsBuilder2() {
    }

    /**
     * All four fields must be set, or a GeneralSecurityException is thrown. The IV and tag sizes
     * are checked for presence only and do not reach the result.
     */
    public final CipherParameters build() throws GeneralSecurityException {
        Integer num = this.keySize;
        if (num == null) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        if (this.variant == null) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        if (this.ivSize == null) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        if (this.tagSize == null) {
            throw new GeneralSecurityException(StringDecoder.decode(""));
        }
        int keySizeValue = num.intValue();
        this.ivSize.intValue();
        this.tagSize.intValue();
        return new CipherParameters(keySizeValue, this.variant);
    }
}
