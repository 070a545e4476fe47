/*
 * Reads one string entry from a map and turns it into a consent state on the SensorConsentManager
 * callback. Two specific values select zzdsb.B and zzdsb.W, and any other non-empty value falls
 * back to zzdsb.A.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzdsb;

import java.util.HashMap;
import java.util.Map;

public final class FlagMapListener implements MapConsumer {
    public final SensorConsentManager callback;

    public FlagMapListener(SensorConsentManager sensorConsentManager) {
        this.callback = sensorConsentManager;
    }

    @Override
    public final void accept(Map map) {
        // The cast requires the map to be a HashMap.
        String value = (String) ((HashMap) map).get(Strings.StringDecoder.decode(""));
        // A missing or empty entry leaves the consent state unchanged.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        char c = 65535;
        // The hash switch picks a candidate case and equals confirms it, so a colliding value
        // leaves c at 65535 and takes the zzdsb.A branch.
        switch (value.hashCode()) {
            case 97520651:
                if (value.equals(Strings.StringDecoder.decode(""))) {
                    c = 1;
                    break;
                }
                break;
            case 109399814:
                if (value.equals(Strings.StringDecoder.decode(""))) {
                    c = 0;
                    break;
                }
                break;
        }
        if (c == 0) {
            this.callback.setConsentState(zzdsb.B, true);
        } else if (c != 1) {
            this.callback.setConsentState(zzdsb.A, true);
        } else {
            this.callback.setConsentState(zzdsb.W, true);
        }
    }
}
