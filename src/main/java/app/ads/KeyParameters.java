/*
 * Holds the settings for one key: an identifier string and its encoded form, a variant, a key
 * format, an output prefix type and an optional id requirement. create requires the id requirement
 * to be null exactly when the output prefix type is LNgb1, and non-null otherwise. It throws
 * GeneralSecurityException when that rule is broken. The constructor checks nothing.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgme;
import com.google.android.gms.internal.ads.zzgpe;

import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

public final class KeyParameters implements MarkerInterface5 {
    public final zzgpe variant;
    public final zzgme outputPrefixType;
    /**
     * Null only when outputPrefixType is LNgb1, provided the object was built through create.
     */
    @Nullable public final Integer idRequirement;
    public final zzgkx keyFormat;
    public final String keyId;
    public final RequestHandler4 keyUri;

    public static KeyParameters create(String str, zzgpe variant, zzgkx zzgkxVar, zzgme outputPrefix, @Nullable Integer idRequirement) throws GeneralSecurityException {
        if (outputPrefix == zzgme.LNgb1) {
            if (idRequirement != null) {
                throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
            }
        } else if (idRequirement == null) {
            throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
        }
        return new KeyParameters(str, variant, zzgkxVar, outputPrefix, idRequirement);
    }

    public KeyParameters(String str, zzgpe variant, zzgkx zzgkxVar, zzgme outputPrefix, @Nullable Integer idRequirement) {
        this.keyId = str;
        // Derived from keyId at construction, so the two fields always describe the same string.
        this.keyUri = Utf8Charsets.encode(str);
        this.variant = variant;
        this.keyFormat = zzgkxVar;
        this.outputPrefixType = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
