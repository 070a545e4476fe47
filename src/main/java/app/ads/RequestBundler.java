/*
 * Copies an ad request's settings into a Bundle under string-table keys. Each optional entry is
 * added only when its value is present. Presence is judged by markers: -1 for the timestamp and
 * several int fields, null for bundles and the location, and empty text for one string. The
 * request's zza value gates later entries at thresholds of 2, 7 and 8.
 */
package app.ads;

import app.strings.StringTable;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class RequestBundler implements BundleFiller {
    public final AdRequestConfig config;
    public final long timestamp;

    public RequestBundler(AdRequestConfig requestConfig, long time) {
        // Rejects a null config at construction instead of at the first fill.
        AdEventLogger.Require.checkNotNull(requestConfig, StringTable.Decoder.decode(""));
        this.config = requestConfig;
        this.timestamp = time;
    }

    @Override
    public final void fill(Object obj) {
        Bundle bundle = (Bundle) obj;
        zzl request = this.config.adPayload;
        int i = request.zzw;
        bundle.putInt(StringTable.Decoder.decode(""), i);
        bundle.putString(StringTable.Decoder.decode(""), this.config.slotName);
        int refresh = this.config.forceRefresh.code;
        int refreshIndex = refresh - 1;
        // Refresh codes 2 and 3 each put true under their own key, and other nonzero codes add
        // nothing. A code of 0 throws before either key is written, after the two entries above.
        if (refresh == 0) {
            throw null;
        }
        if (refreshIndex != 1) {
            if (refreshIndex == 2) {
                bundle.putBoolean(StringTable.Decoder.decode(""), true);
            }
        } else {
            bundle.putBoolean(StringTable.Decoder.decode(""), true);
        }
        // The construction timestamp is always written.
        bundle.putLong(StringTable.Decoder.decode(""), this.timestamp);
        // The date is always formatted with the US locale, but the string is stored only when zzb
        // is not -1.
        String format = new SimpleDateFormat(StringTable.Decoder.decode(""), Locale.US).format(new Date(request.zzb));
        boolean z = request.zzb != -1L;
        BundleUtil.putStringIf(bundle, StringTable.Decoder.decode(""), format, z);
        Bundle extras = request.zzc;
        String extrasKey = StringTable.Decoder.decode("");
        // Null extras are skipped rather than stored as a null bundle.
        if (extras != null) {
            bundle.putBundle(extrasKey, extras);
        }
        i = request.zzd;
        boolean z2 = i != -1;
        BundleUtil.putIntIf(bundle, StringTable.Decoder.decode(""), i, z2);
        List keywords = request.zze;
        BundleUtil.putList(bundle, StringTable.Decoder.decode(""), keywords);
        i = request.zzg;
        boolean z3 = i != -1;
        BundleUtil.putIntIf(bundle, StringTable.Decoder.decode(""), i, z3);
        if (request.zzf) {
            bundle.putBoolean(StringTable.Decoder.decode(""), true);
        }
        // This entry and the next both need zza of at least 2; this one stores the constant 1 when
        // zzh is also true.
        z = request.zza >= 2 && request.zzh;
        BundleUtil.putIntIf(bundle, StringTable.Decoder.decode(""), 1, z);
        String text = request.zzi;
        z = request.zza >= 2 && !TextUtils.isEmpty(text);
        BundleUtil.putStringIf(bundle, StringTable.Decoder.decode(""), text, z);
        Location location = request.zzk;
        if (location != null) {
            // The location is stored as scaled numbers: accuracy times 1000, the millisecond fix
            // time as microseconds, and latitude and longitude times 10^7, truncated toward zero,
            // so a latitude of 12.5 becomes 125000000.
            float accuracy = location.getAccuracy() * 1000.0f;
            long time = location.getTime() * 1000L;
            double latitude = location.getLatitude() * 1.0E7d;
            double longitude = 1.0E7d * location.getLongitude();
            Bundle bundle2 = new Bundle();
            bundle2.putFloat(StringTable.Decoder.decode(""), accuracy);
            bundle2.putLong(StringTable.Decoder.decode(""), (long) latitude);
            bundle2.putLong(StringTable.Decoder.decode(""), (long) longitude);
            bundle2.putLong(StringTable.Decoder.decode(""), time);
            bundle.putBundle(StringTable.Decoder.decode(""), bundle2);
        }
        BundleUtil.putString(bundle, StringTable.Decoder.decode(""), request.zzl);
        BundleUtil.putList(bundle, StringTable.Decoder.decode(""), request.zzv);
        Bundle networkExtras = request.zzn;
        String networkExtrasKey = StringTable.Decoder.decode("");
        if (networkExtras != null) {
            bundle.putBundle(networkExtrasKey, networkExtras);
        }
        BundleUtil.putList(bundle, StringTable.Decoder.decode(""), request.zzo);
        BundleUtil.putString(bundle, StringTable.Decoder.decode(""), request.zzp);
        BundleUtil.putString(bundle, StringTable.Decoder.decode(""), request.zzq);
        // zzr is added only when zza is at least 7.
        BundleUtil.putBooleanIf(bundle, StringTable.Decoder.decode(""), request.zzr, request.zza >= 7);
        // From 8 upward, zzt is added unless it is -1, and zzu is added through putString.
        if (request.zza >= 8) {
            int i2 = request.zzt;
            z = i2 != -1;
            BundleUtil.putIntIf(bundle, StringTable.Decoder.decode(""), i2, z);
            BundleUtil.putString(bundle, StringTable.Decoder.decode(""), request.zzu);
        }
    }
}
