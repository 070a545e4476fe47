/*
 * Builder for CipherParams: callers set key, tag and IV sizes, and build fails with
 * GeneralSecurityException if any of them, or the variant, is null. The variant starts as
 * ParamsVariant.DEFAULT, so only the three sizes must be set.
 */
package app.ads;

import app.strings.StringTable;

import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

public final class ParamsBuilder {
    @Nullable
    public Integer keySize;
    @Nullable
    public Integer tagSize;
    @Nullable
    public Integer ivSize;
    public ParamsVariant variant;

    /**
     * Checks run in the order key, tag, variant, IV, so the first missing value decides which
     * message is thrown.
     */
    public final CipherParams build() throws GeneralSecurityException {
        Integer k = this.keySize;
        if (k == null) throw new GeneralSecurityException(StringTable.BarcodeHelper.lookup(""));
        Integer t = this.tagSize;
        if (t == null) throw new GeneralSecurityException(StringTable.BarcodeHelper.lookup(""));
        ParamsVariant tag = this.variant;
        if (tag == null) throw new GeneralSecurityException(StringTable.BarcodeHelper.lookup(""));
        Integer iv = this.ivSize;
        if (iv == null) throw new GeneralSecurityException(StringTable.BarcodeHelper.lookup(""));
        iv.intValue();
        return new CipherParams(k.intValue(), t.intValue(), tag);
    }

    public ParamsBuilder() {
        ParamsVariant defaultVariant;
        this.keySize = null;
        this.tagSize = null;
        this.ivSize = null;
        defaultVariant = ParamsVariant.DEFAULT;
        this.variant = defaultVariant;
    }
}
