/*
 * Adds up to three request signals to a Bundle passed in as a plain Object. A string entry is
 * gated by a minimum minor version read from a flag, and a boolean entry holding isTestRequest is
 * gated by a second flag. A third string entry is chosen by the config's preference value. The
 * three fields are set once in the constructor and are only read by populateBundle.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzw;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdRequestSignals implements BundleFiller {

    public final zzw requestConfig;
    public final ParcelableVersion adDetails;
    public final boolean isTestRequest;

    @Override
    public final void populateBundle(final Object target) {
        Bundle data = (Bundle) target;
        final IntFlag minorVersionFlag = AdConfig4.minorVersionFlag;
        // The flag value is unboxed as an Integer and compared with adDetails.minorVersion. For
        // example, minorVersion 3 against a threshold of 2 writes the entry, while 1 does not.
        final int minVersion = (Integer) zzba.zzc().SXt7(minorVersionFlag);

        if (adDetails.minorVersion >= minVersion) {
            data.putString(StringDecoder.decode(""),
                          StringDecoder.decode(""));
        }

        final BooleanFlag2 testFlag = AdConfig4.testFlag;
        if ((Boolean) zzba.zzc().SXt7(testFlag)) {
            data.putBoolean(StringDecoder.decode(""),
                           isTestRequest);
        }

        final zzw config = requestConfig;
        // A null config skips this step entirely, and preference values other than 1 or 2 write
        // nothing.
        if (config != null) {
            final int preference = config.zza;
            if (preference == 1) {
                data.putString(StringDecoder.decode(""),
                              StringDecoder.decode(""));
            } else if (preference == 2) {
                data.putString(StringDecoder.decode(""),
                              StringDecoder.decode(""));
            }
        }
    }

    public AdRequestSignals(final zzw requestConfig,
                           final ParcelableVersion adDetails,
                           final boolean isTestRequest) {
        this.requestConfig = requestConfig;
        this.adDetails = adDetails;
        this.isTestRequest = isTestRequest;
    }
}
