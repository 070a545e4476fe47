/*
 * Builds a string parameter map for a request: it starts from a copy of LegacyLoader's params and,
 * only while the SIGNAL_ENABLED flag is on, adds decoded entries chosen by the integer zzf.zze
 * returns for the request config, plus non-empty request fields.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.nonagon.signalgeneration.zzf;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public final class SignalParams {
    public final SessionTimer reporter;
    public final ConcurrentHashMap params = new ConcurrentHashMap();

    public SignalParams(LegacyLoader legacyLoader, SessionTimer sessionTimer, AdRequestConfig adRequestConfig, String str, String str2) {
        Objects.requireNonNull(legacyLoader);
        this.params.putAll(legacyLoader.params);
        this.reporter = sessionTimer;
        if (!((Boolean) zzba.zzc().SXt7(AdConfig4.SIGNAL_ENABLED)).booleanValue()) {
            return;
        }
        // A result of 1 adds one entry and returns; 2, 3, 4 or any other value each add one branch
        // entry, then a shared entry, the optional str2 entry and the request fields below.
        int zze = zzf.zze(adRequestConfig);
        int i = zze - 1;
        if (i == 0) {
            this.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        if (i == 1) {
            this.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (i == 2) {
            this.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (i != 3) {
            this.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            this.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        this.params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        if (((Boolean) zzba.zzc().SXt7(AdConfig4.INCLUDE_DATA)).booleanValue()) {
            this.params.put(StringDecoder.decode(""), str2);
        }
        // str is added only for a result of 2, the same case as the i == 1 branch.
        if (zze == 2) {
            this.params.put(StringDecoder.decode(""), str);
        }
        String str3 = adRequestConfig.adRequest.zzp;
        putIfNotEmpty(StringDecoder.decode(""), str3);
        putIfNotEmpty(StringDecoder.decode(""), zzf.zza(zzf.zzb(adRequestConfig.adRequest)));
    }

    /**
     * Skips null and empty values, which also keeps nulls out of the ConcurrentHashMap, which
     * would reject them with NullPointerException.
     */
    public final void putIfNotEmpty(String str, @Nullable String str2) {
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        this.params.put(str, str2);
    }
}
