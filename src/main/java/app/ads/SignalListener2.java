/*
 * Reacts to a loaded request by optionally passing ad statistics on and then starting an
 * initializer. onLoaded reads adStatsFlag; when it is true, onLoaded takes a response config from
 * utils.zzh() and hands it, with the context, adUnit, signals.requestInfo and reporter, to
 * zzt.zza().zzc. sink.startInit then runs on every call, whatever the flag. onMessage does
 * nothing.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzt;

public final class SignalListener2 implements Callback {
    public final Context context;
    public final AdRequestConfig signals;
    public final ParcelableVersion adUnit;
    public final zzg utils;
    public final AdInitializer sink;
    public final ScheduledEventReporter reporter;

    public SignalListener2(Context context, AdRequestConfig signals,
            ParcelableVersion parcelableVersion, zzg utils, AdInitializer adInitializer,
            ScheduledEventReporter scheduledEventReporter) {
        this.context = context;
        this.signals = signals;
        this.adUnit = parcelableVersion;
        this.utils = utils;
        this.sink = adInitializer;
        this.reporter = scheduledEventReporter;
    }

    @Override // app.ads.Callback
    public final void onLoaded(RequestHolder holder) {
        ConfigFlag configFlag = AdFlags.adStatsFlag;
        if (((Boolean) zzba.zzc().SXt7(configFlag)).booleanValue()) {
            AdResponseConfig responseConfig = this.utils.zzh();
            zzt.zza().zzc(this.context, this.adUnit, this.signals.requestInfo, responseConfig,
                    this.reporter);
        }
        this.sink.startInit();
    }

    @Override // app.ads.Callback
    public final void onMessage(RequestWrapper wrapper) {
    }
}
