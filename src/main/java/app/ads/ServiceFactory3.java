/*
 * A Provider2 that returns one of three objects chosen by variant. Variant 0 gives a new
 * SignatureVerifier, and variant 1 gives the static zzawo.LNgb1 value after Checks.checkNonNull.
 * Any other value gives a new TokenPair built from a fixed string and two zzfcu constants.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzawo;
import com.google.android.gms.internal.ads.zzfcu;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ServiceFactory3 implements Provider2 {
    public final int variant;

    @Override // app.ads.Provider2
    public final Object create() {
        switch (this.variant) {
            case 0:
                return new SignatureVerifier();
            case 1:
                zzawo zzawoVar = zzawo.LNgb1;
                Checks.checkNonNull(zzawoVar);
                return zzawoVar;
            default:
                zzfcu zzfcuVar = zzfcu.B;
                zzfcu zzfcuVar2 = zzfcu.LNgb1;
                return new TokenPair(StringDecoder.decode("3tzZ"), zzfcuVar, zzfcuVar2);
        }
    }

    public ServiceFactory3(int i) {
        this.variant = i;
    }
}
