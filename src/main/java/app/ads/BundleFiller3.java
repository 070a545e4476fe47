/*
 * Writes a label and three flags into a Bundle. The label is written only when non-empty, and the
 * first two flags are written as 1 or 0. The third flag is written inverted, and only when a
 * remote config switch is on and either of the first two flags is set.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

public final class BundleFiller3 implements BundleFiller {
    public final String label;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;

    public BundleFiller3(final String label, boolean firstFlag, final boolean secondFlag, final boolean thirdFlag) {
        this.label = label;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    @Override
    public final void populateBundle(final Object o) {
        final Bundle bundle = (Bundle)o;
        if (!this.label.isEmpty()) {
            bundle.putString(Strings.StringDecoder.decode(""), this.label);
        }

        // true ^ flag is the negation of flag, so true maps to 1 and false maps to 0.
        final int firstValue = true ^ this.firstFlag ? 0 : 1;
        bundle.putInt(Strings.StringDecoder.decode(""), firstValue);
        final int secondValue = true ^ this.secondFlag ? 0 : 1;
        bundle.putInt(Strings.StringDecoder.decode(""), secondValue);
        // The config value is unboxed as a Boolean; the && skips the flag check entirely while the
        // switch is off.
        if ((Boolean) zzba.zzc().SXt7(AdConfig4.BUNDLE_EXTRA_FLAG) && (this.firstFlag || this.secondFlag)) {
            // Unlike the first two, this maps false to 1 and true to 0.
            final int thirdValue = !this.thirdFlag ? 1 : 0;
            bundle.putInt(Strings.StringDecoder.decode(""), thirdValue);
        }
    }
}
