/*
 * Builds one JSON report of an ad load's outcome and passes it to the listener at most once. The
 * constructor seeds params with the loader's SDK info, version info and the ad type. reportLoaded
 * adds the response string, and the failure paths add an error string. Either path may also add
 * elapsed time since startTime and a result code (0 on success, the given int on failure) when the
 * matching config flags are on. Every method is synchronized on this and shares the sent flag, so
 * after the first report any later call does nothing.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.zzt;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdLoadReporter extends TransactStub {
    public static final int STATE_INIT = 0;
    public final long startTime;
    @GuardedBy("this")
    public boolean sent = false;
    public final AdErrorReporter listener;
    public final RemoteAdLoader adInfo;
    public final JSONObject params = new JSONObject();

    public AdLoadReporter(String adType, RemoteAdLoader adInfo, AdErrorReporter listener, long startTime) {
        this.listener = listener;
        this.adInfo = adInfo;
        this.startTime = startTime;
        try {
            // A JSONException, NullPointerException or RemoteException here is swallowed, so
            // construction still succeeds. The failing key and every key after it are left unset.
            this.params.put(StringDecoder.decode(""), adInfo.getSdkInfo().toString());
            this.params.put(StringDecoder.decode(""), adInfo.getVersionInfo().toString());
            this.params.put(StringDecoder.decode(""), adType);
        } catch (JSONException | NullPointerException | RemoteException e) {
        }
    }

    @Override
    public final synchronized void reportLoaded(String str) throws RemoteException {
        if (this.sent) {
            return;
        }
        // A null response counts as a failure, not a load. It goes through reportFailure with code
        // 2, which still honours the sent flag.
        if (str == null) {
            reportFailure(StringDecoder.decode(""));
            return;
        }
        try {
            this.params.put(StringDecoder.decode(""), str);
            if (((Boolean) zzba.zzc().SXt7(AdConfig4.ELAPSED_TIME_ENABLED)).booleanValue()) {
                // Elapsed time uses the elapsedRealtime clock, so startTime must come from the
                // same clock. For example, a start of 1000 and a current reading of 1450 records
                // 450.
                this.params.put(StringDecoder.decode(""), zzt.zzB().elapsedRealtime() - this.startTime);
            }
            if (((Boolean) zzba.zzc().SXt7(AdConfig4.ERROR_CODE_ENABLED)).booleanValue()) {
                this.params.put(StringDecoder.decode(""), 0);
            }
        } catch (JSONException unused) {
        }
        // Any JSONException above is ignored, so the listener still receives whatever keys were
        // written before it.
        this.listener.report(this.params);
        this.sent = true;
    }

    @Override
    public final synchronized void reportFailure(String str) throws RemoteException {
        // Both failure entry points report with code 2. reportErrorInfo passes the zze's zzb
        // string as the error text.
        sendReport(str, 2);
    }

    @Override
    public final synchronized void reportErrorInfo(zze zze) throws RemoteException {
        sendReport(zze.zzb, 2);
    }

    /**
     * Shared failure path that stores the error string and, when enabled, the elapsed time and the
     * code i, then reports. It does nothing once sent is true.
     */
    public final synchronized void sendReport(String str, int i) {
        if (!this.sent) {
            try {
                this.params.put(StringDecoder.decode(""), str);
                if (((Boolean) zzba.zzc().SXt7(AdConfig4.ELAPSED_TIME_ENABLED)).booleanValue()) {
                    this.params.put(StringDecoder.decode(""), zzt.zzB().elapsedRealtime() - this.startTime);
                }
                if (((Boolean) zzba.zzc().SXt7(AdConfig4.ERROR_CODE_ENABLED)).booleanValue()) {
                    this.params.put(StringDecoder.decode(""), i);
                }
            } catch (JSONException unused) {
            }
            this.listener.report(this.params);
            this.sent = true;
        }
    }
}
