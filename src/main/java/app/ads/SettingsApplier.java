/*
 * Reads one decoded key from the map and passes its value to settings.zzz as a boolean.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzg;

import java.util.HashMap;
import java.util.Map;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SettingsApplier implements MapConsumer {
    public final zzg settings;

    public SettingsApplier(zzg settings) {
        this.settings = settings;
    }

    @Override
    public final void accept(Map values) {
        String key = StringDecoder.decode("");
        // The map must be a HashMap; any other type fails with ClassCastException.
        String raw = (String)((HashMap)values).get(key);
        // A missing key yields null, which parseBoolean turns into false, as it does any value
        // other than "true" in any case.
        boolean flag = Boolean.parseBoolean(raw);

        settings.zzz(flag);
    }
}
