/*
 * Holds a fixed combination of a source type, a target type and two zzffs policies. The create
 * factory validates the combination before building it. The public constructor runs no checks and
 * only substitutes a default for a null secondary policy.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import com.google.android.gms.internal.ads.zzffp;
import com.google.android.gms.internal.ads.zzffr;
import com.google.android.gms.internal.ads.zzffs;

public final class PolicyConfig {
    public final zzffp sourceType;
    public final zzffr targetType;
    public final zzffs primaryPolicy;
    public final zzffs secondaryPolicy;

    /**
     * Passes the target and primary policy to Checks.checkNotNull. It then throws
     * IllegalArgumentException when the primary is zzffs.E, or when the primary is zzffs.B
     * together with a source of zzffp.B or a target of zzffr.B. The source is not checked, so a
     * null source passes.
     */
    public static PolicyConfig create(zzffp zzffpVar, zzffr zzffrVar, zzffs zzffsVar, zzffs zzffsVar2) {
        Checks.checkNotNull(zzffrVar, StringDecoder.decode(""));
        Checks.checkNotNull(zzffsVar, StringDecoder.decode(""));
        if (zzffsVar == zzffs.E) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (zzffpVar == zzffp.B && zzffsVar == zzffs.B) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (zzffrVar == zzffr.B && zzffsVar == zzffs.B) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        return new PolicyConfig(zzffpVar, zzffrVar, zzffsVar, zzffsVar2);
    }

    public PolicyConfig(zzffp zzffpVar, zzffr zzffrVar, zzffs zzffsVar, zzffs zzffsVar2) {
        this.sourceType = zzffpVar;
        this.targetType = zzffrVar;
        this.primaryPolicy = zzffsVar;
        // A null secondary policy is stored as zzffs.E, so secondaryPolicy is never null after
        // construction.
        if (zzffsVar2 == null) {
            this.secondaryPolicy = zzffs.E;
        } else {
            this.secondaryPolicy = zzffsVar2;
        }
    }
}
